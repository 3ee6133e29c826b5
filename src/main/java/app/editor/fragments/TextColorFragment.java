/*
 * Shows a horizontal ColorPaletteAdapter list and passes each tapped colour to a TextColorListener
 * set through setCallback. All setup happens in initViews, called from onCreateView: it builds the
 * adapter and a horizontal layout manager, then attaches both to the RecyclerView. When the host's
 * current sticker is a DrawableSticker, that sticker's colour is selected and scrolled to first.
 * Other sticker types, or no selection, leave nothing preselected.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.ColorPaletteAdapter;
import app.res.dimen.AppResources;
import app.editor.listeners.StickerTextColorFragment;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;

public class TextColorFragment extends Fragment {

    private RecyclerView colorList;
    private ColorPaletteAdapter colorAdapter;

    /**
     * The arguments are an empty Bundle; the callback must be supplied separately through
     * setCallback.
     */
    public static TextColorFragment newInstance() {

        Bundle args = new Bundle();

        TextColorFragment fragment = new TextColorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        colorList = view.findViewById(AppResources.IdResources.textColorRcv);

        this.colorAdapter = new ColorPaletteAdapter(getContext(), new ColorPaletteAdapter.ColorPaletteListener() {
            @Override
            public void onColorSelected(String hexValue, int selectedIndex) {
                // Uses callback without a null check, so setCallback must run before the list can
                // be tapped.
                callback.onTextColorSelected(hexValue, selectedIndex);
            }
        });

        androidx.recyclerview.widget.LinearLayoutManager horizontalLayoutManagaer
                = new androidx.recyclerview.widget.LinearLayoutManager(getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false);

        // The cast requires EditThumbnailVer2Activity as the host.
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) this.getActivity();
        // Selected item if user click on existed sticker image
        BaseSticker baseSticker = activity.getStickerView().getCurrentSticker();
        if (baseSticker instanceof DrawableSticker) {
            // Preselection happens only for a DrawableSticker, using its colour position as the palette
            // index.
            this.colorAdapter.setSelectedPosition(((DrawableSticker) baseSticker).getColorPosition());
            // The scroll is requested before the manager is attached; LinearLayoutManager keeps
            // the pending position and applies it on the list's first layout, so the selected
            // colour starts in view.
            horizontalLayoutManagaer.scrollToPosition(((DrawableSticker) baseSticker).getColorPosition());
        }

        colorList.setLayoutManager(horizontalLayoutManagaer);
        colorList.setAdapter(colorAdapter);
        this.colorAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the hex string and index straight from the palette adapter.
     */
    private StickerTextColorFragment.TextColorListener callback;

    public void setCallback(StickerTextColorFragment.TextColorListener callback) {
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

        View rootView = inflater.inflate(AppResources.LayoutResources.fragment_color_sticker_ver2, container, false);

        initViews(rootView);

        return rootView;
    }
}
