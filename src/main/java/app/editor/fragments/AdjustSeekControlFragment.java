/*
 * Shows one adjustment as a labelled seek bar with done and cancel buttons, and reports each
 * change to an AdjustValueListener. The two-argument constructor supplies the adjustment code and
 * its ImageAdjustParam, and setListener supplies the receiver; changes are forwarded only while
 * listener is non-null. onCreateView sets the label and starting value, attaches the bar listener
 * and button handlers, and hides the host's back button, which onDestroy shows again. Done returns
 * the host to tool panel 4 and the main detail view; cancel first resets to 50 and closes only
 * when already at 50.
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
import app.editor.listeners.AdjustControlFragment;
import app.editor.models.ImageAdjustParam;
import dordevan.util.DebugLog;

public class AdjustSeekControlFragment extends Fragment implements View.OnClickListener {

    private TextView controlLabel;
    private TextView valueLabel;
    private BubbleSeekBar seekBar;
    /**
     * Selects the label: 0 brightness, 1 contrast, 2 saturation, 3 sharpness, 4 exposure; any
     * other value leaves the layout's own text.
     */
    private int adjustType = 0;
    /**
     * Supplies the starting position; its progress is read as a fraction and multiplied by 100.
     */
    private ImageAdjustParam adjustItem;

    /**
     * Fragment recreation uses this constructor; adjustType then defaults to 0 and adjustItem
     * stays null, so a re-created panel removes itself in onCreateView.
     */
    public AdjustSeekControlFragment() {
    }

    private void setupControls(View rootView) {

        this.controlLabel = rootView.findViewById(AppResources.IdResources.tv_control);
        this.valueLabel = rootView.findViewById(AppResources.IdResources.tv_value);
        this.seekBar = rootView.findViewById(AppResources.IdResources.sb_adjust_control);

        if (adjustType == 0) {
            this.controlLabel.setText(getString(AppResources.StringResourceIds.lbl_brightness));
        }

        if (adjustType == 1) {
            this.controlLabel.setText(getString(AppResources.StringResourceIds.lbl_contrast));
        }

        if (adjustType == 4) {
            this.controlLabel.setText(getString(AppResources.StringResourceIds.lbl_exposure));
        }

        if (adjustType == 2) {
            this.controlLabel.setText(getString(AppResources.StringResourceIds.lbl_saturation));
        }

        if (adjustType == 3) {
            this.controlLabel.setText(getString(AppResources.StringResourceIds.lbl_sharpness));
        }

        // A progress of 0.5 puts both the bar and the text at 50; the cast drops the fraction, so
        // 0.755 gives 75.
        int progress = (int) (this.adjustItem.progress * 100);
        this.seekBar.setProgress(progress);
        this.valueLabel.setText("" + progress);
    }

    private void setupSeekBarListener() {

        this.seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                // The text is updated on every change whatever fromUser says, and the value passed
                // on is progress divided by the bar's maximum.
                valueLabel.setText("" + progress);

                if (listener != null) {
                    float progressValue = progress / bubbleSeekBar.getMax();
                    DebugLog.log("#AdjustSeekControlFragment - onProgressChanged - " + progressValue);
                    listener.onValueChanged(progressValue);
                }
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });

    }

    /**
     * Receives values from both the bar and the cancel reset; while it is null, neither reaches
     * the image.
     */
    private AdjustControlFragment.AdjustValueListener listener;

    public void setListener(AdjustControlFragment.AdjustValueListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor used when the panel is opened; adjustItem must be non-null because
     * setupControls reads it.
     */
    public AdjustSeekControlFragment(int adjustType,ImageAdjustParam adjustItem) {
        this.adjustType = adjustType;
        this.adjustItem = adjustItem;
    }

    @Override
    public void onClick(View v) {
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) this.getActivity();

        if (v.getId() == AppResources.IdResources.btn_done_adjust) {
            activity.showToolFragment(4);
            activity.showMainDetailFragment();
        }

        if (v.getId() == AppResources.IdResources.btn_cancel_adjust) {
            // Cancel works in two steps: a bar away from 50 is moved back to 50 and the listener
            // gets 50 divided by the maximum, with the panel left open; a second cancel, now at
            // 50, closes it the same way done does.
            if (seekBar.getProgress() == 50) {
                activity.showToolFragment(4);
                activity.showMainDetailFragment();
            } else {
                this.seekBar.setProgress(50);
                this.valueLabel.setText("50");
                if (listener != null) {
                    float progressValue = (float) 50 / this.seekBar.getMax();
                    listener.onValueChanged(progressValue);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Shows again the back button that onCreateView hid, however the panel closes.
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) this.getActivity();
        activity.backButton.setVisibility(View.VISIBLE);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Re-created by the system without its adjustment and listener: the panel closes. This
        // runs here, not in onCreate, because onDestroy needs the host's views in place.
        if (savedInstanceState != null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        View rootView = inflater.inflate(AppResources.LayoutResources.fragment_adjust_seek_ver2, container, false);

        setupControls(rootView);
        setupSeekBarListener();

        View doneAdjustBtn = rootView.findViewById(AppResources.IdResources.btn_done_adjust);
        doneAdjustBtn.setOnClickListener(this);

        View cancelAdjustBtn = rootView.findViewById(AppResources.IdResources.btn_cancel_adjust);
        cancelAdjustBtn.setOnClickListener(this);

        // Stays hidden for as long as this panel exists; onDestroy reverses it.
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) this.getActivity();
        activity.backButton.setVisibility(View.INVISIBLE);

        return rootView;
    }
}
