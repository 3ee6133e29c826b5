/*
 * Shows the texture choices in a horizontal list and reports a tap to the listener that
 * TextEditorFragment registers. When the view is created it fetches the names, builds the adapter,
 * and preselects the entry whose position is stored in the current text sticker's secondary colour
 * value, which is where TextEditorFragment's onTextureSelected saved it.
 */
package app.editor.listeners;

import activity.EditThumbnailActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FontCache;
import app.editor.adapters.TextureAdapter;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import thumbnail.maker.app.R;

import java.util.ArrayList;
import java.util.List;

public class TextureFragment extends Fragment {
    /**
     * Must be set through setListener before the user can tap an entry, since the adapter callback
     * dereferences it without a check.
     */
    private TextureListener listener;
    private TextureAdapter adapter;
    private Context context;
    private List<String> textures = new ArrayList<>();
    private RecyclerView textureList;

    public TextureFragment() {
    }

    public static TextureFragment newInstance() {
        Bundle args = new Bundle();
        TextureFragment fragment = new TextureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(TextureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system without its listener: the panel closes.
        if (savedInstanceState != null) getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.texture_fragment, container, false);
        textureList = view.findViewById(R.id.rcv_texture);
        // Names come from FontCache's asset name list, so each tap passes one of those names on as
        // the texture path.
        textures = FontCache.getInstance().getAssetNames();
        setupAdapter();
        return view;
    }

    /**
     * The highlighted entry is copied from the sticker when the panel opens; with no text sticker
     * selected the adapter keeps its default position.
     */
    private void setupAdapter() {
        adapter = new TextureAdapter(getContext(), textures, new TextureAdapter.OnTextureSelectedListener() {
            @Override
            public void onTextureSelected(String name, int position) {
                listener.onTextureSelected(name, position);
            }
        });

        StickerView stickerView = ((EditThumbnailActivity) getActivity()).getStickerView();
        BaseSticker baseSticker = stickerView.getCurrentSticker();
        if (baseSticker instanceof TextSticker) {
            TextSticker sticker = (TextSticker) baseSticker;
            int p = sticker.getSecondaryColor();
            adapter.setSelectedPosition(p);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        textureList.setLayoutManager(linearLayoutManager);
        textureList.setAdapter(adapter);
    }

    public interface TextureListener {
        void onTextureSelected(String name, int position);
    }
}
