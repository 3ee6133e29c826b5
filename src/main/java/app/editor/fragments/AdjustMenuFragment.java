/*
 * Shows the row of adjustment buttons (brightness, contrast, sharpness, saturation, exposure) plus
 * a done button, and turns a tap into a call on the host EditThumbnailVer2Activity. onCreateView
 * inflates the layout, bindViews looks up the five buttons and setClickListeners registers this
 * fragment on them, so bindViews must run first; the done button is looked up and wired separately
 * right after. onClick maps the tapped view's id to a filter code for showFilterFragment, or to
 * resetSelection for done.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.res.dimen.AppResources;

/**
 * Displays the adjust menu.
 */
public class AdjustMenuFragment extends Fragment implements View.OnClickListener {

    private LinearLayout brightnessButton;
    private LinearLayout contrastButton;
    private LinearLayout sharpnessButton;
    private LinearLayout saturationButton;
    private LinearLayout exposureButton;

    /**
     * Each id must exist in fragment_adjust_ver2; a missing one leaves its field null and
     * setClickListeners then fails on it.
     */
    private void bindViews(View rootView) {
        this.brightnessButton = rootView.findViewById(AppResources.IdResources.adjust_brightness);
        this.contrastButton = rootView.findViewById(AppResources.IdResources.adjust_contrast);
        this.sharpnessButton = rootView.findViewById(AppResources.IdResources.adjust_sharpness);
        this.saturationButton = rootView.findViewById(AppResources.IdResources.adjust_saturation);
        this.exposureButton = rootView.findViewById(AppResources.IdResources.adjust_exposure);
    }

    private void setClickListeners() {
        this.brightnessButton.setOnClickListener(this);
        this.contrastButton.setOnClickListener(this);
        this.sharpnessButton.setOnClickListener(this);
        this.saturationButton.setOnClickListener(this);
        this.exposureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The host must be EditThumbnailVer2Activity, or this cast throws. Codes sent are
        // brightness 0, contrast 1, saturation 2, sharpness 3 and exposure 4, the same codes
        // AdjustSeekControlFragment uses to pick its label.
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) this.getActivity();
        int id = v.getId();

        if (id == AppResources.IdResources.adjust_brightness) {
            activity.showFilterFragment(0);
        }

        if (id == AppResources.IdResources.adjust_exposure) {
            activity.showFilterFragment(4);
        }

        if (id == AppResources.IdResources.adjust_contrast) {
            activity.showFilterFragment(1);
        }

        if (id == AppResources.IdResources.adjust_sharpness) {
            activity.showFilterFragment(3);
        }

        if (id == AppResources.IdResources.adjust_saturation) {
            activity.showFilterFragment(2);
        }

        if (id == AppResources.IdResources.btn_done_adjust) {
            activity.resetSelection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(AppResources.LayoutResources.fragment_adjust_ver2, container, false);

        bindViews(rootView);
        setClickListeners();
        View btnDoneAdjust = rootView.findViewById(AppResources.IdResources.btn_done_adjust);
        btnDoneAdjust.setOnClickListener(this);
        return rootView;
    }

}
