/*
 * Edits a text shadow: a seek bar sets the radius, a colour-picker dialog sets the colour, and
 * four direction buttons move the offset one unit per tap, or every 100 ms while held, within
 * -10..10 on each axis. Every change made through the panel is pushed to the ShadowListener as
 * (progress, offsetX, offsetY, color), built from the fields this fragment holds. Holding a button
 * runs through three handlers in turn. onLongClick sets a pair of direction flags and posts a
 * ShiftRepeater, each ShiftRepeater moves and reposts itself while a flag is set, and onTouch
 * clears the flags on release or cancel. onResume seeds the bar, colour and offsets from the
 * selected text sticker.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;

import com.xw.repo.BubbleSeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

public class ShadowFragment extends Fragment implements View.OnClickListener, BubbleSeekBar.OnProgressChangedListener, View.OnTouchListener, View.OnLongClickListener {

    /**
     * Its progress is sent as the first listener value, and onResume sets it from the sticker's
     * shadow radius.
     */
    private BubbleSeekBar shadowBar;
    /**
     * Called without a null check everywhere except the colour-picker handlers, so it must be set
     * before any button, bar or long press is used.
     */
    private ShadowListener listener;
    /**
     * Swatch that opens the colour picker and shows the current colour.
     */
    private ImageView colorView;
    private LinearLayout upButton;


    private LinearLayout  downButton;
    private LinearLayout  leftButton;
    private LinearLayout  rightButton;

    /**
     * This colour is sent with every change. onResume reads it from a selected text sticker.
     */
    private int color = Color.RED;
    /**
     * Held-button state: forward means right or down, backward means up or left, and horizontal or
     * vertical picks the axis. A ShiftRepeater keeps running while forward or backward is true,
     * and onTouch clears the pair that a button set.
     */
    private boolean repeatForward = false;
    private boolean repeatBackward = false;
    private boolean repeatHorizontal = false;
    private boolean repeatVertical = false;

    /**
     * Read from a selected text sticker in onResume; the move methods change them.
     */
    private int offsetX = 0;
    /**
     * The move methods step both offsets by one and never past -10 or 10, while onResume copies
     * them from the sticker as they are.
     */
    private int offsetY = 0;


    @Override
    public boolean onLongClick(View anchorView) {

        // This call reports the offsets as they stand when the press starts; the posted repeater
        // reports each step it makes.
        if (anchorView.getId()== AppResources.IdResources.btn_up) {
            // Up sets backward and vertical, which ShiftRepeater turns into moveUp. The first
            // repeater is posted with no delay, so it runs after this handler returns and makes
            // the first step.
            repeatBackward = true;
            repeatVertical = true;
            Handler handler = new Handler();
            handler.post(new ShiftRepeater());
            listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,color);
        }
        else if (anchorView.getId()== AppResources.IdResources.btn_down) {
            repeatForward = true;
            repeatVertical = true;
            Handler handler = new Handler();
            handler.post(new ShiftRepeater());
            listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,color);
        }
        else if (anchorView.getId()==AppResources.IdResources.btn_left){
            repeatBackward = true;
            repeatHorizontal = true;
            Handler handler = new Handler();
            handler.post(new ShiftRepeater());
            listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,color);
        }
        else if (anchorView.getId()==AppResources.IdResources.btn_right){
            repeatForward = true;
            repeatHorizontal = true;
            Handler handler = new Handler();
            handler.post(new ShiftRepeater());
            listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,color);
        }

        // Returning false leaves the long click unconsumed, so on release the view also performs
        // its click and onClick moves one more step.
        return false;
    }

    // Keeps shifting the shadow offset every 100 ms while a direction button is held
    class ShiftRepeater implements Runnable{
        ShiftRepeater(){}
        /**
         * Forward picks moveRight when horizontal is set and moveDown otherwise; backward picks
         * moveUp when vertical is set and moveLeft otherwise. Each run moves one step, reports,
         * and posts a new instance 100 ms later. The chain ends on the first run that finds both
         * forward and backward false. At the ±10 limit the offsets stop changing, but the reports
         * continue every 100 ms.
         */
        public void run(){
            if (repeatForward){
                if (repeatHorizontal){
                    moveRight();
                }else {
                    moveDown();
                }
                listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,color);
                Handler repeater = new Handler();
                repeater.postDelayed(new ShiftRepeater(),100);
            }else if (repeatBackward){
                if (repeatVertical){
                    moveUp();
                }else {
                    moveLeft();
                }
                listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,color);
                Handler repeater = new Handler();
                repeater.postDelayed(new ShiftRepeater(),100);
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only release or cancel matters here: it clears the flags that the matching long press
        // set, and the direction-flag check leaves them alone if no long press started them.
        if (view.getId()==AppResources.IdResources.btn_up) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (repeatBackward) {
                    repeatBackward = false;
                    repeatVertical = false;
                }
            }
        }
        else if (view.getId()==AppResources.IdResources.btn_down){
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (repeatForward) {
                    repeatForward = false;
                    repeatVertical = false;
                }
            }
        }
        else if (view.getId()==AppResources.IdResources.btn_left){
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (repeatBackward) {
                    repeatBackward = false;
                    repeatHorizontal = false;
                }
            }
        }
        else if (view.getId()==AppResources.IdResources.btn_right){
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (repeatForward) {
                    repeatForward = false;
                    repeatHorizontal = false;
                }
            }
        }
        // Returning false lets the view go on handling the touch, so its click and long click
        // still fire.
        return false;
    }


    /**
     * Each move method steps one offset by one unit and does nothing at its bound, so offsetX -9
     * becomes -10 and then stays there.
     */
    public void moveLeft() {
        if (offsetX > -10)
            offsetX -= 1;
    }

    public void moveUp(){
        if (offsetY > -10)
            offsetY -= 1;
    }

    public void moveRight() {
        if (offsetX < 10)
            offsetX += 1;
    }

    public void moveDown(){
        if (offsetY < 10)
            offsetY += 1;
    }

    /**
     * Silences the lint warning about touch listeners, which the direction buttons use below.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        colorView = view.findViewById(AppResources.IdResources.iv_choose_color);
        shadowBar = view.findViewById(AppResources.IdResources.sb_shadow);
        upButton = view.findViewById(AppResources.IdResources.btn_up);
        downButton =view.findViewById(AppResources. IdResources.btn_down);
        leftButton = view.findViewById(AppResources.IdResources.btn_left);
        rightButton = view.findViewById(AppResources.IdResources.btn_right);
        colorView.setOnClickListener(this);
        // Each direction button gets click, long-click and touch listeners, because a tap, a hold
        // and its release are handled in three places.
        upButton.setOnClickListener(this);
        upButton.setOnLongClickListener(this);
        upButton.setOnTouchListener(this);

        downButton.setOnClickListener(this);
        downButton.setOnLongClickListener(this);
        downButton.setOnTouchListener(this);

        rightButton.setOnClickListener(this);
        rightButton.setOnLongClickListener(this);
        rightButton.setOnTouchListener(this);

        leftButton.setOnClickListener(this);
        leftButton.setOnLongClickListener(this);
        leftButton.setOnTouchListener(this);
        shadowBar.setOnProgressChangedListener(this);
    }

    /**
     * Arguments are empty; the listener is given through setShadowListener after creation.
     */
    public static ShadowFragment newInstance() {

        Bundle args = new Bundle();

        ShadowFragment fragment = new ShadowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface ShadowListener {
        /**
         * Receives the seek bar progress, both offsets and the colour together on every change,
         * not only the part that changed.
         */
        void onShadowChanged(int progress, int offsetX, int offsetY, int color);
    }

    public void setShadowListener(ShadowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

        // Only flagged changes are reported; any other change sends nothing.
        if (b)
            listener.onShadowChanged(bubbleSeekBar.getProgress(),offsetX,offsetY,color);
    }



    @Override
    public void onClick(View v) {
        if (v.getId()==AppResources.IdResources.iv_choose_color) {
            // The ok handler below is empty. The colour is stored, shown and reported in the
            // callback that receives it; cancel puts the old colour back the same way.
            final int oldColor = color;
            ColorPickerDialogBuilder colorPickerBuilder = ColorPickerDialogBuilder.with(getContext());
            colorPickerBuilder.setTitle("Choose color");
            colorPickerBuilder.initialColor(color);
            colorPickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPickerBuilder.density(12);
            colorPickerBuilder.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    ShadowFragment.this.color=color;
                    colorView.setBackgroundColor(color);
                    if (listener != null)
                        listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,ShadowFragment.this.color);
                }
            });

            colorPickerBuilder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i, Integer[] integers) {

                }
            });

            colorPickerBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    color = oldColor;
                    colorView.setBackgroundColor(oldColor);
                    if (listener != null)
                        listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,oldColor);
                }
            });
            colorPickerBuilder.build().show();

        }else if (v.getId()==AppResources.IdResources.btn_up) {
            // A tap moves one step and reports once; a hold adds steps through onLongClick.
            moveUp();
            listener.onShadowChanged(shadowBar.getProgress(),offsetX, offsetY,color);
        }
        else if (v.getId()==AppResources.IdResources.btn_down){
            moveDown();
            listener.onShadowChanged(shadowBar.getProgress(),offsetX, offsetY,color);
        }
        else if (v.getId()==AppResources.IdResources.btn_left){
            moveLeft();
            listener.onShadowChanged(shadowBar.getProgress(),offsetX, offsetY,color);
        }
        else if (v.getId()==AppResources.IdResources.btn_right){
            moveRight();
            listener.onShadowChanged(shadowBar.getProgress(),offsetX,offsetY,color);
        }
    }
    /**
     * Required by the listener interface; both release callbacks do nothing.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutResources.shadow_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Other selections, or none, set the bar to 0 and the swatch to red.
        BaseSticker sticker = ((EditThumbnailActivity) getActivity()).getStickerView().getCurrentSticker();
        if (sticker instanceof TextSticker){
            TextSticker textSticker = (TextSticker)sticker;

            // Radius, colour and offsets are read back from the sticker.
            int shadowRadius = textSticker.getShadow().getRadius();
            int shadowColor = textSticker.getShadow().getColorShadow();
            shadowBar.setProgress(shadowRadius);
            colorView.setBackgroundColor(shadowColor);
            color = shadowColor;
            offsetX = textSticker.getShadow().getDx();
            offsetY = textSticker.getShadow().getDy();
        }else {
            shadowBar.setProgress(0);
            colorView.setBackgroundColor(Color.RED);
        }

    }
}
