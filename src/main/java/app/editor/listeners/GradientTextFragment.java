/*
 * Edits a text sticker's two-colour gradient: two swatches open colour pickers, and two seek bars
 * set the gradient's X and Y offsets. The colours live in startColor and endColor, which onResume
 * refills from the current TextSticker together with the bar ranges and positions. Each change
 * reaches the GradientListener as a triple of start colour, end colour and one offset. The
 * listener is called without a null check, so it must be set before the user touches anything.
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
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.TextProperties;

public class GradientTextFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView bgColorStartView;
    private ImageView bgColorEndView;
    private SeekBar sbX;
    private SeekBar sbY;
    /**
     * Defaults, kept until onResume finds a TextSticker to read.
     */
    private int startColor = Color.RED;
    private int endColor = Color.WHITE;
    private GradientListener listener;

    /**
     * Both swatches share onClick and both bars share this fragment's seek bar callbacks, so each
     * handler branches on the view id.
     */
    private void bindViews(View view) {

        bgColorStartView = view.findViewById(AppResources.IdResources.bg_color_start);
        bgColorEndView = view.findViewById(AppResources.IdResources.bg_color_end);

        bgColorStartView.setOnClickListener(this);
        bgColorEndView.setOnClickListener(this);

        sbX = view.findViewById(AppResources.IdResources.sb_x);
        sbY = view.findViewById(AppResources.IdResources.sb_y);

        sbX.setOnSeekBarChangeListener(this);
        sbY.setOnSeekBarChangeListener(this);

    }

    public GradientTextFragment() {
        // Required empty public constructor
    }

    public static GradientTextFragment newInstance() {
        Bundle args = new Bundle();
        GradientTextFragment fragment = new GradientTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(GradientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == AppResources.IdResources.bg_color_start) {

            // The colour is stored as soon as the picker reports it. OK reports it to the
            // listener, with the X offset; cancel puts the old colour back.
            final int oldColor = startColor;
            com.flask.colorpicker.builder.ColorPickerDialogBuilder colorPickerDialogBuilder = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getContext());
            colorPickerDialogBuilder
                    .setTitle("Choose color")
                    .initialColor(Color.RED)
                    .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorChangedListener(new com.flask.colorpicker.OnColorChangedListener() {
                        @Override
                        public void onColorChanged(int selectedColor) {
                            startColor = selectedColor;
                            bgColorStartView.setBackgroundColor(selectedColor);
                        }
                    })
                    .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // OK sends only the X callback with the current X bar value; the Y
                            // offset is not re-sent when a colour changes.
                            listener.onGradientXChanged(startColor, endColor, sbX.getProgress());
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startColor = oldColor;
                            bgColorStartView.setBackgroundColor(oldColor);
                        }
                    })
                    .build()
                    .show();

        } else if (v.getId() == AppResources.IdResources.bg_color_end) {

            // Same flow as the start swatch but for endColor, with oldColor saved so cancel can
            // put the swatch back.
            final int oldColor = endColor;
            com.flask.colorpicker.builder.ColorPickerDialogBuilder colorPickerDialogBuilder = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getContext());
            colorPickerDialogBuilder
                    .setTitle("Choose color")
                    .initialColor(Color.WHITE)
                    .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorChangedListener(new com.flask.colorpicker.OnColorChangedListener() {
                        @Override
                        public void onColorChanged(int selectedColor) {
                            endColor = selectedColor;
                            bgColorEndView.setBackgroundColor(selectedColor);
                        }
                    })
                    .setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            // An end colour change is also reported through onGradientXChanged,
                            // with the current X bar value as the offset.
                            listener.onGradientXChanged(startColor, endColor, sbX.getProgress());
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endColor = oldColor;
                            bgColorEndView.setBackgroundColor(oldColor);
                        }
                    })
                    .build()
                    .show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Inflates through the fragment's own context rather than the passed inflater, then binds the
     * swatches and bars.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutResources.gradient_text_fragment, container, false);
        bindViews(view);

        return view;
    }

    /**
     * Only user drags reach the listener, so the setProgress calls in onResume do not echo back.
     * The listener must be set before the first drag or colour pick.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser && seekBar.getId() == AppResources.IdResources.sb_x) {
            listener.onGradientXChanged(startColor, endColor, seekBar.getProgress());
        }
        if (fromUser && seekBar.getId() == AppResources.IdResources.sb_y) {
            listener.onGradientYChanged(startColor, endColor, seekBar.getProgress());
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        BaseSticker currentSticker = ((EditThumbnailActivity) getActivity()).getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {


            // The bar maxima follow the sticker's size; for example, a sticker 300 wide gives the
            // X bar a range of 0 to 300. They are set before setProgress, because SeekBar clamps
            // progress to its current max.
            sbX.setMax(currentSticker.getWidth());
            sbY.setMax(currentSticker.getHeight());

            TextProperties.GradientProperty gradient = ((TextSticker) currentSticker).getGradient();
            // The stored colours are refreshed here, so the next picker result is paired with the
            // sticker's other gradient colour rather than the defaults.
            startColor = gradient.getColorGradientStart();
            endColor = gradient.getColorGradientEnd();

            sbX.setProgress(gradient.getGradientX());
            sbY.setProgress(gradient.getGradientY());
            bgColorStartView.setBackgroundColor(gradient.getColorGradientStart());
            bgColorEndView.setBackgroundColor(gradient.getColorGradientEnd());

        }
    }

    /**
     * Re-reads the sticker's width or height at the start of each drag, so a sticker resized since
     * onResume gets a matching range. A non-text sticker keeps the old range.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        BaseSticker currentSticker = ((EditThumbnailActivity) getActivity()).getStickerView().getCurrentSticker();
        if (seekBar.getId() == AppResources.IdResources.sb_x && currentSticker != null && currentSticker instanceof TextSticker) {
            sbX.setMax(currentSticker.getWidth());
        }
        if (seekBar.getId() == AppResources.IdResources.sb_y && currentSticker != null && currentSticker instanceof TextSticker) {
            sbY.setMax(currentSticker.getHeight());
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each callback carries both colours, so an implementer can rebuild the whole gradient from
     * one call plus its stored other offset.
     */
    public interface GradientListener {
        void onGradientXChanged(int start, int end, int x);

        void onGradientYChanged(int start, int end, int y);
    }
}
