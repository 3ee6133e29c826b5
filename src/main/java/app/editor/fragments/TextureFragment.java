/*
 * Shows a horizontal list of texture names taken from FontCache's asset names and forwards a
 * picked texture's path and position to a TextureListener. When the view is built it also reads
 * the current text sticker's secondary value, which TextStyleFragment stores as the texture
 * position, and marks that entry as selected.
 */
package app.editor.fragments;

import activity.EditThumbnailVer2Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FontCache;
import app.editor.adapters.TextureAdapter;
import app.editor.listeners.TextureFragment.TextureListener;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;

import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.TextSticker;

import java.util.ArrayList;
import java.util.List;

public class TextureFragment extends Fragment {
    private Context context;
    private RecyclerView recyclerView;
    private TextureAdapter adapter;
    /**
     * Replaced by the asset-name list in onCreateView; the empty start list is only seen before
     * that.
     */
    private List<String> textures = new ArrayList<>();
    private TextureListener listener;
    public static TextureFragment newInstance() {

        Bundle bundle = new Bundle();
        TextureFragment fragment = new TextureFragment();
        fragment.setArguments(bundle);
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
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(LayoutResources.fragment_texture_ver2, container, false);
        recyclerView = inflate.findViewById(IdResources.rcv_texture);
        textures = FontCache.getInstance().getAssetNames();
        setupAdapter();
        return inflate;
    }

    /**
     * Must run after recyclerView is bound in onCreateView.
     */
    private void setupAdapter() {
        adapter = new TextureAdapter(getContext(), textures, new TextureAdapter.OnTextureSelectedListener() {
            @Override
            public void onTextureSelected(String stringPathBg, int position) {
                // Forwards without a null check, so setListener must have been called first.
                listener.onTextureSelected(stringPathBg, position);
            }
        });
        // The host must be an EditThumbnailVer2Activity, or this cast throws.
        EditThumbnailVer2Activity activity = (EditThumbnailVer2Activity) getActivity();

        BaseSticker currentSticker = activity.getStickerView().getCurrentSticker();

        if(currentSticker instanceof TextSticker){
            // Holds the last picked texture position, or -1 after a text color pick, and is handed
            // to the adapter as its selected position.
            int selectedPosition = ((TextSticker) currentSticker).getSecondaryColor();
            adapter.setSelectedPosition(selectedPosition);
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);


        recyclerView.setAdapter(adapter);
    }
}
