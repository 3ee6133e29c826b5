/*
 * Shows a horizontal list of colours and forwards the one tapped to a ColorSelectListener set
 * through setCallback. onCreateView inflates the layout, initViews finds the RecyclerView, and
 * setupColorList then builds a ColorTextAdapter on it, so initViews must come first. If the host's
 * sticker view has a TextSticker selected, that sticker's current colour is marked in the list.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.ColorTextAdapter;
import app.res.dimen.AppResources;
import app.editor.listeners.TextColorFragment.ColorSelectListener;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

public class StickerColorFragment extends Fragment {

    private RecyclerView colorList;

    /**
     * The arguments are an empty Bundle; all state comes later through setCallback and the host's
     * current sticker.
     */
    public static StickerColorFragment newInstance() {

        Bundle args = new Bundle();

        StickerColorFragment fragment = new StickerColorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupColorList() {

        ColorTextAdapter colorAdapter = new ColorTextAdapter(
                this.getContext(),
                new ColorTextAdapter.ColorTextListener() {
                    @Override
                    public void onColorSelected(String colorValue, int position) {
                        // setCallback must have been called before a colour is tapped, since
                        // callback is used here without a null check.
                        callback.onColorSelected(colorValue, position);
                    }
                }
        );

        // The host must be EditThumbnailVer2Activity with a sticker view; with no sticker
        // selected, or a non-text one, no colour is preselected.
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) this.getActivity();
        // This is the selected item if user click on existed sticker image
        BaseSticker baseSticker = activity.getStickerView().getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            int intColor = ((TextSticker) baseSticker).getTextColor();
            // The mask drops the alpha byte so the string always has six hex digits: 0x80FF0000
            // becomes "#FF0000".
            String strColor = String.format("#%06X", 0xFFFFFF & intColor);
            colorAdapter.setSelectedColor(strColor);
        }

        androidx.recyclerview.widget.LinearLayoutManager horizontalLayoutManagaer
                = new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false);
        colorList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        colorList.setLayoutManager(horizontalLayoutManagaer);
        colorList.setAdapter(colorAdapter);

        colorAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        colorList = view.findViewById(AppResources.IdResources.textColorRcv);
    }

    /**
     * Set by the host; receives the colour string and its list position exactly as the adapter
     * reports them.
     */
    private ColorSelectListener callback;

    public void setCallback(ColorSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(AppResources.LayoutResources.fragment_color_ver2, container, false);

        initViews(rootView);
        setupColorList();

        return rootView;
    }
}
