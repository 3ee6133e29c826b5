/*
 * Edits the stroke of the selected sticker through a slider for width and a swatch that opens a
 * colour picker. Changes reach the StrokeChangeListener as colour plus raw slider progress, on
 * each user drag and on the picker's OK, while picking alone only updates the local colour and
 * swatch. onResume loads colour and width from a TextSticker, or resets both for any other
 * sticker. The host must be EditThumbnailVer2Activity.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.xw.repo.BubbleSeekBar;

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;
import app.editor.listeners.StrokeFragment.StrokeChangeListener;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;

public class StrokeFragment extends Fragment implements View.OnClickListener, BubbleSeekBar.OnProgressChangedListener {


    /**
     * Swatch showing strokeColor and the tap target for the picker.
     */
    private ImageView strokeView;
    private BubbleSeekBar strokeSeekBar;
    private StrokeChangeListener callback;
    /**
     * Kept between dialog events so OK sends the last picked colour and cancel can restore the
     * previous one.
     */
    private int strokeColor = Color.RED;

    private void bindViews(View view) {
        this.strokeView = view.findViewById(IdResources.iv_stroke);
        this.strokeSeekBar = view.findViewById(IdResources.sb_stroke);
        this.strokeView.setOnClickListener(this);
        this.strokeSeekBar.setOnProgressChangedListener(this);
    }

    public static StrokeFragment newInstance() {
        Bundle args = new Bundle();
        StrokeFragment fragment = new StrokeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional: every call site here checks for null, so without a listener the controls change
     * only local state.
     */
    public void setCallback(StrokeChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int value, float floatValue, boolean fromUser) {

        // Only user drags report; the width sent is the raw progress, the same integer scale
        // onResume builds by multiplying strokeWidth by 100.
        if (fromUser) {
            if (this.callback != null) {
                this.callback.onStrokeChanged(this.strokeColor, bubbleSeekBar.getProgress());
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only the swatch is registered with this listener, so the id test matches every click
        // bindViews sets up.
        if (view.getId() == IdResources.iv_stroke) {
            // Saved before the dialog so cancel can undo the live swatch updates.
            final int oldColor = this.strokeColor;
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
            builder.setTitle("Choose color");
            builder.initialColor(this.strokeColor);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            // Picking only updates the swatch and strokeColor. The listener hears of the colour on
            // OK or with the next slider move; cancel puts the old colour back.
            builder.setOnColorChangedListener(new OnColorChangedListener() {
                public void onColorChanged(int color) {
                    StrokeFragment.this.strokeColor = color;
                    StrokeFragment.this.strokeView.setBackgroundColor(color);
                }
            });
            // Sends the colour held when OK is pressed together with the current width.
            builder.setPositiveButton("ok", new ColorPickerClickListener() {
                public void onClick(DialogInterface dialogInterface, int which, Integer[] colors) {
                    if (StrokeFragment.this.callback != null) {
                        StrokeFragment.this.callback.onStrokeChanged(StrokeFragment.this.strokeColor, StrokeFragment.this.strokeSeekBar.getProgress());
                    }
                }
            });
            // No listener call is needed, since picking alone never reported the new colour.
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                    StrokeFragment.this.strokeColor = oldColor;
                    StrokeFragment.this.strokeView.setBackgroundColor(oldColor);
                }
            });
            builder.build().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_stroke_ver2, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int value, float floatValue) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int value, float floatValue, boolean fromUser) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cast to the host activity to reach the sticker view; any other host fails here with a
        // ClassCastException.
        BaseSticker currentSticker = ((EditThumbnailVer2Activity) getActivity()).getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) currentSticker;
            // strokeWidth 0.25 becomes progress 25; the cast truncates, so 0.257 also gives 25.
            this.strokeSeekBar.setProgress((int) (textSticker.strokeWidth * 100.0f));
            this.strokeView.setBackgroundColor(textSticker.strokeColor);
            this.strokeColor = textSticker.strokeColor;
            return;
        }
        // Non-text stickers reset to width 0 and red, the same as the field default.
        this.strokeSeekBar.setProgress(0.0f);
        this.strokeView.setBackgroundColor(Color.RED);
        this.strokeColor = Color.RED;
    }
}
