// Stand-in for CropIwa's CropIwaView (CropIwa not served; package cropiwa as the code imports it): shows the image with the overlay's crop shape over its centre, the rest dimmed.
package cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import cropiwa.config.CropIwaOverlayConfig;

public class CropIwaView extends View {
    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig(this);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setImageUri(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImage(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException e) {
            setImage(null);
        }
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, null);
        matrix.mapRect(image);
        // Neither the image nor this area can be moved or resized here, while the library's view
        // lets the user pan and zoom the image.
        float side = Math.min(image.width(), image.height()) * .8f;
        RectF area = new RectF(image.centerX() - side / 2, image.centerY() - side / 2,
                image.centerX() + side / 2, image.centerY() + side / 2);
        Path shape = new Path();
        if (overlayConfig.getCropShape() != null) {
            shape = overlayConfig.getCropShape().getPath(area);
        } else {
            shape.addRect(area, Path.Direction.CW);
        }
        canvas.drawPath(shape, borderPaint);
        shape.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.save();
        canvas.clipRect(image);
        canvas.drawPath(shape, dimPaint);
        canvas.restore();
    }
}
