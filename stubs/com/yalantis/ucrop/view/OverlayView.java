// Stand-in for uCrop's OverlayView (uCrop not served): a centred crop frame of the target aspect ratio, the rest dimmed.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final RectF cropViewRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint();
    private final float padding;
    private float targetAspectRatio = 1f;
    GestureCropImageView cropImageView;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        padding = 16 * density;
        dimPaint.setColor(0x8c000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
    }

    /** Width over height of the crop frame. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropViewRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropViewRect();
    }

    private void updateCropViewRect() {
        float width = getWidth() - 2 * padding;
        float height = getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width / height > targetAspectRatio) {
            width = height * targetAspectRatio;
        } else {
            height = width / targetAspectRatio;
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        cropViewRect.set(left, top, left + width, top + height);
        if (cropImageView != null) {
            cropImageView.setCropRect(cropViewRect);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        outside.addRect(cropViewRect, Path.Direction.CW);
        outside.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(outside, dimPaint);
        // Only the frame's border is drawn here, while the library's overlay also draws a crop
        // grid by default.
        canvas.drawRect(cropViewRect, framePaint);
    }
}
