/*
 * Shows one category's templates in a two-column grid and opens the editor or the shop when one is
 * tapped. onCreate reads the category, title and category key from the intent before building the
 * views, because setupViews depends on them. Selecting a template downloads its JSON and passes
 * it, with the session token and category key, to EditThumbnailVer2Activity. A template that needs
 * a purchase opens ShopActivity instead, and both taps stop with a toast when there is no network.
 */
package com.priterix.dordevan.activity;

import activity.EditThumbnailVer2Activity;
import activity.ShopActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DialogManager;
import app.rate.util.NetworkUtils;

import com.google.gson.Gson;
import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.TemplateAdapter;
import com.priterix.dordevan.manager.SessionManager;
import com.priterix.dordevan.model.Category;
import com.priterix.dordevan.task.JsonLoadTask;

import dordevan.util.AppConstants;

public class DetailCategoryActivity extends AppCompatActivity {

    private ImageView closeButton;
    private TextView titleView;
    private RecyclerView recyclerView;

    private Category category;
    private String title;
    private String categoryKey;

    private void readIntentExtras() {
        Gson gson = new Gson();
        String cate = getIntent().getStringExtra("CATEGORY");
        // The category arrives as a JSON string and is rebuilt with Gson; if the extra is absent,
        // category is null and the grid stays empty.
        category = gson.fromJson(cate, Category.class);
        title = getIntent().getStringExtra("TITLE_CATEGORY");
        // This value is only carried through and forwarded to the editor under the same
        // AppConstants.dataSizeKey key.
        categoryKey = getIntent().getStringExtra(AppConstants.dataSizeKey);
    }

    private void setupViews() {
        closeButton = findViewById(R.id.btn_close);
        titleView = findViewById(R.id.title_category);
        if (title != null) {
            titleView.setText(title);
        }
        recyclerView = findViewById(R.id.rcv_detail_temp);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Without a parsed category no adapter or layout manager is set.
        if (category != null) {
            TemplateAdapter templateAdapter = new TemplateAdapter(this, category.getListTemplate(), new TemplateAdapter.TemplateClickListener() {
                @Override
                public void onItemSelected(int data) {
                    if (!NetworkUtils.isNetworkAvailable(DetailCategoryActivity.this)) {
                        Toast.makeText(DetailCategoryActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    DialogManager.getInstance().showLoadingDialog(DetailCategoryActivity.this, "Please wait...");
                    // The template's link path is appended to a fixed base address; the index from
                    // the click points into the same list the adapter displays.
                    String URL = "https://templates.example" + category.getListTemplate().get(data).getLinkJsonUrl();
                    // Runs after the download: it dismisses the loading dialog and starts the
                    // editor with the loaded object converted to a string.
                    JsonLoadTask jsonLoadTask = new JsonLoadTask(DetailCategoryActivity.this, URL, object -> {
                        DialogManager.getInstance().dismissLoading();
                        Intent intent = new Intent(DetailCategoryActivity.this, EditThumbnailVer2Activity.class);
                        intent.putExtra(AppConstants.stickerDataKey, SessionManager.getInstance().getToken());
                        intent.putExtra(AppConstants.currentTemplateKey, String.valueOf(object));
                        intent.putExtra(AppConstants.dataSizeKey, categoryKey);
                        startActivity(intent);
                    });
                    jsonLoadTask.execute(URL);
                }

                @Override
                public void onPurchaseRequired(int data) {
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        Toast.makeText(DetailCategoryActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    openShop();
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(templateAdapter);
            templateAdapter.notifyDataSetChanged();
        }
    }

    private void openShop() {
        final Handler handler = new Handler();
        // The shop start is posted to this thread's message queue; a BadTokenException while
        // starting is caught and ignored, so the tap simply does nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(DetailCategoryActivity.this, ShopActivity.class);
                    startActivity(intent);
                }catch (WindowManager.BadTokenException e) {
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_category);
        readIntentExtras();
        setupViews();
    }
}
