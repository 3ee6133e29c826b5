/*
 * Shows texture thumbnails in a RecyclerView, building each image URL from
 * AppConstants.assetUrlPrefix plus the texture name and loading it with Glide. A tap stores the
 * row's position, passes the bare texture name and the position to the listener, and refreshes all
 * rows so only the selected one shows its indicator. setSelectedPosition presets the selection
 * without refreshing.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.dimen.AppResources;
import dordevan.util.AppConstants;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureHolder> {
    private List<String> textures = new ArrayList();
    /**
     * Package-private, so other code in this package can read or set it directly. -1 selects no
     * row.
     */
    int selectedPosition = -1;
    private final Context context;
    private final OnTextureSelectedListener listener;

    public TextureAdapter(Context context, List<String> textures, OnTextureSelectedListener listener){
        this.context = context;
        this.textures = textures;
        this.listener = listener;
    }

    public OnTextureSelectedListener getListener() {
        return listener;
    }

    public interface OnTextureSelectedListener {
        void onTextureSelected(String textureName, int position);
    }

    public class TextureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView textureImage, selectIndicator;

        public TextureHolder(View view) {
            super(view);
            textureImage = view.findViewById(AppResources.IdResources.sticker_category);
            selectIndicator = view.findViewById(AppResources.IdResources.color_text_Select);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();
                // A tap between the full refresh below and the next layout has no position yet.
                if (position == RecyclerView.NO_POSITION) return;
                selectedPosition = position;
                if (TextureAdapter.this.getListener() != null){
                    // The listener gets the name as stored in the list, not the prefixed URL used
                    // for loading.
                    TextureAdapter.this.getListener().onTextureSelected(textures.get(position), position);
                }
                notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(TextureHolder holder, int position) {
        // The stored name is appended to the prefix unchanged, so a list entry must already hold
        // whatever path the prefix expects after it.
        String textureName = AppConstants.assetUrlPrefix + textures.get(position);
        Glide.with(context).load(textureName).into(holder.textureImage);
        // Visibility is set in both branches on every bind, so a recycled row never keeps an old
        // indicator.
        if (selectedPosition == position)
            holder.selectIndicator.setVisibility(View.VISIBLE);
        else
            holder.selectIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public TextureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutResources.item_bg_texture, parent, false);
        return new TextureHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.textures.size();
    }

    public void setSelectedPosition(int position) {
        // This only stores the position. The indicator moves at the next bind.
        this.selectedPosition = position;
    }
}
