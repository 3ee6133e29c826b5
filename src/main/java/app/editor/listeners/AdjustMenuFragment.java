/*
 * Lists the five adjustments as tappable rows; a tap asks the hosting EditThumbnailActivity to
 * open the adjustment panel for that mode index, and the Done button asks it to reset its
 * selection. The fragment keeps no state beyond the bound views.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;

public class AdjustMenuFragment extends Fragment implements View.OnClickListener {

    private LinearLayout brightnessItem, contrastItem, sharpnessItem, saturationItem, exposureItem;

    public AdjustMenuFragment() {
        // Required empty public constructor
    }


    private void bindViews(View v) {
        brightnessItem = v.findViewById(IdResources.adjust_brightness);
        contrastItem = v.findViewById(IdResources.adjust_contrast);
        sharpnessItem = v.findViewById(IdResources.adjust_sharpness);
        saturationItem = v.findViewById(IdResources.adjust_saturation);
        exposureItem = v.findViewById(IdResources.adjust_exposure);

    }


    private void setListeners() {
        brightnessItem.setOnClickListener(this);
        contrastItem.setOnClickListener(this);
        sharpnessItem.setOnClickListener(this);
        saturationItem.setOnClickListener(this);
        exposureItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The host must be an EditThumbnailActivity, or this cast throws ClassCastException.
        EditThumbnailActivity activity = (EditThumbnailActivity) getActivity();

        int id = v.getId();
        // Row ids map to the same mode indices AdjustControlFragment titles: brightness 0,
        // contrast 1, saturation 2, sharpness 3, exposure 4; the checks are independent, and only
        // one id can match a click.
        if (id == IdResources.adjust_brightness) {
            activity.showAdjustFragment(0);
        }

        if (id == IdResources.adjust_exposure) {
            activity.showAdjustFragment(4);
        }

        if (id == IdResources.adjust_contrast) {
            activity.showAdjustFragment(1);
        }

        if (id == IdResources.adjust_sharpness) {
            activity.showAdjustFragment(3);
        }

        if (id == IdResources.adjust_saturation) {
            activity.showAdjustFragment(2);
        }

        // The Done button shares this listener but is wired in onCreateView, not setListeners.
        if(id == IdResources.btn_done_adjust){
            activity.resetSelection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.fragment_adjust_img, container, false);
        // bindViews must run first so setListeners finds the rows.
        bindViews(view);
        setListeners();

        view.findViewById(IdResources.btn_done_adjust).setOnClickListener(this);

        return view;
    }

}
