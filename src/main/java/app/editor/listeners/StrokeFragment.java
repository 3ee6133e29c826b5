/*
 * Edits the stroke of a text sticker: a seek bar sets the width and a tap on the colour preview
 * opens a colour wheel dialog. Both controls report through StrokeChangeListener with the current
 * colour and the bar's raw progress. onResume loads width and colour from the sticker currently
 * selected in the host EditThumbnailActivity, or resets to no width and red when it is not a
 * TextSticker, so strokeColor starts from the selected sticker each time the panel resumes.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.xw.repo.BubbleSeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;

public class StrokeFragment extends Fragment implements View.OnClickListener, BubbleSeekBar.OnProgressChangedListener {

    private ImageView colorPreview;
    private BubbleSeekBar strokeSeekBar;
    /**
     * The colour sent with every change; the dialog and onResume overwrite it, and it is read
     * again on each seek bar move.
     */
    private int strokeColor = Color.RED;
    private StrokeChangeListener changeListener;

    public StrokeFragment() {
        // Required empty public constructor
    }

    private void bindViews(View v) {
        colorPreview = v.findViewById(IdResources.iv_stroke);
        strokeSeekBar = v.findViewById(IdResources.sb_stroke);

        // The fragment itself handles both the preview tap and bar changes.
        colorPreview.setOnClickListener(this);
        strokeSeekBar.setOnProgressChangedListener(this);
    }


    public static StrokeFragment newInstance() {
        Bundle args = new Bundle();
        StrokeFragment fragment = new StrokeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps one listener; a later call replaces it, and with none set changes are dropped.
     */
    public void setChangeListener(StrokeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
        // Only moves flagged fromUser reach the listener; the width sent is the bar's raw
        // progress, e.g. 30 for a sticker whose strokeWidth is 0.3.
        if (fromUser) {

            if (changeListener != null) {
                changeListener.onStrokeChanged(strokeColor, bubbleSeekBar.getProgress());
            }
        }
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {

    }

    @Override
    public void onClick(View v) {
        // Each pick in the picker updates strokeColor and the preview at once. The listener is
        // told only when "ok" is pressed; "cancel" puts the colour back.
        if (v.getId() == IdResources.iv_stroke) {
            final int oldColor = strokeColor;
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
            builder.setTitle("Choose color");
            builder.initialColor(strokeColor);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setOnColorChangedListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    strokeColor = color;
                    colorPreview.setBackgroundColor(color);
                }
            });
            builder.setPositiveButton("ok", new ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    if (changeListener != null) {
                        // Sends strokeColor, which onColorChanged has kept at the latest pick,
                        // with the bar's current width.
                        changeListener.onStrokeChanged(strokeColor, strokeSeekBar.getProgress());
                    }
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    strokeColor = oldColor;
                    colorPreview.setBackgroundColor(oldColor);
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.atroke_fragment, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the panel reloads it from whatever sticker is
        // selected then; the host must be an EditThumbnailActivity.
        EditThumbnailActivity activity = (EditThumbnailActivity) getActivity();
        BaseSticker sticker = activity.getStickerView().getCurrentSticker();
        if (sticker instanceof TextSticker) {
            // Width is stored as a fraction and shown times 100: strokeWidth 0.25 puts the bar at
            // 25.
            strokeSeekBar.setProgress((int) (((TextSticker) sticker).strokeWidth * 100f));
            colorPreview.setBackgroundColor(((TextSticker) sticker).strokeColor);
            strokeColor = ((TextSticker) sticker).strokeColor;
        } else {
            // No text sticker selected: the panel falls back to zero width and the red that
            // strokeColor starts with.
            strokeSeekBar.setProgress(0f);
            colorPreview.setBackgroundColor(Color.RED);
            strokeColor = Color.RED;
        }
    }

    /**
     * width is the seek bar's progress, not the sticker's fractional strokeWidth; color is an ARGB
     * int.
     */
    public interface StrokeChangeListener {
        void onStrokeChanged(int color, int width);
    }
}
