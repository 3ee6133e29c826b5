/*
 * Edits a text sticker's two-colour gradient. Two swatches open colour-wheel dialogs for the start
 * and end colours, and two seek bars set the gradient's X and Y values. Both colours live in
 * startColor and endColor, which the dialogs and the bars share. Each report to the
 * GradientListener carries both colours plus one offset. onResume loads the current text sticker's
 * gradient into the fields and controls. onStartTrackingTouch resets each bar's maximum to the
 * sticker's current width or height.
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
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.editor.listeners.GradientTextFragment.GradientListener;
import app.res.dimen.AppResources;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.TextProperties;

public class GradientTextFragment
        extends Fragment
        implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    private ImageView startColorView;
    private ImageView endColorView;
    private SeekBar xSeekBar;
    private SeekBar ySeekBar;

    /**
     * Called without a null check in onProgressChanged and on a picker's OK, so it must be set
     * before the user drags either bar or picks a colour.
     */
    private GradientListener gradientListener;

    /**
     * Defaults used until onResume finds a text sticker; they match the fixed initial colours of
     * the two dialogs.
     */
    private int startColor = Color.RED, endColor = Color.WHITE;

    /**
     * Both swatches and both bars call back into this fragment, so onClick and onProgressChanged
     * tell them apart only by view id.
     */
    private void bindViews(View view) {
        startColorView = view.findViewById(AppResources.IdResources.bg_color_start);
        endColorView = view.findViewById(AppResources.IdResources.bg_color_end);

        startColorView.setOnClickListener(this);
        endColorView.setOnClickListener(this);

        xSeekBar = view.findViewById(AppResources.IdResources.sb_x);
        ySeekBar = view.findViewById(AppResources.IdResources.sb_y);

        xSeekBar.setOnSeekBarChangeListener(this);
        ySeekBar.setOnSeekBarChangeListener(this);
    }

    public static GradientTextFragment newInstance() {
        Bundle args = new Bundle();
        GradientTextFragment fragment = new GradientTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setGradientListener(GradientListener gradientListener) {
        this.gradientListener = gradientListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdResources.bg_color_start) {
            // The colour is taken live from onColorChanged; "ok" reports it to the listener with
            // the X offset, and "cancel" puts the old colour back. The dialog always opens on red,
            // whatever startColor is.
            final int oldColor = startColor;
            ColorPickerDialogBuilder
                    .with(getContext())
                    .setTitle("Choose color")
                    .initialColor(Color.RED)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorChangedListener(new OnColorChangedListener() {
                        @Override
                        public void onColorChanged(int newColor) {
                            startColor = newColor;
                            startColorView.setBackgroundColor(newColor);
                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // Confirming a start colour is reported as an X change, using the X
                            // bar's current progress; no Y report is sent from here.
                            gradientListener.onGradientXChanged(startColor, endColor, xSeekBar.getProgress());
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startColor = oldColor;
                            startColorView.setBackgroundColor(oldColor);
                        }
                    })
                    .build().show();
        } else if (v.getId() == AppResources.IdResources.bg_color_end) {
            // Mirrors the start swatch: endColor follows the wheel live, oldColor is the snapshot
            // restored on cancel, and the dialog always opens on white.
            final int oldColor = endColor;
            ColorPickerDialogBuilder
                    .with(getContext())
                    .setTitle("Choose color")
                    .initialColor(Color.WHITE)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorChangedListener(new OnColorChangedListener() {
                        @Override
                        public void onColorChanged(int newColor) {
                            endColor = newColor;
                            endColorView.setBackgroundColor(newColor);
                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // As with the start colour, confirming the end colour is reported
                            // through onGradientXChanged with the X bar's progress.
                            gradientListener.onGradientXChanged(startColor, endColor, xSeekBar.getProgress());
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endColor = oldColor;
                            endColorView.setBackgroundColor(oldColor);
                        }
                    })
                    .build().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutResources.fragment_gradient_text_ver2, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser checks matter because onResume's setProgress calls also fire this callback;
        // without them, loading a sticker would send its own values straight back. The two ids
        // differ, so at most one branch runs per call.
        if (fromUser && seekBar.getId() == AppResources.IdResources.sb_x) {
            // The progress is the raw bar value, between 0 and a maximum set from the sticker
            // size. For example, on a sticker 300 wide, a bar in the middle reports 150.
            gradientListener.onGradientXChanged(startColor, endColor, seekBar.getProgress());
        }
        if (fromUser && seekBar.getId() == AppResources.IdResources.sb_y) {
            gradientListener.onGradientYChanged(startColor, endColor, seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The maximum is read again at each touch start, so a sticker resized since onResume gets
        // a range that matches its current size.
        BaseSticker sticker = ((EditThumbnailVer2Activity) getActivity()).getStickerView().getCurrentSticker();
        if (seekBar.getId() == AppResources.IdResources.sb_x) {
            if (sticker != null && sticker instanceof TextSticker) {
                xSeekBar.setMax(sticker.getWidth());
            }
        }
        if (seekBar.getId() == AppResources.IdResources.sb_y) {
            if (sticker != null && sticker instanceof TextSticker) {
                ySeekBar.setMax(sticker.getHeight());
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the panel becomes visible, so the controls show the sticker that is
        // selected now. If no text sticker is selected, the controls keep whatever they showed
        // before.
        BaseSticker sticker = ((EditThumbnailVer2Activity) getActivity()).getStickerView().getCurrentSticker();
        if (sticker instanceof TextSticker) {
            // The maximums are set before the progress values because SeekBar clamps progress to
            // its max. With the default max of 100, a stored gradient X of 250 would otherwise be
            // cut to 100.
            xSeekBar.setMax(sticker.getWidth());
            ySeekBar.setMax(sticker.getHeight());

            TextProperties.GradientProperty gradient = ((TextSticker) sticker).getGradient();
            // Copied into the fields so that later reports carry the sticker's colours rather than
            // the red and white defaults.
            startColor = gradient.getColorGradientStart();
            endColor = gradient.getColorGradientEnd();
            xSeekBar.setProgress(gradient.getGradientX());
            ySeekBar.setProgress(gradient.getGradientY());

            startColorView.setBackgroundColor(gradient.getColorGradientStart());
            endColorView.setBackgroundColor(gradient.getColorGradientEnd());
        }
    }
}
