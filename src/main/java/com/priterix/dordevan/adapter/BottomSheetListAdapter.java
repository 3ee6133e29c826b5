/*
 * Backs a RecyclerView of string choices shown inside a bottom sheet dialog. Each row shows one
 * string, and any row equal to the preselected string gets a check mark. A tap reports the row
 * index together with the dialog, so the listener can look up the choice in its own list and
 * dismiss the sheet.
 */
package com.priterix.dordevan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priterix.dordevan.R;

import java.util.List;

public class BottomSheetListAdapter extends RecyclerView.Adapter<BottomSheetListAdapter.BottomListViewHolder> {
    private final List<String> items;
    private final String selectedItem;
    private final BottomSheetDialog bottomSheet;
    /**
     * Public and may be null, in which case taps do nothing.
     */
    public ItemSelectListener listener;

    public BottomSheetListAdapter(List<String> items, String selectedItem, ItemSelectListener listener, BottomSheetDialog bottomSheet) {
        this.items = items;
        this.selectedItem = selectedItem;
        this.listener = listener;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onBindViewHolder(BottomListViewHolder holder, final int position) {
        holder.labelView.setText(items.get(position));
        // The position is captured when the row is bound, so it is the index into items as of that
        // bind.
        holder.labelView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemSelected(this.bottomSheet, position);
            }
        });
        // Matching uses equals on the text, so several equal items would all be checked, and a
        // null selectedItem checks none.
        if (items.get(position).equals(this.selectedItem)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // Both branches are needed because a recycled holder may still show the check from an
            // earlier row.
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public BottomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_list, parent, false);

        return new BottomListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface ItemSelectListener {
        void onItemSelected(BottomSheetDialog bottomSheet, int position);
    }

    public class BottomListViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView checkIcon;
        private final TextView labelView;

        public BottomListViewHolder(View view) {
            super(view);
            checkIcon = (AppCompatImageView) view.findViewById(R.id.iv_selected);
            labelView = (TextView) view.findViewById(R.id.tv_item);
        }
    }
}
