/*
 * Lets the user set the selected sticker's rotation with a seek bar from 0 to 359, whose value is
 * the sticker's signed angle negated and taken modulo 360. onResume converts the sticker's angle
 * into the bar and label. Each user drag rotates the sticker's matrix about its mapped centre by
 * the difference to the target angle, then reads the angle back for the label and redraws. The
 * activity must be an EditThumbnailActivity.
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

public class RotateFragment extends Fragment implements BubbleSeekBar.OnProgressChangedListener  {

    private BubbleSeekBar seekBar;
    private TextView valueText;

    private void initViews(View view) {
        seekBar = view.findViewById(AppResources.IdResources.sb_rotate);
        valueText = view.findViewById(AppResources.IdResources.tv_value);
        seekBar.setOnProgressChangedListener(this);
    }

    public static RotateFragment newInstance() {

        Bundle args = new Bundle();

        RotateFragment fragment = new RotateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutResources.rotate_sticker_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseSticker sticker = ((EditThumbnailActivity) getActivity()).getStickerView().getCurrentSticker();
        if (sticker != null){
            // Convert the sticker's signed angle to a 0..359 seek bar value
            int rotation = (int) sticker.getRotation();
            // For example -30 becomes 30 and 30 becomes 330, while 0 gives 360, which the next
            // line turns into 0. The cast drops the fraction first, so -29.6 shows 29.
            rotation = rotation<0? -rotation:360- rotation;
            rotation = rotation==360?0:rotation;
            valueText.setText(""+rotation);
            seekBar.setProgress(rotation);
        }
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        if (b) {
            EditThumbnailActivity editImageActivity = (EditThumbnailActivity) getActivity();

            BaseSticker sticker = editImageActivity.getStickerView().getCurrentSticker();
            // Convert the seek bar value to the sticker's signed angle
            int rotation = bubbleSeekBar.getProgress();
            // Inverse of onResume's mapping: 30 gives -30 and 200 gives 160.
            rotation = rotation<180? -rotation:360-rotation;

            if (sticker != null) {

                // Rotating by target minus current makes the result absolute: a current angle of
                // -10 and a target of -30 rotate by -20.
                sticker.getMatrix().postRotate(rotation-sticker.getRotation(), sticker.getMappedCenter().x, sticker.getMappedCenter().y);
                rotation = (int) sticker.getRotation();
                rotation = rotation<0? -rotation:360-rotation;
                // An angle read back as 0 converts to 360; it is shown as 0 only when the bar is
                // at 0.
                rotation = rotation==360&&bubbleSeekBar.getProgress()==0?0:rotation;
                valueText.setText(""+rotation);
                editImageActivity.getStickerView().invalidate();
            }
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
