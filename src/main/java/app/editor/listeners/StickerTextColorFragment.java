/*
 * Shows a horizontal colour palette for the current sticker and forwards each pick, as a colour
 * string and palette position, to the TextColorListener. When the sticker selected in the host
 * EditThumbnailActivity's sticker view is a DrawableSticker, its stored palette position is
 * highlighted and scrolled into view; other stickers get no preselection. setColorListener must be
 * called before the user can tap a colour.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.ColorPaletteAdapter;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;

public class StickerTextColorFragment extends Fragment {

    private RecyclerView textColorRecyclerView;
    private ColorPaletteAdapter colorAdapter;
    private TextColorListener colorListener;

    public StickerTextColorFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty argument bundle; the listener is set afterwards through setColorListener.
     */
    public static StickerTextColorFragment newInstance() {
        Bundle args = new Bundle();
        StickerTextColorFragment fragment = new StickerTextColorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews(View v) {
        textColorRecyclerView = v.findViewById(IdResources.textColorRcv);

        colorAdapter = new ColorPaletteAdapter(getContext(), new ColorPaletteAdapter.ColorPaletteListener() {
            @Override
            public void onColorSelected(String color, int position) {
                // Passes the adapter's colour string and position through unchanged.
                colorListener.onTextColorSelected(color, position);
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The host must be an EditThumbnailActivity with a sticker view; the current sticker is
        // read once, when the view is built.
        EditThumbnailActivity activity = (EditThumbnailActivity) getActivity();
        BaseSticker sticker = activity.getStickerView().getCurrentSticker();
        if (sticker instanceof DrawableSticker) {
            // The sticker stores a palette position, not a colour, so it is used directly as the
            // adapter index for both highlight and scroll.
            colorAdapter.setSelectedPosition(((DrawableSticker) sticker).getColorPosition());
            mLayoutManager.scrollToPosition(((DrawableSticker) sticker).getColorPosition());
        }

        // The manager is configured, including its scroll target, before it is attached to the
        // list.
        textColorRecyclerView.setLayoutManager(mLayoutManager);

        textColorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
    }

    public void setColorListener(TextColorListener colorListener) {
        this.colorListener = colorListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.layout_color_text_fragment, container, false);
        setupViews(view);
        return view;
    }

    public interface TextColorListener {
        void onTextColorSelected(String color, int position);
    }
}
