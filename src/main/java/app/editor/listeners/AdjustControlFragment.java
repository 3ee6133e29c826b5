/*
 * Shows one image adjustment as a slider panel, titled by the mode index it was built with, and
 * reports each slider move to an AdjustValueListener as a fraction of the bar's maximum. The
 * starting position comes from the ImageAdjustParam passed in, so the two-argument constructor
 * must be used before the view is created. Done, and Cancel once the bar is back at 50, ask the
 * hosting EditThumbnailActivity to show tool panel 4.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xw.repo.BubbleSeekBar;

import app.editor.models.ImageAdjustParam;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import app.res.dimen.StringResourceIds;
import dordevan.util.DebugLog;

public class AdjustControlFragment extends Fragment implements View.OnClickListener {

    private BubbleSeekBar valueSeekBar;
    private TextView valueText, titleText;
    /**
     * Mode index: 0 brightness, 1 contrast, 2 saturation, 3 sharpness, 4 exposure; any other value
     * leaves the title as inflated.
     */
    private int adjustMode = 0;
    private AdjustValueListener valueListener;
    private ImageAdjustParam adjustParam;


    public AdjustControlFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its mode, parameter and listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    private void bindViews(View v) {
        titleText = v.findViewById(IdResources.tv_control);
        valueText = v.findViewById(IdResources.tv_value);
        valueSeekBar = v.findViewById(IdResources.sb_adjust_control);

        if (adjustMode == 0)
            titleText.setText(getString(StringResourceIds.lbl_brightness));
        if (adjustMode == 1)
            titleText.setText(getString(StringResourceIds.lbl_contrast));
        if (adjustMode == 4)
            titleText.setText(getString(StringResourceIds.lbl_exposure));
        if (adjustMode == 2)
            titleText.setText(getString(StringResourceIds.lbl_saturation));
        if (adjustMode == 3)
            titleText.setText(getString(StringResourceIds.lbl_sharpness));

        // progress is a 0..1 fraction, so 0.5 places the bar at 50 and shows "50".
        int value = (int) (adjustParam.progress * 100f);
        valueSeekBar.setProgress(value);
        valueText.setText(value + "");

    }

    private void setupSeekBar() {
        valueSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                valueText.setText(i + "");

                if (valueListener != null) {
                    // Converts the raw position to a fraction of the bar's maximum; with a maximum
                    // of 100, position 73 gives 0.73.
                    float value = (float) i / (float) bubbleSeekBar.getMax();
                    DebugLog.log("#AdjustSeekControlFragment - onProgressChanged - " + value);
                    valueListener.onValueChanged(value);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {

            }
        });
    }

    public void setValueListener(AdjustValueListener listener) {
        this.valueListener = listener;
    }

    @Override
    public void onClick(View v) {
        EditThumbnailActivity activity = (EditThumbnailActivity) getActivity();
        if (v.getId() == IdResources.btn_done_adjust) {
            activity.showToolFragment(4);
        }

        if (v.getId() == IdResources.btn_cancel_adjust) {
            // Cancel works in two steps: away from 50 it first puts the bar back at 50 and reports
            // that value, leaving the panel open; a second press at 50 returns to tool panel 4.
            if (valueSeekBar.getProgress() == 50) {
                activity.showToolFragment(4);
            } else {
                valueSeekBar.setProgress(50);
                valueText.setText("" + 50);
                if (valueListener != null) {
                    float value = (float) 50 / (float) valueSeekBar.getMax();
                    valueListener.onValueChanged(value);
                 }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.fragment_adjust_control, container, false);
        // bindViews must run before setupSeekBar, so its setProgress happens while no change
        // listener is attached and the initial placement is not reported.
        bindViews(view);
        setupSeekBar();

        view.findViewById(IdResources.btn_done_adjust).setOnClickListener(this);
        view.findViewById(IdResources.btn_cancel_adjust).setOnClickListener(this);

        return view;
    }

    /**
     * Keeps the param by reference, so bindViews reads its progress as it stands when the view is
     * created.
     */
    public AdjustControlFragment(int mode, ImageAdjustParam param) {
        this.adjustMode = mode;
        this.adjustParam = param;
    }


    /**
     * Receives the slider position divided by the bar's maximum, not a value mapped through
     * ImageAdjustParam.
     */
    public interface AdjustValueListener {
        void onValueChanged(float value);
    }
}
