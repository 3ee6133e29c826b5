/*
 * Shows the cached typefaces in a horizontal, snapping list and passes each pick on to a
 * FontSelectListener. The adapter calls onFontSelected, which forwards typeface and position
 * unchanged, and drops them when no listener is set. When the activity's current sticker is a
 * TextSticker, its font style value is passed to the adapter as the selected list position. The
 * host must be an EditThumbnailActivity.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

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

import app.common.FontCache;
import app.editor.adapters.FontAdapter;
import app.res.dimen.AppResources;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

import java.util.ArrayList;
import java.util.List;

public class FontFragment extends Fragment implements FontAdapter.OnFontSelectedListener {

    private RecyclerView fontRecyclerView;
    /**
     * Replaced in onCreateView by the list from FontCache, so the empty list only exists before
     * the view is made.
     */
    private List<Typeface> fonts = new ArrayList<>();
    private FontAdapter fontAdapter;
    private FontSelectListener listener;

    public FontFragment() {
        // Required empty public constructor
    }

    public static FontFragment newInstance() {
        Bundle args = new Bundle();
        FontFragment fragment = new FontFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter's pick is passed on with its position unchanged; with no listener the pick has
     * no effect.
     */
    @Override
    public void onFontSelected(Typeface typeface, int position) {

        if (listener != null) {
            listener.onFontSelected(typeface, position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.LayoutResources.font_layout, container, false);
        fonts = FontCache.getInstance().getTypefaces();

        fontRecyclerView = view.findViewById(AppResources.IdResources.rcv_font);

        fontAdapter = new FontAdapter(getContext(), fonts, this);

        // The cast throws if the host is not an EditThumbnailActivity. For a non-text sticker, or
        // none, the adapter keeps its own default selection.
        BaseSticker currentSticker = ((EditThumbnailActivity) getActivity()).getStickerView().getCurrentSticker();
        if (currentSticker instanceof TextSticker) {
            fontAdapter.setSelectedPosition(((TextSticker) currentSticker).getFontStyle());
        }
        // LinearSnapHelper makes a fling stop with one item snapped into place in the horizontal
        // list.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(fontRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        fontRecyclerView.setLayoutManager(layoutManager);

        fontRecyclerView.setItemAnimator(new DefaultItemAnimator());
        fontRecyclerView.setAdapter(fontAdapter);

        return view;
    }


    /**
     * Can be called at any time, since the listener is read only when a font is picked.
     */
    public void setListener(FontSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by whoever applies the font; position is the index in the cached typeface list.
     */
    public interface FontSelectListener {
        void onFontSelected(Typeface typeface, int position);
    }
}
