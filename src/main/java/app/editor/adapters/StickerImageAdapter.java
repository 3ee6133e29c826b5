/*
 * Shows sticker thumbnails loaded by URL with Glide, and reports taps as a position plus the URL
 * of the tapped item. A null or empty URL list gives zero rows, and binding and clicking check for
 * that case too. Download and premium badges on each row are shown or hidden from the static
 * StickerV2Activity.hideStickerBadges flag when the holder is created.
 */
package app.editor.adapters;

import activity.StickerV2Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.dimen.AppResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class StickerImageAdapter extends RecyclerView.Adapter<StickerImageAdapter.ImageHolder> {
    private final Context context;
    private final List<String> urls;

    public interface OnImageClickListener {
        void onImageClick(int position, String urlImage);
    }

    private final OnImageClickListener listener;

    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final ImageView imageView;
        private final ImageView checkIcon;
        private final ImageView downloadIcon;
        private final ImageView premiumIcon;

        public ImageHolder(View view) {
            super(view);
            this.imageView = view.findViewById(AppResources.IdResources.sticker_detail);
            this.checkIcon = view.findViewById(AppResources.IdResources.btn_check);
            this.downloadIcon = view.findViewById(AppResources.IdResources.btn_download);
            this.premiumIcon = view.findViewById(AppResources.IdResources.btn_premium);
            view.setOnClickListener(this);
            // The flag is read once per holder. Bind doesn't touch the badges, so a later change
            // to the flag affects only holders created after it.
            if (StickerV2Activity.hideStickerBadges){
                downloadIcon.setVisibility(View.GONE);
                premiumIcon.setVisibility(View.GONE);
            } else {
                downloadIcon.setVisibility(View.VISIBLE);
                premiumIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap between the full refresh below and the next layout has no position yet.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The URL is taken at the adapter position, while the reported position is the layout
            // position. The two differ only while list updates are waiting for layout.
            if (StickerImageAdapter.this.listener != null && StickerImageAdapter.this.urls != null && StickerImageAdapter.this.urls.size() > 0) {
                String baseUrl = StickerImageAdapter.this.urls.get(getAdapterPosition());
                listener.onImageClick(getLayoutPosition(), baseUrl);
            }
            // Rebinds every row. The adapter keeps no selection of its own.
            notifyDataSetChanged();
        }
    }

    public StickerImageAdapter(Context context, List<String> list, OnImageClickListener listener) {
        this.context = context;
        this.urls = list;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        if (this.urls != null && this.urls.size() > 0) {
            // Raw RequestBuilder calls return untyped builders, hence the casts. The bitmap is
            // decoded at 200 by 200 pixels, shows the no_wifi drawable while loading, and is
            // cached on disk in both source and decoded form.
            RequestBuilder builder = Glide.with(this.context).asBitmap();
            builder.load(this.urls.get(position));
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) builder.override(200, 200))
                    .placeholder(AppResources.DrawableIds.no_wifi))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.imageView);
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(AppResources.LayoutResources.item_detail_sticker, parent, false);
        return new ImageHolder(v);
    }

    @Override
    public int getItemCount() {
        // Null and empty both map to zero rows, so bind never runs against a missing list.
        if (this.urls != null && this.urls.size() > 0) {
            return this.urls.size();
        }
        return 0;
    }
}
