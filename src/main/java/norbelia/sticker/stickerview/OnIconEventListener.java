/*
 * For one gesture that starts on a control, StickerView calls these in down, move, up order,
 * passing itself and the raw event.
 */
package norbelia.sticker.stickerview;

import android.view.MotionEvent;

/**
 * Receives the touch events that StickerView forwards to a control icon.
 */
public interface OnIconEventListener {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
