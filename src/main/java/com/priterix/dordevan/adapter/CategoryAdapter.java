/*
 * Shows template categories as rows, each with a title, an optional new badge, a more button and a
 * horizontal thumbnail strip fed by ThumbnailAdapter. A tap on an open thumbnail shows a loading
 * dialog, checks the network, downloads the template JSON with JsonLoadTask, shows an interstitial
 * ad and then opens EditThumbnailVer2Activity. A tap on a locked thumbnail sends users without the
 * buy_all or subs_a_year flag to ShopActivity. Other users get the same JSON and the editor
 * through openEditor, with an ad first only when SHOW_ADS_THUMB_TO_EDIT is set.
 */
package com.priterix.dordevan.adapter;

import activity.EditThumbnailActivity;
import activity.EditThumbnailVer2Activity;
import activity.ShopActivity;

import app.rate.AdManager;
import app.rate.AppUtils;
import app.rate.util.NetworkUtils;
import app.common.DialogManager;
import dordevan.util.AppConstants;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;
import com.priterix.dordevan.activity.SelectThumbnailV2Activity;
import com.priterix.dordevan.manager.DatabaseHolder;
import com.priterix.dordevan.manager.SessionManager;
import com.priterix.dordevan.model.Category;
import com.priterix.dordevan.task.JsonLoadTask;

import java.util.List;

import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private List<Category> categories;
    /**
     * The host screen. It is the context for dialogs, toasts and intents, and it supplies the
     * creation name and title passed to the editor.
     */
    private SelectThumbnailV2Activity activity;
    /**
     * Receives more-button taps and may be null, in which case they are ignored.
     */
    private CategoryClickListener clickListener;

    /**
     * Chooses the editor class: EditThumbnailActivity unless AppUtils reports editor v2 enabled.
     * The token goes under stickerDataKey, the creation name under dataSizeKey and the template,
     * as JSON text, under currentTemplateKey.
     */
    private void openEditor(JSONObject jsonObject, String token) {
        Intent intent = new Intent(this.activity, EditThumbnailActivity.class);
        if (AppUtils.getInstance().isEditorV2Enabled()) {
            intent = new Intent(this.activity, EditThumbnailVer2Activity.class);
        }
        intent.putExtra(AppConstants.stickerDataKey, token);
        intent.putExtra(AppConstants.dataSizeKey, this.activity.getCreationName());
        intent.putExtra(AppConstants.currentTemplateKey, String.valueOf(jsonObject));
        this.activity.startActivity(intent);
    }

    /**
     * The start is posted to a Handler on the calling thread's looper, so it runs after the
     * current click handling returns. A BadTokenException from the start is swallowed, and nothing
     * opens.
     */
    private void openShop() {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    Intent intent = new Intent(CategoryAdapter.this.activity, ShopActivity.class);
                    CategoryAdapter.this.activity.startActivity(intent);
                    return;
                } catch (WindowManager.BadTokenException e) {
                    return;
                }
            }

        });
    }

    public interface CategoryClickListener {
        void onMoreClick(int position);
    }

    /**
     * The categories list is kept by reference, so the row count follows its current size.
     */
    public CategoryAdapter(SelectThumbnailV2Activity activity, List<Category> categories, CategoryClickListener clickListener) {
        this.activity = activity;
        this.categories = categories;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        holder.titleView.setText(this.categories.get(position).getName());
        // Only the value 1 shows the badge; any other value hides it.
        if (this.categories.get(position).getIsNew() == 1) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        // A new layout manager and inner adapter are made on every
        // bind, so a recycled row never keeps another category's list.
        holder.detailList.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        // position is the category row, captured at bind. The inner listener gets innerPosition,
        // the template's index within that category.
        holder.detailList.setAdapter(new ThumbnailAdapter(this.activity, this.categories.get(position).getListTemplate(), new ThumbnailAdapter.ThumbnailClickListener() {

            @Override
            public void onItemSelected(int innerPosition) {
                // The dialog is shown before the network check, so the offline branch below must
                // dismiss it.
                DialogManager.getInstance().showLoadingDialog(CategoryAdapter.this.activity, "Please wait...");
                boolean connected = NetworkUtils.isNetworkAvailable(CategoryAdapter.this.activity);
                if (!connected) {
                    DialogManager.getInstance().dismissLoading();
                    Toast.makeText(CategoryAdapter.this.activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The template's JSON path is appended to the fixed CDN prefix.
                final String jsonAboutUrl = "https://cdn.example" + CategoryAdapter.this.categories.get(position).getListTemplate().get(innerPosition).getLinkJsonUrl();
                // JsonLoadTask fetches the URL given to its constructor; the array passed to
                // execute carries the same string.
                new JsonLoadTask(CategoryAdapter.this.activity, jsonAboutUrl, new JsonLoadTask.ResultListener() {
                    @Override
                    public void onResult(JSONObject jsonObject) {
                        // The loading dialog stays up through the ad and is dismissed only in
                        // onAdDismissed.
                        AdManager.getInstance().showInterstitialAd(CategoryAdapter.this.activity, new AdManager.AdCallback() {
                            @Override
                            public void onAdDismissed() {
                                DialogManager.getInstance().dismissLoading();
                                // Unlike openEditor, this path always opens
                                // EditThumbnailVer2Activity and puts getCreationTitle under
                                // dataSizeKey. If the download failed, jsonObject is null and
                                // String.valueOf turns it into the text "null".
                                Intent intent = new Intent(CategoryAdapter.this.activity, EditThumbnailVer2Activity.class);
                                intent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
                                intent.putExtra(AppConstants.currentTemplateKey, String.valueOf(jsonObject));
                                intent.putExtra(AppConstants.dataSizeKey, CategoryAdapter.this.activity.getCreationTitle());
                                CategoryAdapter.this.activity.startActivity(intent);
                            }
                        });
                    }
                }).execute(new String[]{jsonAboutUrl});
            }
            @Override
            public void onPurchaseRequired(int innerPosition) {
                // No loading dialog has been shown on this path yet, so the offline case only
                // shows a toast.
                boolean connected = NetworkUtils.isNetworkAvailable(CategoryAdapter.this.activity);
                if (!connected) {
                    Toast.makeText(CategoryAdapter.this.activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without the full pack or a yearly subscription the user is sent to the shop.
                if (!DatabaseHolder.Companion.getOrCreateDatabase(CategoryAdapter.this.activity).getBoolean("buy_all", false) && !DatabaseHolder.Companion.getOrCreateDatabase(CategoryAdapter.this.activity).getBoolean("subs_a_year", false)) {
                    // Both flags default to false, so a device with no stored purchase lands in
                    // the shop.
                    CategoryAdapter.this.openShop();
                } else {
                    // Here the dialog is dismissed as soon as the JSON arrives, before any ad.
                    DialogManager.getInstance().showLoadingDialog(CategoryAdapter.this.activity,"Please wait...");
                    final String jsonInfoUrl = "https://cdn.example" + CategoryAdapter.this.categories.get(position).getListTemplate().get(innerPosition).getLinkJsonUrl();
                    (new JsonLoadTask(CategoryAdapter.this.activity, jsonInfoUrl, new JsonLoadTask.ResultListener() {
                        @Override
                        public void onResult(JSONObject jsonObject) {
                            DialogManager.getInstance().dismissLoading();
                            // With the flag unset (default false), the ad is skipped and the
                            // editor opens at once.
                            if (AppUtils.getInstance().getBoolean("SHOW_ADS_THUMB_TO_EDIT", false)) {
                                AdManager.getInstance().showInterstitialAd(CategoryAdapter.this.activity, new AdManager.AdCallback() {
                                    @Override
                                    public void onAdDismissed() {
                                        // The network is checked again after the ad has closed. If
                                        // the device is offline, it shows a toast and does not
                                        // open the editor.
                                        boolean connected = NetworkUtils.isNetworkAvailable(CategoryAdapter.this.activity);
                                        if (!connected) {
                                            Toast.makeText(CategoryAdapter.this.activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            CategoryAdapter.this.openEditor(jsonObject, SessionManager.getInstance().getToken());
                                        }
                                    }
                                });
                            } else {
                                boolean connected = NetworkUtils.isNetworkAvailable(CategoryAdapter.this.activity);
                                if (!connected) {
                                    Toast.makeText(CategoryAdapter.this.activity, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                                } else {
                                    CategoryAdapter.this.openEditor(jsonObject, SessionManager.getInstance().getToken());
                                }
                            }
                        }
                    })).execute(new String[]{jsonInfoUrl});
                }
            }
        }));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches it.
        View v = LayoutInflater.from(this.activity).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView detailList;
        private TextView titleView;
        private TextView moreButton;
        private ImageView newBadge;

        public CategoryViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titleView = (TextView) itemLayoutView.findViewById(R.id.tv_title);
            newBadge = (ImageView) itemLayoutView.findViewById(R.id.new_noti);
            detailList = (RecyclerView) itemLayoutView.findViewById(R.id.rcv_detail_category);
            moreButton = (TextView) itemLayoutView.findViewById(R.id.tv_more);
            // Set once per holder rather than on each bind. getAdapterPosition is read at click
            // time, so it gives the row's current position, or RecyclerView.NO_POSITION (-1) while
            // the row is being removed.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    if (CategoryAdapter.this.clickListener != null) {
                        CategoryAdapter.this.clickListener.onMoreClick(CategoryViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }
}
