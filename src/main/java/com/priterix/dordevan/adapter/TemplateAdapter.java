/*
 * Lists templates as CDN thumbnails loaded by Glide, covers locked ones with a block overlay and
 * marks new ones with a badge. A template is locked only when neither purchase flag is set and its
 * isActive value is 0. Taps on locked templates go to onPurchaseRequired and all others to
 * onItemSelected. Both bind and click read the purchase flags from the database through
 * isUnlocked.
 */
package com.priterix.dordevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priterix.dordevan.R;
import com.priterix.dordevan.manager.DatabaseHolder;
import com.priterix.dordevan.model.ListTemplate;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {
    private List<ListTemplate> templates;
    private Context context;
    private TemplateClickListener listener;

    // True when the user owns the full pack or a yearly subscription.
    public static boolean isUnlocked(Context context) {
        // Each call gets the database through DatabaseHolder and reads up to two keys; a missing
        // key counts as false.
        return DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("buy_all", false)
                || DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("subs_a_year", false);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, final int position) {
        String thumbnailUrl = "https://cdn.example" + this.templates.get(position).getLinkThumbnail();
        Glide.with(this.context).load(thumbnailUrl).into(holder.thumbnailView);
        if (isUnlocked(this.context)) {
            // 0 and 8 are View.VISIBLE and View.GONE. For example, with no purchase and isActive 0
            // the overlay shows; with isActive 1, or either purchase, it is hidden.
            holder.blockView.setVisibility(8);
        } else if (this.templates.get(position).getIsActive() == 0) {
            holder.blockView.setVisibility(0);
        } else {
            holder.blockView.setVisibility(8);
        }
        // The flags are read again at tap time, so a purchase made after the row was bound already
        // routes the tap to onItemSelected.
        holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUnlocked(TemplateAdapter.this.context)) {
                    if (TemplateAdapter.this.listener != null) {
                        TemplateAdapter.this.listener.onItemSelected(position);
                    }
                } else if (((ListTemplate)TemplateAdapter.this.templates.get(position)).getIsActive() == 0) {
                    if (TemplateAdapter.this.listener != null) {
                        TemplateAdapter.this.listener.onPurchaseRequired(position);
                    }
                } else if (TemplateAdapter.this.listener != null) {
                    TemplateAdapter.this.listener.onItemSelected(position);
                }
            }
        });
        // Reads the IsNew field directly; only 1 shows the badge.
        if (this.templates.get(position).IsNew == 1) {
            holder.newBadge.setVisibility(0);
        } else {
            holder.newBadge.setVisibility(8);
        }
    }

    public interface TemplateClickListener {
        void onItemSelected(int position);
        void onPurchaseRequired(int position);
    }

    /**
     * The list is kept by reference. The listener may be null, which makes taps do nothing.
     */
    public TemplateAdapter(Context context, List<ListTemplate> templates, TemplateClickListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_template, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.templates.size();
    }

    public class TemplateViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbnailView;
        private FrameLayout blockView;
        private ImageView newBadge;

        public TemplateViewHolder(View view) {
            super(view);
            thumbnailView = (ImageView)view.findViewById(R.id.tv_template);
            newBadge = (ImageView)view.findViewById(R.id.new_temp);
            blockView = (FrameLayout)view.findViewById(R.id.blockView);
            // The empty listener makes the whole row clickable, so the row consumes taps outside
            // the image without acting on them.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
