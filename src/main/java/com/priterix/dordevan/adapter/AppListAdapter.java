/*
 * Binds a list of app entries to RecyclerView rows showing each entry's icon, name and
 * description, and turns a row tap into a request to open that app's store page. The adapter keeps
 * the list and the Context, and each view holder reads them back through getApps and getContext at
 * click time. The holder picks the entry by its current adapter position rather than the index it
 * was bound with. A long press shows a short toast and consumes the event.
 */
package com.priterix.dordevan.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.priterix.dordevan.R;
import com.priterix.dordevan.model.AppInfor;

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Held by reference, not copied; binding, the item count and clicks all read this same list.
     */
    private ArrayList<AppInfor> apps;
    private Context context;

    public AppListAdapter(ArrayList<AppInfor> arrayList, Context context) {
        this.apps = arrayList;
        this.context = context;
    }

    public final ArrayList<AppInfor> getApps() {
        return this.apps;
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onBindViewHolder(AppViewHolder viewHolder, int i) {
        // Glide loads the icon asynchronously into the row's ImageView, while name and description
        // are set at once from the same entry.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.apps.get(i).getIcon());
        request.thumbnail(0.2f);
        request.into(viewHolder.getIcon());
        viewHolder.getName().setText(this.apps.get(i).getName());
        viewHolder.getDescription().setText(this.apps.get(i).getDescription());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is passed only for layout params.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_more_apps, viewGroup, false);
        return new AppViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        private ImageView icon;
        private TextView description;
        private TextView name;

        public AppViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.icon);
            this.description = view.findViewById(R.id.des);
            this.name = view.findViewById(R.id.nam);
            view.setOnClickListener(v -> openStore(AppListAdapter.this, this, v));
            view.setOnLongClickListener(this);
        }

        // Opens the store page of the clicked app, falling back to the web store
        private static final void openStore(AppListAdapter adapter, AppViewHolder holder, View view) {
            try {
                // getAdapterPosition returns -1 while the row has no position, for example during
                // removal; get(-1) then throws IndexOutOfBoundsException, which the outer catch
                // logs, so the tap does nothing.
                String packageName = adapter.getApps().get(holder.getAdapterPosition()).getPackageName();
                try {
                    // Tries the store app's market scheme first; if no activity handles it, the
                    // same package id is opened as a web page.
                    adapter.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    adapter.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        public final TextView getDescription() {
            return this.description;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getName() {
            return this.name;
        }

        @Override
        public boolean onLongClick(View view) {
            Toast.makeText(AppListAdapter.this.getContext(), "1", Toast.LENGTH_LONG).show();
            // Returning true consumes the long press, so no click fires for the same touch.
            return true;
        }
    }
}
