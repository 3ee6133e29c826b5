/*
 * Turns a DrawableSticker into a control handle: it holds a center point and a position number,
 * draws a filled circle behind its drawable, and passes the three touch callbacks to an optional
 * listener. With no listener set, each callback does nothing.
 */
package norbelia.sticker.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class IconSticker extends DrawableSticker implements OnIconEventListener {
    private float centerX;
    private float centerY;
    private OnIconEventListener listener;
    private int position = 0;

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (this.listener != null) {
            this.listener.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (this.listener != null) {
            this.listener.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (this.listener != null) {
            this.listener.onActionUp(stickerView, event);
        }
    }

    /**
     * The circle uses centerX and centerY in the canvas's current coordinates, while super.draw
     * places the drawable with this sticker's own matrix, so the two line up only when that matrix
     * puts the drawable over the center.
     */
    public void drawIcon(Canvas canvas, Paint iconPaint) {
        canvas.drawCircle(this.centerX, this.centerY, StickerView.ICON_RADIUS, iconPaint);
        super.draw(canvas);
    }

    /**
     * Every icon returns the same value, StickerView.ICON_RADIUS, which is also the radius
     * drawIcon paints.
     */
    public float getIconRadius() {
        return StickerView.ICON_RADIUS;
    }

    public int getPosition() {
        return this.position;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public void setOnIconEventListener(OnIconEventListener onIconEventListener) {
        this.listener = onIconEventListener;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    /**
     * position is stored as given and returned by getPosition; the drawable sets the starting
     * width and height through the parent constructor.
     */
    public IconSticker(Drawable drawable, int position, Context context) {
        super(drawable, context);
        this.position = position;
    }
}
