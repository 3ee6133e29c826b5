/*
 * Lets the user rotate the selected sticker with a 0 to 360 slider. A drag converts the position
 * to a signed target angle, rotates the sticker's matrix about its mapped centre by the difference
 * from its current rotation, shows the resulting angle and redraws. onResume runs the reverse
 * mapping to place the slider and label. The host must be EditThumbnailVer2Activity.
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

public class RotateFragment extends Fragment implements BubbleSeekBar.OnProgressChangedListener {
    private BubbleSeekBar seekBar;
    private TextView valueText;

    private void bindViews(View view) {
        seekBar = view.findViewById(IdResources.sb_rotate);
        valueText = view.findViewById(IdResources.tv_value);
        seekBar.setOnProgressChangedListener(this);
    }

    public static RotateFragment newInstance() {
        Bundle args = new Bundle();
        RotateFragment fragment = new RotateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int value, float floatValue, boolean fromUser) {
        if (fromUser) {
            EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) getActivity();
            BaseSticker sticker = activity.getStickerView().getCurrentSticker();
            int progress = bubbleSeekBar.getProgress();
            // map the 0..360 progress to a signed rotation angle
            int finalValue = progress < 180 ? -progress : 360 - progress;

            // With no sticker selected the label is not updated either.
            if (sticker != null) {

                // Subtracting the current rotation makes the target absolute: at 30 degrees with
                // finalValue -90 the matrix turns by -120.
                sticker.getMatrix().postRotate(finalValue - sticker.getRotation(), sticker.getMappedCenter().x, sticker.getMappedCenter().y);
                int num = (int) sticker.getRotation();

                // The label folds rotation back into slider form, truncated to whole degrees: -90
                // shows 90 and 90 shows 270. A rotation of 0 would show 360, which becomes 0 only
                // when the slider sits at 0, so progress 360 still reads 360.
                int actual = 0;
                if (num < 0) {
                    actual = -num;
                } else {
                    actual = 360 - num;
                }
                if (actual == 360 && progress == 0) {
                    actual = 0;
                }

                valueText.setText(actual + "");


                activity.getStickerView().invalidate();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_rotate_sticker_ver2, container, false);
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
            int num = (int) sticker.getRotation();

            int actual = 0;
            if (num < 0) {
                actual = -num;
            } else {
                actual = 360 - num;
            }
            // Unlike the drag path, 360 always becomes 0 here, so the slider opens at 0 for an
            // unrotated sticker.
            if (actual == 360)
                actual = 0;

            valueText.setText(actual + "");
            seekBar.setProgress(actual);
        }
    }
}
