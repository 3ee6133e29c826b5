/*
 * Shows a horizontal list of text colours and passes each pick, as a colour string and position,
 * to the ColorSelectListener. When the sticker currently selected in the host
 * EditThumbnailActivity is a TextSticker, its text colour is marked as selected in the list.
 * setColorListener must be called before any colour is tapped, because the adapter callback calls
 * it without a null check.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.ColorTextAdapter;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

public class TextColorFragment extends Fragment {


    private RecyclerView colorRecyclerView;
    private ColorSelectListener colorListener;


    public TextColorFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty argument bundle; the listener is supplied separately through
     * setColorListener.
     */
    public static TextColorFragment newInstance() {
        Bundle args = new Bundle();
        TextColorFragment fragment = new TextColorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList() {
        ColorTextAdapter mAdapter = new ColorTextAdapter(getContext(), new ColorTextAdapter.ColorTextListener() {
            @Override
            public void onColorSelected(String color, int position) {
                // Passes the adapter's colour string and position through unchanged.
                colorListener.onColorSelected(color, position);
            }
        });

        // The current sticker is read once, when the list is built; a later selection change does
        // not update the highlight.
        EditThumbnailActivity activity = (EditThumbnailActivity) getActivity();
        BaseSticker sticker = activity.getStickerView().getCurrentSticker();
        if (sticker instanceof TextSticker) {
            // Drops the alpha byte and pads to six upper-case hex digits: 0xFF3366CC becomes
            // "#3366CC", and 0xFF0000FF becomes "#0000FF".
            mAdapter.setSelectedColor(String.format("#%06X", (0xFFFFFF & ((TextSticker) sticker).getTextColor())));
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        colorRecyclerView.setLayoutManager(mLayoutManager);

        colorRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void bindViews(View v) {
        colorRecyclerView = v.findViewById(IdResources.textColorRcv);
    }

    public void setColorListener(ColorSelectListener colorListener) {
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
        // bindViews must run first, since setupList uses the list view it finds.
        bindViews(view);
        setupList();
        return view;
    }

    public interface ColorSelectListener {
        void onColorSelected(String color, int position);
    }
}
