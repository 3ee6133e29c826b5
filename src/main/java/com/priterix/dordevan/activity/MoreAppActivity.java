/*
 * Displays a vertical list of apps loaded from a remote JSON endpoint. onCreate binds the back
 * button and builds the RecyclerView, whose adapter is created with the apps list. When online, it
 * then shows a spinner and calls loadApps. The ApiClient callback hops to the UI thread, where
 * parseApps clears and refills the list it is given (the one passed to the adapter at setup), and
 * the adapter is notified. The spinner is hidden after both success and failure. View lookups go
 * through findCachedView, which remembers each view it finds by id.
 */
package com.priterix.dordevan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priterix.dordevan.R;
import com.priterix.dordevan.adapter.AppListAdapter;
import app.rate.util.NetworkUtils;
import com.priterix.dordevan.model.AppInfor;
import com.priterix.dordevan.network.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoreAppActivity extends AppCompatActivity implements View.OnClickListener {

    private AppListAdapter adapter;
    /**
     * This same list object is given to AppListAdapter in setupRecyclerView and refilled by
     * parseApps.
     */
    private ArrayList<AppInfor> apps = new ArrayList<>();
    private final String apiUrl;

    public final AppListAdapter getAdapter() {
        return this.adapter;
    }

    public final ArrayList<AppInfor> getApps() {
        return this.apps;
    }

    public final void setApps(ArrayList<AppInfor> arrayList) {
        this.apps = arrayList;
    }

    /**
     * Clears the given list first, so a null response leaves it empty. Each array element must
     * have Name, Icon, Package and Description string keys. A missing key or malformed JSON throws
     * JSONException, which ends the loop: entries parsed before the bad element stay in the list,
     * and later ones are dropped.
     */
    private final ArrayList<AppInfor> parseApps(String response, ArrayList<AppInfor> list) {
        list.clear();
        if (response != null) {
            try {
                final JSONArray array = new JSONArray(response);
                final int length = array.length();
                for (int i = 0; i < length; i++) {
                    final JSONObject jsonObject = array.getJSONObject(i);
                    final String name = jsonObject.getString("Name");
                    final String icon = jsonObject.getString("Icon");
                    final String packageName = jsonObject.getString("Package");
                    final String description = jsonObject.getString("Description");
                    list.add(new AppInfor(name, icon, packageName, description));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private final void loadApps() {
        new ApiClient(this).requestByFlag(
                false,
                this.apiUrl,
                null,
                new ApiClient.ResultListener() {
                    @Override
                    public void onSuccess(final int statusCode, final String response) {
                        if (response != null) {
                            // Views and the adapter are changed only inside runOnUiThread, because
                            // the network callback is not assumed to arrive on the main thread.
                            MoreAppActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // The list passed in is the current apps list, so it is filled
                                    // in place, and setApps assigns back the same object.
                                    final ArrayList<AppInfor> listApp =
                                            MoreAppActivity.this.parseApps(
                                                    response,
                                                    MoreAppActivity.this.getApps());
                                    MoreAppActivity.this.setApps(listApp);
                                    ((RecyclerView) MoreAppActivity.this.findCachedView(
                                            R.id.rcv_more_apps)).scheduleLayoutAnimation();
                                    final RecyclerView.Adapter<?> adapter = MoreAppActivity.this.getAdapter();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                        // Hides the spinner on every success, including a null
                        // response, and in onFailure too.
                        MoreAppActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ((ProgressBar) MoreAppActivity.this.findCachedView(R.id.waiting_progress_bar))
                                        .setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int statusCode) {
                        MoreAppActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                ((ProgressBar) MoreAppActivity.this.findCachedView(R.id.waiting_progress_bar))
                                        .setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }

    private final void setupRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false);
        ((RecyclerView) findCachedView(R.id.rcv_more_apps)).setLayoutManager(linearLayoutManager);
        // The adapter is built before any fetch, so it starts with the empty list and shows rows
        // only after loadApps fills it.
        this.adapter = new AppListAdapter(this.apps, this);
        ((RecyclerView) findCachedView(R.id.rcv_more_apps)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcv_more_apps)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.rcv_more_apps)).addItemDecoration(new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_more_app);
        ((LinearLayout) findCachedView(R.id.btn_back)).setOnClickListener(this);
        setupRecyclerView();
        // Offline, the list stays empty, the spinner is never shown and only a
        // short toast appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            ((ProgressBar) findCachedView(R.id.waiting_progress_bar)).setVisibility(View.VISIBLE);
            loadApps();
            return;
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.noti_noconec_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the cached view when present. Otherwise it calls findViewById and caches only a
     * non-null result, so an id that is not in the layout is looked up again on every call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                view = null;
            } else {
                cache.put(i, view);
            }
        }
        return view;
    }

    /**
     * Created in the constructor, because findCachedView runs from onCreate onward and expects the
     * map to exist.
     */
    public Map<Integer, View> viewCache;

    /**
     * Sets the endpoint used by loadApps and creates the view cache before any lifecycle callback
     * runs.
     */
    public MoreAppActivity() {
        this.apiUrl = "https://dev.appstudio.example/api/ads/v1/GetAllActiveForMoreApps";
        this.viewCache = new LinkedHashMap<>();
    }
}
