package app.editor.adapters;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.rate.AppUtils;
import app.common.DialogManager;
import app.editor.models.sticker.StickerGroupList;
import app.editor.models.sticker.StickerItem;
import app.res.dimen.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for displaying detailed stickers in a RecyclerView.
 *
 * This adapter handles the binding of sticker data to views within a RecyclerView,
 * allowing users to select stickers and view their details.
 */
public class StickerDetailAdapter extends RecyclerView.Adapter<StickerDetailAdapter.StickerDetailHolder> {
    /**
     * Represents the currently selected position of the sticker in the RecyclerView.
     * This value is used to track which sticker has been selected by the user.
     */
    public int selectedPosition;

    /**
     * Context of the activity or fragment that uses this adapter.
     * Used for accessing resources, layouts, and other context-specific functionalities.
     */
    private Context context;

    /**
     * Holds the data and details of the sticker group to be displayed within the RecyclerView adapter.
     * This category includes the metadata and a list of stickers belonging to the group.
     */
    private StickerGroupList category;

    /**
     * Listener interface for handling interactions with stickers.
     * When a sticker is clicked, this listener provides callbacks to pass the sticker image URL
     * and its position within the RecyclerView to the implementing class.
     */
    private OnStickerClickListener listener;

    /**
     * List of URLs; it is cleared on construction and not otherwise filled.
     */
    private final List<String> urls = new ArrayList();

    /**
     * Constructs a StickerDetailAdapter for managing and displaying sticker details within a RecyclerView.
     *
     * @param context  The context from which this adapter is created. Typically the current activity or application context.
     * @param category The sticker group data that includes information about the stickers to be displayed.
     * @param listener An implementation of {@link OnStickerClickListener} to handle sticker click events.
     */
    public StickerDetailAdapter(Context context, StickerGroupList category, OnStickerClickListener listener) {
        this.context = context;
        urls.clear();
        this.category = category;
        this.listener = listener;
    }

    /**
     * Binds the sticker data to the ViewHolder at the specified position.
     * This method loads the sticker image using Glide, sets the appropriate visibility for icons,
     * and handles any additional data binding required for each sticker item.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the item at the given position.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(StickerDetailHolder holder, int position) {
        // The image URL is the fixed host followed by the sticker's image path. onClick builds the
        // same string, so the two must change together.
        String baseUrl = "https://assets.example" + this.category.getStickers().get(position).getImagePath();
        RequestBuilder b = Glide.with(this.context).asBitmap();
        // The thumbnail request is limited to 200 by 200 pixels before it is loaded into the
        // holder's image view.
        b.load(baseUrl);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) b.override(200, 200))
                .placeholder(AppResources.DrawableIds.no_wifi))
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumbnail);
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The saved file is named by the group name plus the row position. For example, group
        // "Cats" at position 3 gives Cats3.png in this folder. Because the name depends on
        // position, reordering the stickers changes which file each row matches.
        File myDir = new File(picturesDir, "DordeVan/.ThumbnailSticker");
        // A saved file for this sticker marks it as already downloaded
        if (new File(myDir, this.category.getName() + position + ".png").exists()) {
            // Both icons are set in each branch because recycled holders keep the visibility of
            // the row they last showed.
            holder.downloadIcon.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.GONE);
        }
        // A premium value of 0 means the sticker is free, and any other value shows the badge.
        // getPremium() must not return null, since it is unboxed.
        if (((StickerItem) this.category.getStickers().get(position)).getPremium().intValue() == 0) {
            holder.premiumIcon.setVisibility(View.GONE);
        } else {
            holder.premiumIcon.setVisibility(View.VISIBLE);
        }
        // This check comes after the per-sticker rule, so a premium user never sees the badge
        // whatever the sticker's flag.
        if (AppUtils.isPremium(this.context)) {
            holder.premiumIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Creates and inflates the view for each item in the RecyclerView.
     *
     * @param parent   The ViewGroup the new view will be added to after it is bound to an adapter position.
     * @param viewType The view type of the new view. This is not used in this implementation.
     * @return A new StickerDetailHolder containing the inflated view.
     */
    @Override
    public StickerDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.context).inflate(AppResources.LayoutResources.item_detail_sticker, parent, false);
        // This runs for every holder created, not only the first, so the loading dialog is
        // dismissed repeatedly while the list fills.
        DialogManager.getInstance().dismissLoading();
        return new StickerDetailHolder(v);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in the data set.
     */
    @Override
    public int getItemCount() {
        // The category and its sticker list must be non-null. An empty list shows no rows.
        return this.category.getStickers().size();
    }

    /**
     * ViewHolder class for managing views within the item layout.
     */
    public class StickerDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView thumbnail;
        private final ImageView checkIcon;
        private final ImageView downloadIcon;
        private final ImageView premiumIcon;

        /**
         * Constructs a new StickerDetailHolder instance and initializes its views.
         *
         * @param view The view associated with this holder.
         */
        public StickerDetailHolder(View view) {
            super(view);
            this.thumbnail   = view.findViewById(AppResources.IdResources.sticker_detail);
            this.checkIcon   = view.findViewById(AppResources.IdResources.btn_check);
            this.downloadIcon = view.findViewById(AppResources.IdResources.btn_download);
            this.premiumIcon  = view.findViewById(AppResources.IdResources.btn_premium);
            view.setOnClickListener(this);
        }

        /**
         * Handles click events for the view.
         *
         * @param view The view that was clicked.
         */
        @Override
        public void onClick(View view) {
            // A tap between the full refresh below and the next layout has no position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (StickerDetailAdapter.this.listener != null) {
                // Same URL form as onBindViewHolder.
                String baseUrl = "https://assets.example" + StickerDetailAdapter.this.category.getStickers().get(getAdapterPosition()).getImagePath();
                listener.onStickerClick(baseUrl, getLayoutPosition());
            }
            // The listener runs before the selection is stored. The full refresh then rebinds
            // every row and re-checks the saved files, so a sticker saved during the callback
            // shows its check icon.
            StickerDetailAdapter.this.selectedPosition = getAdapterPosition();
            StickerDetailAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Callback interface to be implemented by those interested in receiving notifications when a sticker is clicked.
     */
    public interface OnStickerClickListener {
        void onStickerClick(String url, int position);
    }
}
