/*
 * Used by CategoryAdapter for the thumbnail strip in each category row. Thumbnails load from the
 * CDN with Glide, a block overlay covers locked templates and a badge marks new ones. A template
 * counts as locked when neither the buy_all nor the subs_a_year flag is set and its isActive value
 * is 0. Taps on locked ones go to onPurchaseRequired, and the rest go to onItemSelected.
 */
package com.priterix.dordevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priterix.dordevan.R;
import com.priterix.dordevan.manager.DatabaseHolder;
import com.priterix.dordevan.model.ListTemplate;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailViewHolder> {
    private List<ListTemplate> templates;
    private Context context;
    private ThumbnailClickListener listener;

    // True when the user owns the full pack or a yearly subscription.
    public static boolean isUnlocked(Context context) {
        // The database lookups run on every bind and every tap. A missing key reads as false, so
        // either stored purchase unlocks all templates.
        return DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("buy_all", false)
                || DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("subs_a_year", false);
    }

    @Override
    public void onBindViewHolder(ThumbnailAdapter.ThumbnailViewHolder holder, final int position) {
        Glide.with(this.context).load("https://cdn.example" + this.templates.get(position).getLinkThumbnail()).into(holder.thumbnailView);
        // 0 is View.VISIBLE and 8 is View.GONE. Every branch sets a value because holders are
        // recycled between templates.
        if (isUnlocked(this.context)) {
            holder.blockView.setVisibility(8);
        } else if (this.templates.get(position).getIsActive() == 0) {
            holder.blockView.setVisibility(0);
        } else {
            holder.blockView.setVisibility(8);
        }
        // Only an IsNew of 1 shows the badge.
        if (this.templates.get(position).IsNew == 1) {
            holder.newBadge.setVisibility(0);
        } else {
            holder.newBadge.setVisibility(8);
        }
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are re-read here, so the route follows the purchase state at tap time,
                // not at bind time.
                if (isUnlocked(ThumbnailAdapter.this.context)) {
                    if (ThumbnailAdapter.this.listener != null) {
                        ThumbnailAdapter.this.listener.onItemSelected(position);
                    }
                } else if (((ListTemplate)ThumbnailAdapter.this.templates.get(position)).isActive == 0) {
                    ThumbnailAdapter.this.listener.onPurchaseRequired(position);
                } else if (ThumbnailAdapter.this.listener != null) {
                    ThumbnailAdapter.this.listener.onItemSelected(position);
                }
            }
        });
    }

    public interface ThumbnailClickListener {
        void onItemSelected(int position);
        void onPurchaseRequired(int position);
    }

    /**
     * The list is held by reference, so getItemCount follows its current size.
     */
    public ThumbnailAdapter(Context context, List<ListTemplate> templates, ThumbnailClickListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_thumbnail_detail, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.templates.size();
    }

    /**
     * Holds the views found once per inflated row, so binds avoid repeated lookups.
     */
    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnailView;
        private final View blockView;
        private final ImageView lockIcon;
        private final ImageView newBadge;

        public ThumbnailViewHolder(View view) {
            super(view);
            thumbnailView = (ImageView) view.findViewById(R.id.iv_thumbnail);
            blockView = view.findViewById(R.id.isBlock);
            lockIcon = (ImageView)view.findViewById(R.id.lockIcon);
            newBadge = (ImageView)view.findViewById(R.id.new_temp);
            // The empty listener makes the row clickable, so taps outside the image are consumed
            // with no effect.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
