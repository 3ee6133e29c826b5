/*
 * Shows the typefaces from FontCache as a horizontal, snapping list and passes the user's pick on
 * to a FontSelectListener. onCreateView fills a FontAdapter with the cached list and highlights
 * the current text sticker's font style. It also registers this fragment as the adapter's
 * callback, so a tap in the list arrives in onFontSelected, which forwards the typeface and its
 * position. The listener comes from setFontListener; while none is set, picks are dropped.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import app.editor.adapters.FontAdapter;
import app.editor.listeners.FontFragment.FontSelectListener;
import app.common.FontCache;
import app.res.dimen.AppResources;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

import java.util.ArrayList;
import java.util.List;

public class FontPickerFragment
        extends Fragment
        implements FontAdapter.OnFontSelectedListener {

    private RecyclerView fontList;

    /**
     * Replaced in onCreateView by the cache's list, so this empty list is only seen before the
     * view exists.
     */
    private List<Typeface> fonts = new ArrayList<>();

    private FontSelectListener fontListener;

    private FontAdapter fontAdapter;

    public static FontPickerFragment newInstance() {
        Bundle args = new Bundle();
        FontPickerFragment fragment = new FontPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFontSelected(Typeface type, int position) {
        // With no listener set, a pick is ignored rather than throwing.
        if (fontListener != null) {
            fontListener.onFontSelected(type, position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(AppResources.LayoutResources.fragment_font_ver2, container, false);
        fonts = FontCache.getInstance().getTypefaces();
        fontList = view.findViewById(AppResources.IdResources.rcv_font);
        fontAdapter = new FontAdapter(getContext(), fonts, this);
        // The cast requires the host to be an EditThumbnailVer2Activity. The sticker's font style
        // value is used directly as the highlighted position, so it has to line up with an index
        // in the cache's list.
        BaseSticker sticker = ((EditThumbnailVer2Activity) getActivity()).getStickerView().getCurrentSticker();
        if (sticker instanceof TextSticker) {
            fontAdapter.setSelectedPosition(((TextSticker) sticker).getFontStyle());
        }
        // The snap helper makes a fling settle with one font item centred instead of stopping
        // between items.
        new LinearSnapHelper().attachToRecyclerView(fontList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        fontList.setLayoutManager(layoutManager);
        fontList.setItemAnimator(new DefaultItemAnimator());
        fontList.setAdapter(fontAdapter);
        return view;
    }

    public void setFontListener(FontSelectListener fontListener) {
        this.fontListener = fontListener;
    }
}
