/*
 * Opacity panel for the selected text sticker in EditThumbnailActivity. onCreateView inflates the
 * layout and wires the seek bar. onResume copies the selected sticker's text alpha into the label
 * and the bar. User drags update the label and pass the bar's integer progress to the
 * OpacityListener, which applies it to the sticker. The host supplies that listener through
 * setOpacityListener after newInstance.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;

import com.xw.repo.BubbleSeekBar;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

/**
 * Panel that shows and edits the selected text sticker's opacity. Changes reach the activity only
 * through OpacityListener.
 */
public class TextOpacityFragment extends Fragment {

    /**
     * This bar holds the opacity value, not a stroke width; onResume sets it to values up to 255.
     */
    private BubbleSeekBar strokeBar;
    private ImageView backButton;
    private TextView valueText;
    private OpacityListener listener;


    /**
     * Runs from onCreateView, so the views and the bar's listener are bound again each time the
     * view is recreated.
     */
    private void initViews(View view) {

        strokeBar = view.findViewById(AppResources.IdResources.sb_stroke);
        backButton = view.findViewById(AppResources.IdResources.btn_back);
        valueText = view.findViewById(AppResources.IdResources.tv_value);

        strokeBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                valueText.setText(String.valueOf(bubbleSeekBar.getProgress()));
                // Only callbacks with the flag set are forwarded, so a listener must be set by
                // then. The label follows every change either way.
                if (b) {
                    listener.onOpacityChanged(bubbleSeekBar.getProgress());
                }
            }

            // Release and settle callbacks are ignored, since the listener already received each
            // value during the drag.
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

    }


    /**
     * opacity is the bar's integer progress, passed on unchanged.
     */
    public interface  OpacityListener{
        public void onOpacityChanged(int opacity);
    }

    /**
     * The Bundle stays empty; the panel reads its state from the host activity, not from
     * arguments.
     */
    public static TextOpacityFragment newInstance() {

        Bundle args = new Bundle();
        TextOpacityFragment fragment = new TextOpacityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the bar can be dragged, because the progress callback calls the
     * listener without a null check.
     */
    public void setOpacityListener(OpacityListener listener){
        this.listener=listener;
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
        View  view =inflater.inflate(AppResources.LayoutResources.opacity_fragment,container,false);
        initViews(view);

        return view;
    }

    @Override
    public void onResume() {
        // Runs each time the panel returns to the foreground, so the shown value follows whichever
        // sticker is selected at that moment.
        super.onResume();

        // The host must be an EditThumbnailActivity, otherwise this cast throws.
        BaseSticker sticker = ((EditThumbnailActivity)getActivity()).getStickerView().getCurrentSticker();
        if(sticker instanceof TextSticker){


            // The same alpha feeds both the label and the bar: a sticker with alpha 128 shows
            // "128" and puts the bar at 128.
            int opacity = ((TextSticker) sticker).getTextAlpha();
            valueText.setText(opacity+"");

            strokeBar.setProgress(opacity);
        }else {
            // No selection (null fails instanceof) or a non-text sticker resets the label and bar
            // to 255, which is full alpha.
            valueText.setText("255");
            strokeBar.setProgress(255);
        }

    }
}
