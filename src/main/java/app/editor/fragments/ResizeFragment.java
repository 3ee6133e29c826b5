/*
 * Lets the user set the selected sticker's scale with a slider. onResume copies the current
 * sticker's scale into the slider and label. Each drag by the user turns the slider position into
 * a target scale, post-scales the sticker's matrix about its mapped centre and redraws the sticker
 * view. Both paths cast the host to EditThumbnailVer2Activity, so the fragment works only inside
 * that activity.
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

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import norbelia.sticker.stickerview.BaseSticker;

public class ResizeFragment extends Fragment implements BubbleSeekBar.OnProgressChangedListener {


    private BubbleSeekBar seekBar;
    private TextView valueText;

    /**
     * Called from onCreateView, which runs before onResume, so seekBar and valueText are set by
     * the time onResume uses them.
     */
    private void bindViews(View view) {
        seekBar = view.findViewById(IdResources.sb_resize);
        valueText = view.findViewById(IdResources.tv_value);
        seekBar.setOnProgressChangedListener(this);
    }


    public static ResizeFragment newInstance() {
        Bundle args = new Bundle();
        ResizeFragment fragment = new ResizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int value, float floatValue, boolean fromUser) {
        // Only user drags act; a change with fromUser false leaves the sticker and label
        // untouched.
        if (fromUser) {
            EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) getActivity();
            // a progress of 0 gives the smallest scale of 0.1
            float scale = (bubbleSeekBar.getProgress() + 10) / 100f;
            BaseSticker sticker = activity.getStickerView().getCurrentSticker();
            if (sticker != null) {
                // Dividing by getScale() turns the absolute target into a relative factor: with a
                // current scale of 2.0 and progress 140, scale is 1.5 and the matrix is scaled by
                // 0.75.
                sticker.getMatrix().postScale(scale / sticker.getScale(), scale / sticker.getScale(), sticker.getMappedCenter().x, sticker.getMappedCenter().y);
                activity.getStickerView().invalidate();
            }
            // Two decimals in the default locale, so progress 140 reads x 1.50.
            String scaleValue = String.format("%.02f", scale);
            valueText.setText("x " + scaleValue);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_resize_sticker_ver2, container, false);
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
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) getActivity();
        BaseSticker sticker = activity.getStickerView().getCurrentSticker();
        if (sticker != null) {
            float scale = sticker.getScale();
            // Progress is scale times 100 less 10, as a drag reads it, so 1.5 gives 140. Scales
            // above 5.0 show as 5.1 (500) and scales below 0.1 show as 0.1 (0).
            if (scale > 5.0f) {
                scale = 5.1f;
            }
            if (scale < 0.1) {
                scale = 0.1f;
            }
            String scaleValue = String.format("%.02f", scale);
            // The cast truncates toward zero, so a float product just under a whole number puts
            // the slider one step lower.
            seekBar.setProgress((int) (scale * 100) - 10);
            valueText.setText("x " + scaleValue);
        }
    }
}
