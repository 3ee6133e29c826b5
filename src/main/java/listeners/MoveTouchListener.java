/*
 * A main-thread Handler runs the repeat: down moves once at once and schedules the Runnable, which
 * moves and reschedules itself every REPEAT_DELAY until up or cancel removes it.
 */
package listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.priterix.dordevan.R;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.StickerView;

/**
 * Moves the editor's current sticker by (dx, dy) pixels on touch down, then again every 100 ms
 * while the button stays pressed.
 */
public class MoveTouchListener implements View.OnTouchListener {
    private static final long REPEAT_DELAY = 100;
    private final FragmentActivity activity;
    private final int dx;
    private final int dy;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            move();
            handler.postDelayed(this, REPEAT_DELAY);
        }
    };

    public MoveTouchListener(FragmentActivity activity, int dx, int dy) {
        this.activity = activity;
        this.dx = dx;
        this.dy = dy;
    }

    private void move() {
        // The view and its current sticker are looked up on every step, so if the selection
        // changes while the button is held, the newly current sticker moves; with no current
        // sticker the step does nothing.
        StickerView stickerView = activity.findViewById(R.id.sticker_view);
        BaseSticker sticker = stickerView.getCurrentSticker();
        if (sticker != null) {
            // Example: held for 350 ms with dx 5, moves run at 0, 100, 200 and 300 ms, 20 px in
            // all.
            sticker.getMatrix().postTranslate(dx, dy);
            stickerView.invalidate();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Removing first keeps a second down from starting a second chain of repeats.
            handler.removeCallbacks(repeat);
            move();
            handler.postDelayed(repeat, REPEAT_DELAY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(repeat);
        }
        return true;
    }
}
