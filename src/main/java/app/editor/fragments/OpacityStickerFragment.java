/*
 * Slider panel for a drawable sticker's opacity. bindViews reads the current sticker's fill alpha
 * once, when the view is built, and shows it both as a number and as the slider position. After
 * that, every slider change updates the number and is sent to the OpacityListener. When the
 * current sticker is not a DrawableSticker, or there is none, the panel starts at 255.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xw.repo.BubbleSeekBar;

import app.res.dimen.AppResources;
import app.editor.listeners.OpacityFragment.OpacityListener;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;

public class OpacityStickerFragment
        extends Fragment {

    private TextView valueText;
    private BubbleSeekBar strokeSeekBar;

    /**
     * Set by the host through setOpacityListener before the slider can move; StickerEditFragment
     * sets itself here.
     */
    private OpacityListener opacityListener;

    private void bindViews(View view) {
        strokeSeekBar = view.findViewById(AppResources.IdResources.sb_stroke);
        valueText = view.findViewById(AppResources.IdResources.tv_value);

        // Read only at view creation. If the selected sticker changes while this view lives, the
        // slider keeps the old value.
        BaseSticker sticker = ((EditThumbnailVer2Activity) getActivity()).getStickerView().getCurrentSticker();

        if (sticker instanceof DrawableSticker) {
            int alpha = ((DrawableSticker) sticker).getFillAlpha();
            // Alpha is on a 0 to 255 scale; concatenating with "" turns it into the label text.
            valueText.setText(alpha + "");
            strokeSeekBar.setProgress(alpha);
        } else {
            // 255 is full opacity on that scale, the starting value when there is no drawable
            // sticker to read.
            valueText.setText("255");
            strokeSeekBar.setProgress(255);
        }

        // Attached after the initial setProgress, so the start value is not sent back. fromUser is
        // not checked, so later programmatic changes also reach onOpacityChanged, and
        // opacityListener must already be set.
        strokeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The label is updated before the listener is called, so the number shown always
                // matches the value just sent.
                valueText.setText(String.valueOf(bubbleSeekBar.getProgress()));
                opacityListener.onOpacityChanged(bubbleSeekBar.getProgress());
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    public static OpacityStickerFragment newInstance() {
        Bundle args = new Bundle();
        OpacityStickerFragment fragment = new OpacityStickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the user moves the slider, since onProgressChanged calls the listener
     * without a null check.
     */
    public void setOpacityListener(OpacityListener opacityListener) {
        this.opacityListener = opacityListener;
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
        View view = inflater.inflate(AppResources.LayoutResources.fragment_opacity_sticker_ver2, container, false);
        bindViews(view);
        return view;
    }
}
