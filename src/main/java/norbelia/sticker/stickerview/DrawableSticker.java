/*
 * Draws one drawable as a sticker, inside the transform BaseSticker keeps, tinted by multiplying
 * with tintColor and faded by alpha. draw picks one of three paths by shapeType: a circle mask, a
 * polygon mask built from relative points, or the drawable drawn straight into its bounds. Both
 * masks are painted into an offscreen bitmap first, the drawable's pixels are then laid over them
 * with a SRC_IN paint so only the masked area survives, and that bitmap goes to the canvas with
 * the tint and alpha. Width and height start as the drawable's intrinsic size and can be replaced,
 * and getWidth and getHeight return them, so the hit box, center and masks follow the replaced
 * values. Most other fields are only stored and returned through getters and setters.
 */
package norbelia.sticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

import norbelia.sticker.stickerview.models.StickerInfor;
import norbelia.sticker.stickerview.util.DrawableUtils;

public class DrawableSticker extends BaseSticker {
    private int alpha = 255;
    /**
     * SRC_IN keeps the drawable's color but takes the mask's alpha, so pixels outside the shape
     * drop out.
     */
    private final Paint bitmapPaint;
    private String tag;
    private int height;
    private int fillAlpha = 255;
    /**
     * Paints both the masks and the finished bitmap; draw changes its alpha, color and color
     * filter, and those settings carry from one frame to the next.
     */
    private final Paint fillPaint;
    private Drawable drawable;
    private Rect drawBounds;
    /**
     * x,y pairs given as fractions of width and height; read only on the polygon path.
     */
    private List<Float> polygonPoints;
    private int shapeType = 0;
    private int borderType = StickerInfor.DRAWABLE_NONE;
    /**
     * Opaque white; MULTIPLY with white leaves every color unchanged, so the drawable shows as is
     * until a tint is set.
     */
    private int tintColor = 0xFFFFFFFF;
    /**
     * Reused across frames and reset before each polygon is built.
     */
    private final Path path;
    private boolean visible = false;
    private int width;
    private int tintPosition = 0;
    private boolean icon = false;
    private int iconPosition = 0;
    private int colorPosition;
    private boolean tempImage = false;
    private int cornerRadius;
    private int imageShadowRadius;
    private int imageShadowColor;
    private int imageShadowOffset;

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getImageShadowRadius() {
        return imageShadowRadius;
    }

    public int getImageShadowColor() {
        return imageShadowColor;
    }

    public int getImageShadowOffset() {
        return imageShadowOffset;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getTintColor() {
        return tintColor;
    }

    public int getBorderType() {
        return borderType;
    }

    public int getIntrinsicHeight() {
        return height;
    }

    public boolean isIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getTintPosition() {
        return tintPosition;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public int getIconPosition() {
        return iconPosition;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getShapeType() {
        return shapeType;
    }

    public List<Float> getPolygonPoints() {
        return polygonPoints;
    }

    public String getTag() {
        return tag;
    }

    public int getIntrinsicWidth() {
        return width;
    }

    public boolean isTempImage() {
        return tempImage;
    }

    public DrawableSticker setDrawableAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public void setTint(int color, int colorPosition) {
        this.tintColor = color;
        this.tintPosition = colorPosition;
    }

    public void setBorderType(int borderType) {
        this.borderType = borderType;
    }

    public void setIntrinsicHeight(int height) {
        this.height = height;
    }

    public void setIcon(int position, boolean icon) {
        this.icon = icon;
        this.iconPosition = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setPolygonPoints(List<Float> polygonPoints) {
        this.polygonPoints = polygonPoints;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTempImage(boolean tempImage) {
        this.tempImage = tempImage;
    }

    public void setIntrinsicWidth(int width) {
        this.width = width;
    }

    /**
     * The drawable must not be null, since its size is read here; a drawable with no intrinsic
     * size reports -1, which stays as the width or height until setIntrinsicWidth or
     * setIntrinsicHeight replaces it.
     */
    public DrawableSticker(Drawable drawable, Context context) {
        this.drawable = drawable;
        this.width = drawable.getIntrinsicWidth();
        this.height = drawable.getIntrinsicHeight();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setFilterBitmap(true);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setDither(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setDither(true);
        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        this.path = new Path();
    }

    public void refresh(boolean flag) {
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        // Rebuilt each frame from the current size, so a size change shows at once; only the plain
        // path uses it.
        this.drawBounds = new Rect(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
        // Shape 1 clips the drawable to a circle, shape 3 to the polygon given by relative points.
        if (this.shapeType == StickerInfor.SHAPE_CIRCLE) {
            // The bitmap is width by width, so the circle's diameter is the width: with width 200
            // and height 300 the circle has radius 100 at (100,100), and the drawable's rows below
            // 200 fall outside the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getWidth(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawARGB(0, 0, 0, 0);
            float radius = (float) (getWidth() / 2);
            // The mask is drawn opaque and unfiltered; the last frame left alpha and tint on the
            // paint.
            this.fillPaint.setAlpha(255);
            this.fillPaint.setColorFilter(null);
            bitmapCanvas.drawCircle(radius, radius, radius, this.fillPaint);
            // Under SRC_IN only the mask's alpha matters, not the paint color; the drawable is
            // rendered to a bitmap at its intrinsic size and placed at the origin.
            bitmapCanvas.drawBitmap(DrawableUtils.drawableToBitmap(this.drawable, getIntrinsicWidth(), getIntrinsicHeight()), 0.0f, 0.0f, this.bitmapPaint);
            this.fillPaint.setAlpha(this.alpha);
            // Tint and alpha go on the paint for the final draw, so they apply to the masked
            // result as a whole.
            this.fillPaint.setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY));
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.fillPaint);
            // A new offscreen bitmap is built every frame, and this one is freed right after it is
            // drawn.
            bitmap.recycle();
        } else if (this.shapeType == StickerInfor.SHAPE_DACBIET_TEMPLATE) {
            Bitmap bitmap = Bitmap.createBitmap(getIntrinsicWidth(), getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawARGB(0, 0, 0, 0);
            // With no points set, this path draws nothing.
            if (this.polygonPoints != null) {
                this.path.reset();
                // Each step reads a pair, so the list needs an even size; an odd size makes
                // get(index + 1) run past the end. Example: [0.5, 0, 1, 1, 0, 1] on 200 by 100
                // gives the triangle (100,0), (200,100), (0,100), and the FILL style closes the
                // last edge.
                for (int index = 0; index < this.polygonPoints.size(); index += 2) {
                    if (index == 0) {
                        this.path.moveTo(this.polygonPoints.get(index) * getWidth(), this.polygonPoints.get(index + 1) * getHeight());
                    } else {
                        this.path.lineTo(this.polygonPoints.get(index) * getWidth(), this.polygonPoints.get(index + 1) * getHeight());
                    }
                }
                // setColor also sets alpha, and this color is opaque, so the mask is drawn at full
                // alpha whatever alpha the last frame left on the paint.
                this.fillPaint.setColor(Color.BLUE);
                bitmapCanvas.drawPath(this.path, this.fillPaint);
                bitmapCanvas.drawBitmap(DrawableUtils.drawableToBitmap(this.drawable, getIntrinsicWidth(), getIntrinsicHeight()), 0.0f, 0.0f, this.bitmapPaint);
                this.fillPaint.setAlpha(this.alpha);
                this.fillPaint.setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY));
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.fillPaint);
            }
        } else {
            // Plain path: the drawable draws itself into drawBounds under the sticker matrix, with
            // tint and alpha set on the drawable itself.
            this.drawable.setBounds(this.drawBounds);
            this.drawable.setFilterBitmap(true);
            this.drawable.setDither(true);
            this.drawable.setColorFilter(new PorterDuffColorFilter(this.tintColor, PorterDuff.Mode.MULTIPLY));
            this.drawable.setAlpha(this.alpha);
            this.drawable.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * The alpha is only stored here; draw applies it on the next frame.
     */
    @Override
    public BaseSticker setAlpha(int alpha) {
        setDrawableAlpha(alpha);
        return this;
    }

    /**
     * Drops the drawable reference, so getDrawable returns null afterwards.
     */
    @Override
    public void release() {
        super.release();
        if (this.drawable != null) {
            this.drawable = null;
        }
    }
}
