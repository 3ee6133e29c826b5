/*
 * Turns a list of templates into a grid of thumbnails. The constructor snapshots each template's
 * linkThumbnail; each bind loads that image with Glide, sets the lock overlay and the new badge,
 * and installs a fresh click handler on the thumbnail. Taps reach the listener by two paths, the
 * thumbnail handler and the view holder's overlay handler, and both apply the lock rule through
 * isPurchased. Templates are read again at bind and tap time, while the row count comes from the
 * snapshot.
 */
package com.priterix.dordevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priterix.dordevan.R;
import com.priterix.dordevan.activity.SelectThumnailActivity;
import com.priterix.dordevan.model.ListTemplate;

import com.priterix.dordevan.manager.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of template thumbnails. An item is locked when the user has not purchased and its template
 * has isActive == 0. Locked items show an overlay, and a tap on them goes to onLockedItemClick
 * instead of onItemClick.
 */
public class ThumbnailGridAdapter extends RecyclerView.Adapter<ThumbnailGridAdapter.ThumbnailViewHolder> {

    /**
     * Serves as Glide's request owner, the inflater's context and the context for preference
     * reads.
     */
    private final SelectThumnailActivity activity;
    private final List<String> links = new ArrayList<>();
    private final OnThumbnailClickListener listener;
    /**
     * Kept by reference: isActive and IsNew are read from it at each bind and tap, so edits to a
     * template show on the next rebind.
     */
    private final List<ListTemplate> templates;

    /**
     * True if either the "buy_all" or the "subs_a_year" preference is true. Missing keys count as
     * not purchased. It is re-read on every call, so a purchase applies at the next bind or tap.
     */
    public static boolean isPurchased(Context context) {
        // Because || short-circuits, the second database lookup runs only when buy_all is false.
        // Example: buy_all false and subs_a_year true give true, so no overlay shows and every tap
        // goes to onItemClick.
        return DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("buy_all", false) || DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("subs_a_year", false);
    }

    public interface OnThumbnailClickListener {
        void onItemClick(int position);
        void onLockedItemClick(int position);
    }

    /**
     * Thumbnail links are copied once, here. A null or empty list gives zero items. Binding
     * indexes both lists by the same position, so templates must not shrink below the number of
     * links.
     */
    public ThumbnailGridAdapter(SelectThumnailActivity activity, List<ListTemplate> templates, OnThumbnailClickListener listener) {
        this.activity = activity;
        this.templates = templates;
        this.listener = listener;
        this.links.clear();
        if (templates != null && templates.size() > 0) {
            for (int i = 0; i < templates.size(); i++) {
                this.links.add(templates.get(i).linkThumbnail);
            }
        }
    }

    @NonNull
    @Override
    public ThumbnailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false gives the row the parent's layout params but leaves attaching to
        // RecyclerView, which adds the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_thumbnail_detail, parent, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbnailViewHolder holder, int position) {
        // linkThumbnail is appended to the fixed host prefix as-is.
        String url = "https://templates.example" + links.get(position);

        // Tying the request to the activity lets Glide cancel it when the activity is destroyed;
        // the placeholder shows until the image arrives, or stays if loading fails.
        Glide.with(activity)
                .load(url)
                .placeholder(R.drawable.loading_holder)
                .into(holder.thumbnail);

        // Only isActive == 0 counts as locked; any other value opens normally. With a null
        // listener, taps do nothing.
        holder.thumbnail.setOnClickListener(v -> {
            if (listener != null) {
                // position is the one passed to this bind and captured by the lambda, so the
                // template checked is the one the row showed when last bound.
                if (!isPurchased(activity) && templates.get(position).isActive == 0) {
                    listener.onLockedItemClick(position);
                } else {
                    listener.onItemClick(position);
                }
            }
        });

        // Uses the same lock rule as the click handler, so the overlay shows exactly when a tap
        // would be treated as locked.
        if (isPurchased(activity)){
            holder.lockOverlay.setVisibility(View.GONE);
        } else {
            if (templates.get(position).isActive == 0) {
                holder.lockOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.lockOverlay.setVisibility(View.GONE);
            }
        }

        // The badge shows only when IsNew is exactly 1.
        if (templates.get(position).IsNew == 1){
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // This is the count captured at construction, not the current size of templates.
        return links.size();
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView thumbnail;
        private final View lockOverlay;
        private final ImageView lockIcon;
        private final ImageView newBadge;

        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_thumbnail);
            lockOverlay = itemView.findViewById(R.id.isBlock);
            lockIcon = itemView.findViewById(R.id.lockIcon);
            newBadge = itemView.findViewById(R.id.new_temp);

            // Only the overlay gets its click handler here. The thumbnail's handler is set again
            // on every bind.
            lockOverlay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Overlay taps repeat the lock rule of the thumbnail handler, but they read the row's
            // position through getAdapterPosition() at the moment of the tap.
            if(isPurchased(activity)){
                onItemSelected(this);
            } else {
                if (templates.get(getAdapterPosition()).isActive == 0) {
                    listener.onLockedItemClick(getAdapterPosition());
                } else {
                    onItemSelected(this);
                }
            }
        }
    }

    /**
     * Both open paths of the overlay end here, so the listener gets the holder's position as of
     * the tap.
     */
    private void onItemSelected(ThumbnailViewHolder holder) {
        int position = holder.getAdapterPosition();
        listener.onItemClick(position);
    }
}
