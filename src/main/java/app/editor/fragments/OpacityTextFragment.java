/*
 * Slider panel for a text sticker's opacity. bindViews attaches the slider listener, then onResume
 * loads the current text sticker's alpha, or 255, into the slider and label each time the panel is
 * shown. Those loads fire the listener too, so onProgressChanged updates the label on every change
 * but only reports user changes to the OpacityListener. This way, showing the panel does not echo
 * the stored value back.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xw.repo.BubbleSeekBar;

import app.res.dimen.AppResources;
import app.editor.listeners.TextOpacityFragment.OpacityListener;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

public class OpacityTextFragment
        extends Fragment {

    private TextView valueText;
    private BubbleSeekBar strokeSeekBar;
    /**
     * Looked up here, but no click handler is set on it in this class.
     */
    private ImageView backButton;

    /**
     * Only called for user changes, so it may still be null while onResume loads values, but it
     * must be set before the first drag.
     */
    private OpacityListener opacityTextListener;

    private void bindViews(View view) {
        strokeSeekBar = view.findViewById(AppResources.IdResources.sb_stroke);
        backButton = view.findViewById(AppResources.IdResources.btn_back);
        valueText = view.findViewById(AppResources.IdResources.tv_value);
        // Attached before any value is loaded, because onResume runs after onCreateView; the
        // loaded value therefore reaches the label through this listener as well.
        strokeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                valueText.setText(String.valueOf(bubbleSeekBar.getProgress()));
                // For example, onResume setting 128 shows 128 with the listener silent; the user
                // then dragging to 200 shows 200 and reports 200.
                if (fromUser) {
                    opacityTextListener.onOpacityChanged(bubbleSeekBar.getProgress());
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }

    public static OpacityTextFragment newInstance() {
        Bundle args = new Bundle();
        OpacityTextFragment fragment = new OpacityTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOpacityTextListener(OpacityListener opacityTextListener) {
        this.opacityTextListener = opacityTextListener;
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
        View view = inflater.inflate(AppResources.LayoutResources.fragment_opacity_text_ver2, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so reopening the panel picks up the sticker selected at that
        // moment; the cast requires an EditThumbnailVer2Activity host.
        BaseSticker sticker = ((EditThumbnailVer2Activity) getActivity()).getStickerView().getCurrentSticker();
        if (sticker instanceof TextSticker) {
            int alpha = ((TextSticker) sticker).getTextAlpha();
            valueText.setText(alpha + "");
            strokeSeekBar.setProgress(alpha);
        } else {
            // With no text sticker selected, the slider shows full opacity, 255.
            valueText.setText("255");
            strokeSeekBar.setProgress(255);
        }
    }
}
