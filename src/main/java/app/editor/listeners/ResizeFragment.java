/*
 * Lets the user set the selected sticker's scale with a seek bar whose progress p stands for scale
 * (p + 10) / 100, so progress 0 is x0.10. onResume moves the bar and label to the sticker's
 * current scale. Each user drag rescales the sticker's matrix about its mapped centre to the
 * chosen absolute scale and redraws the sticker view. The hosting activity must be an
 * EditThumbnailActivity, as both paths cast to it.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;

import com.xw.repo.BubbleSeekBar;

import norbelia.sticker.stickerview.BaseSticker;

public class ResizeFragment extends Fragment implements BubbleSeekBar.OnProgressChangedListener  {

    private BubbleSeekBar seekBar;
    private TextView valueText;

    private void initViews(View view) {
        seekBar = view.findViewById(AppResources.IdResources.sb_resize);
        valueText = view.findViewById(AppResources.IdResources.tv_value);
        seekBar.setOnProgressChangedListener(this);
    }

    public static ResizeFragment newInstance() {

        Bundle args = new Bundle();

        ResizeFragment fragment = new ResizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutResources.resize_sticker_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseSticker sticker = ((EditThumbnailActivity) getActivity()).getStickerView().getCurrentSticker();
        if (sticker != null){
            float scale = sticker.getScale();

            // Clamp the scale to the range the seek bar can show
            if(scale>5)
                scale = 5.1f;
            if(scale<0.1f)
                scale = 0.1f;
            // The value is shown with two decimals. For example, scale 1.234 shows "x 1.23" and
            // sets progress 113 (a drag adds the 10 back), and the upper clamp 5.1 sets progress 500.
            String textScale = String.format("%.02f", scale);
            seekBar.setProgress((int) (scale*100) - 10);
            valueText.setText("x " + textScale);
        }
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Only changes flagged true by the seek bar are applied; any other change leaves the
        // sticker and label alone.
        if (b) {
            EditThumbnailActivity editImageActivity = (EditThumbnailActivity) getActivity();
            // Inverse of the mapping in onResume: progress 140 gives (140 + 10) / 100 = 1.5.
            float scale = (((float)bubbleSeekBar.getProgress()+10) / 100f);
            // For a sticker at scale 2.0 and a target of 1.5, the postScale below multiplies by
            // 1.5 / 2.0 = 0.75.
            BaseSticker sticker = editImageActivity.getStickerView().getCurrentSticker();
            if (sticker != null) {
                // Scale relative to the current scale so the sticker ends up at the chosen absolute scale
                sticker.getMatrix().postScale(scale/sticker.getScale(), scale/sticker.getScale(), sticker.getMappedCenter().x, sticker.getMappedCenter().y);
                editImageActivity.getStickerView().invalidate();
            }
            // The label follows the bar even when no sticker is selected.
            String textScale = String.format("%.02f", scale);
            valueText.setText("x " + textScale);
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
}
