/*
 * Edits the shadow of the selected sticker through a slider for the radius, a colour swatch that
 * opens a picker, and four direction buttons that move the offset one step per click or repeatedly
 * while held. Every change goes to the ShadowListener set by setCallback as radius, offsetX,
 * offsetY and colour together, so the fragment keeps the last sent values in its own fields. A
 * long press sets direction flags and starts LongPressRunnable, which reposts itself every 100 ms
 * until onTouch clears the flags on release. onResume loads the fields from a TextSticker's
 * shadow.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.xw.repo.BubbleSeekBar;

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;
import app.editor.listeners.ShadowFragment.ShadowListener;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;

public class ShadowFragment extends Fragment implements View.OnClickListener, BubbleSeekBar.OnProgressChangedListener, View.OnTouchListener, View.OnLongClickListener {
    // repeats the offset change every 100 ms while a direction button is held down
    class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            // Forward with horizontal raises X and forward alone raises Y. Backward with vertical
            // lowers Y and backward alone lowers X. Each run schedules the next, so the chain ends
            // only when onTouch clears the flag; at the ±10 bound the posts go on but the offset
            // stays. Each step is reported at once.
            if (repeatForward) {
                if (repeatHorizontal) {
                    increaseOffsetX();
                } else {
                    increaseOffsetY();
                }
                callback.onShadowChanged(shadowSeekBar.getProgress(), offsetX, offsetY, shadowColor);
                // A Handler built with no looper argument binds to the current thread's looper;
                // the chain starts from onLongClick, so it runs on the main thread.
                new Handler().postDelayed(new LongPressRunnable(), 100L);
            } else if (repeatBackward) {
                if (repeatVertical) {
                    decreaseOffsetY();
                } else {
                    decreaseOffsetX();
                }
                callback.onShadowChanged(shadowSeekBar.getProgress(), offsetX, offsetY, shadowColor);
                new Handler().postDelayed(new LongPressRunnable(), 100L);
            }
        }
    }
    /**
     * Swatch showing shadowColor; also the click target that opens the picker.
     */
    private ImageView colorView;
    private BubbleSeekBar shadowSeekBar;
    private LinearLayout upButton;
    private LinearLayout downButton;
    private LinearLayout leftButton;
    private LinearLayout rightButton;
    /**
     * Needed before any slider move or direction button press: those paths call it directly, while
     * only the colour dialog checks for null.
     */
    private ShadowListener callback;
    /**
     * Red until onResume loads a text sticker's shadow colour or the picker changes it.
     */
    private int shadowColor = Color.RED;
    /**
     * Set in pairs by onLongClick: up is backward plus vertical, down forward plus vertical, left
     * backward plus horizontal, right forward plus horizontal. onTouch clears the pair on release
     * and the runnable reads them on every tick.
     */
    private boolean repeatForward = false;
    private boolean repeatBackward = false;
    private boolean repeatHorizontal = false;
    private boolean repeatVertical = false;
    /**
     * Offsets stay within -10 to 10 through the increase and decrease methods; onResume copies
     * them from a text sticker's shadow as they are.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    @SuppressLint({"ClickableViewAccessibility"})
    private void bindViews(View view) {
        this.colorView = view.findViewById(IdResources.iv_choose_color);
        this.shadowSeekBar = view.findViewById(IdResources.sb_shadow);
        this.upButton = view.findViewById(IdResources.btn_up);
        this.downButton = view.findViewById(IdResources.btn_down);
        this.leftButton = view.findViewById(IdResources.btn_left);
        this.rightButton = view.findViewById(IdResources.btn_right);
        this.colorView.setOnClickListener(this);
        this.upButton.setOnClickListener(this);
        this.upButton.setOnLongClickListener(this);
        this.upButton.setOnTouchListener(this);
        this.downButton.setOnClickListener(this);
        this.downButton.setOnLongClickListener(this);
        this.downButton.setOnTouchListener(this);
        this.rightButton.setOnClickListener(this);
        this.rightButton.setOnLongClickListener(this);
        this.rightButton.setOnTouchListener(this);
        this.leftButton.setOnClickListener(this);
        this.leftButton.setOnLongClickListener(this);
        this.leftButton.setOnTouchListener(this);
        this.shadowSeekBar.setOnProgressChangedListener(this);
    }

    /**
     * The bundle is empty; all state comes from onResume and setCallback.
     */
    public static ShadowFragment newInstance() {
        Bundle args = new Bundle();
        ShadowFragment fragment = new ShadowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * At the bound the call does nothing: offsetX -10 stays -10, while -3 becomes -4. The three
     * methods below follow the same rule toward their own bound.
     */
    public void decreaseOffsetX() {
        if (this.offsetX > -10) {
            this.offsetX--;
        }
    }

    public void decreaseOffsetY() {
        if (this.offsetY > -10) {
            this.offsetY--;
        }
    }

    public void increaseOffsetX() {
        if (this.offsetX < 10) {
            this.offsetX++;
        }
    }

    public void increaseOffsetY() {
        if (this.offsetY < 10) {
            this.offsetY++;
        }
    }

    public void setCallback(ShadowListener callback) {
        this.callback = callback;
    }

    /**
     * Sends the new radius with the current offsets and colour, so the listener receives a full
     * shadow each time.
     */
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int value, float floatValue, boolean fromUser) {
        if (fromUser) {
            this.callback.onShadowChanged(bubbleSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        }
    }

    public void onClick(View view) {
        if (view.getId() == IdResources.iv_choose_color) {
            // Captured before the dialog so cancel can restore it after live changes have already
            // gone out.
            final int oldColor = this.shadowColor;
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
            builder.setTitle("Choose color");
            builder.initialColor(this.shadowColor);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            // Each colour change is sent immediately, so the OK handler has nothing left to apply;
            // cancel sends the old colour back.
            builder.setOnColorChangedListener(new OnColorChangedListener() {
                public void onColorChanged(int color) {
                    ShadowFragment.this.shadowColor = color;
                    ShadowFragment.this.colorView.setBackgroundColor(color);
                    if (ShadowFragment.this.callback != null) {
                        ShadowFragment.this.callback.onShadowChanged(ShadowFragment.this.shadowSeekBar.getProgress(), ShadowFragment.this.offsetX, ShadowFragment.this.offsetY, ShadowFragment.this.shadowColor);
                    }
                }
            });
            builder.setPositiveButton("ok", new ColorPickerClickListener() {
                public void onClick(DialogInterface dialogInterface, int which, Integer[] colors) {
                }
            });
            // Both the swatch and the listener go back to the colour from before the dialog
            // opened; offsets and radius are sent as they are now.
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    ShadowFragment.this.shadowColor = oldColor;
                    ShadowFragment.this.colorView.setBackgroundColor(oldColor);
                    if (ShadowFragment.this.callback != null) {
                        ShadowFragment.this.callback.onShadowChanged(ShadowFragment.this.shadowSeekBar.getProgress(), ShadowFragment.this.offsetX, ShadowFragment.this.offsetY, oldColor);
                    }
                }
            });
            builder.build().show();
        } else if (view.getId() == IdResources.btn_up) {
            // Up lowers offsetY and down raises it; left and right lower and raise offsetX. Each
            // click reports once, even at a bound where the offset did not move.
            decreaseOffsetY();
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        } else if (view.getId() == IdResources.btn_down) {
            increaseOffsetY();
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        } else if (view.getId() == IdResources.btn_left) {
            decreaseOffsetX();
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        } else if (view.getId() == IdResources.btn_right) {
            increaseOffsetX();
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Inflates without attaching; the fragment manager attaches the returned view.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutResources.fragment_shadow_ver2, viewGroup, false);
        bindViews(inflate);
        return inflate;
    }

    /**
     * Returning false leaves the long press unconsumed, so Android still performs a click when the
     * finger lifts, adding one more single step through onClick.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == IdResources.btn_up) {
            this.repeatBackward = true;
            this.repeatVertical = true;
            // post only queues the runnable, so the report on the next line carries the offsets
            // before the first step; the runnable then steps and reports again.
            new Handler().post(new LongPressRunnable());
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        } else if (view.getId() == IdResources.btn_down) {
            this.repeatForward = true;
            this.repeatVertical = true;
            new Handler().post(new LongPressRunnable());
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        } else if (view.getId() == IdResources.btn_left) {
            this.repeatBackward = true;
            this.repeatHorizontal = true;
            new Handler().post(new LongPressRunnable());
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        } else if (view.getId() == IdResources.btn_right) {
            this.repeatForward = true;
            this.repeatHorizontal = true;
            new Handler().post(new LongPressRunnable());
            this.callback.onShadowChanged(this.shadowSeekBar.getProgress(), this.offsetX, this.offsetY, this.shadowColor);
        }
        return false;
    }

    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int value, float floatValue) {
    }

    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int value, float floatValue, boolean fromUser) {
    }

    public void onResume() {
        super.onResume();
        // For a text sticker the radius, colour and offsets are read back from its shadow.
        BaseSticker currentSticker = ((EditThumbnailVer2Activity) getActivity()).getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            int radius = textSticker.getShadow().getRadius();
            // This colour fills both the swatch and shadowColor, so the next report repeats the
            // sticker's own colour.
            int color = textSticker.getShadow().getColorShadow();
            this.shadowSeekBar.setProgress(radius);
            this.colorView.setBackgroundColor(color);
            this.shadowColor = color;
            this.offsetX = textSticker.getShadow().getDx();
            this.offsetY = textSticker.getShadow().getDy();
            return;
        }
        // Non-text stickers get radius 0 and a red swatch, the same as the field default.
        this.shadowSeekBar.setProgress(0.0f);
        this.colorView.setBackgroundColor(Color.RED);
    }

    /**
     * Each button clears only its own pair of flags and only while its direction flag is set;
     * returning false lets the view's own click and long-press handling see the same events.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // releasing a held button stops the repeat started by its long press
        if (view.getId() == IdResources.btn_up) {
            // Both lifting the finger and an interrupted gesture stop the repeat.
            if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && this.repeatBackward) {
                this.repeatBackward = false;
                this.repeatVertical = false;
            }
        } else if (view.getId() == IdResources.btn_down) {
            if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && this.repeatForward) {
                this.repeatForward = false;
                this.repeatVertical = false;
            }
        } else if (view.getId() == IdResources.btn_left) {
            if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && this.repeatBackward) {
                this.repeatBackward = false;
                this.repeatHorizontal = false;
            }
        } else if (view.getId() == IdResources.btn_right && (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (this.repeatForward) {
                this.repeatForward = false;
                this.repeatHorizontal = false;
            }
        }
        return false;
    }
}
