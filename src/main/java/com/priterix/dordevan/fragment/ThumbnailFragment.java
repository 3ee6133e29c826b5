/*
 * One page of the template picker hosted by SelectThumnailActivity, showing the templates given at
 * construction in a two-column grid. A normal tap downloads that template's JSON with
 * JsonLoadTask, logs an analytics event, and opens one of two editor activities, sometimes after
 * an interstitial ad. A tap on a locked item opens the shop directly when the host's
 * interstitialAd field is null; otherwise it shows PremiumDialog first. The canDownload flag and a
 * 250 ms handler throttle repeated taps. The countDownTimer field is shared between onItemClick,
 * which starts it, and the download callback, which cancels it.
 */
package com.priterix.dordevan.fragment;

import activity.EditThumbnailActivity;
import activity.EditThumbnailVer2Activity;
import activity.ShopActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priterix.dordevan.R;
import com.priterix.dordevan.activity.SelectThumnailActivity;
import com.priterix.dordevan.adapter.ThumbnailGridAdapter;
import com.priterix.dordevan.dialog.PremiumDialog;
import com.priterix.dordevan.model.ListTemplate;
import com.priterix.dordevan.manager.SessionManager;
import com.priterix.dordevan.task.JsonLoadTask;

import common.AnalyticsEvents;
import app.common.DialogManager;
import dordevan.util.AppConstants;
import app.rate.AdManager;
import app.rate.AppUtils;
import app.rate.core.util.AdPlacement;
import app.rate.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThumbnailFragment extends Fragment implements ThumbnailGridAdapter.OnThumbnailClickListener {

    /**
     * Filled from getActivity in onCreateView when unset, then handed to the adapter in
     * setupRecycler.
     */
    private SelectThumnailActivity activity;
    private ThumbnailGridAdapter adapter;
    /**
     * The constructor replaces this with the caller's list. The adapter receives the same
     * reference, and adapter positions index into it.
     */
    private List<ListTemplate> templates = new ArrayList<>();
    private final List<String> templatesName = new ArrayList<>();
    private RecyclerView thumbnailList;
    private PremiumDialog bottomDialog;

    /**
     * Set only by the two-argument constructor. It is used for the grid layout, the download task,
     * the premium sheet and the editor intents.
     */
    private Context context;
    /**
     * False for 250 ms after a download starts. Taps in that window start nothing.
     */
    private boolean canDownload = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the framework, this page lacks its templates and context: it removes
        // itself, and the host makes new pages when its categories load again.
        if (savedInstanceState != null) {
            // Removal is committed asynchronously, so onCreateView may still run once for this
            // page.
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.thumbnail_fragment, container, false);

        if(activity == null) {
            activity = (SelectThumnailActivity) getActivity();
        }

        thumbnailList = view.findViewById(R.id.rcv_thumbnail);
        setupRecycler();

        return view;

    }

    private CountDownTimer countDownTimer;

    @Override
    public void onLockedItemClick(int position) {
        // When offline, the tap only shows a toast: neither the shop nor the sheet opens.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
        } else {
            if (((SelectThumnailActivity) getActivity()).interstitialAd == null) {
                openShop();
            } else {
                FragmentManager fragmentManager = getChildFragmentManager();
                // The callbacks read the bottomDialog field at click time, so each one dismisses
                // the sheet most recently stored there.
                bottomDialog = new PremiumDialog(context, new PremiumDialog.PremiumListener() {
                    @Override
                    public void onCloseClicked() {
                        bottomDialog.dismiss();
                    }
                    @Override
                    public void onPurchaseClicked() {
                        openShop();
                        bottomDialog.dismiss();
                    }
                    @Override
                    public void onSeeAdsClicked() {
                        // The network is checked again because time may have passed since the
                        // sheet opened. When offline, the sheet stays open.
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            Toast.makeText(getContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                        } else {
                            ((SelectThumnailActivity) getActivity()).showInterstitial(new AdPlacement() {
                            });
                            bottomDialog.dismiss();
                        }
                    }
                });
                // The child fragment manager ties the sheet's lifetime to this fragment.
                bottomDialog.show(fragmentManager, "");
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // The download below starts whether or not the network is up. This timer is stored in
            // countDownTimer so the download callback can cancel it.
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The toast and the nested 5 s timer run only on the first tick, the one with
                    // more than 9000 ms left. The nested timer likewise dismisses the loading
                    // dialog only on its first tick.
                    if (millisUntilFinished > 9000) {
                        Toast.makeText(getContext(), "Internet connection is bad. Try connection...", Toast.LENGTH_SHORT).show();
                        new CountDownTimer(5000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (millisUntilFinished > 4000) {
                                    DialogManager.getInstance().dismissLoading();
                                }
                            }
                            @Override
                            public void onFinish() {
                            }
                        }.start();
                    }
                }
                @Override
                public void onFinish() {

                }
            }.start();
        }
        // Taps on grid items always pass showAds as true.
        downloadTemplate(position, true);
    }

    /**
     * Picks EditThumbnailVer2Activity when the editor-v2 flag is on, otherwise
     * EditThumbnailActivity. The extras are the session token under stickerDataKey, the host's
     * create type under dataSizeKey and the template JSON text under currentTemplateKey.
     */
    private void openEditor(JSONObject json, String path) {

        Intent i = new Intent(context, EditThumbnailActivity.class);

        if (AppUtils.getInstance().isEditorV2Enabled()) {
            i = new Intent(context, EditThumbnailVer2Activity.class);
        }

        i.putExtra(AppConstants.stickerDataKey, path);
        i.putExtra(AppConstants.dataSizeKey, ((SelectThumnailActivity) getActivity()).getCreateType());
        // String.valueOf turns a null json into the text "null" rather than failing.
        i.putExtra(AppConstants.currentTemplateKey, String.valueOf(json));
        startActivity(i);
    }

    private void setupRecycler() {
        adapter = new ThumbnailGridAdapter(activity, templates, this);
        // Two columns, scrolling vertically. Items fill row by row, so positions 0 and 1 share the
        // first row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void downloadTemplate(int position, boolean showAds) {
        if (canDownload) {
            // Cleared before any work, so a second tap that arrives while this method runs sees
            // false and returns.
            canDownload = false;
            if (getActivity() != null) {
                DialogManager.getInstance().showLoadingDialog(getActivity(), "Donwloading, please wait...");
            }
            // The position must be a valid index into templates, or get throws.
            String thumbLinkToDownload = "https://templates.example" + templates.get(position).linkJsonUrl;
            Bundle bundle = new Bundle();
            bundle.putInt("TEMPLATE_ID", templates.get(position).iD);
            bundle.putInt("CATEGORY", templates.get(position).category);
            // Logs the chosen template's id and category under the choose-template event.
            FirebaseAnalytics.getInstance(getContext()).logEvent(AnalyticsEvents.chooseTemplateKey, bundle);
            new JsonLoadTask(context, thumbLinkToDownload, json -> {
                if (countDownTimer != null) {
                    // Stops the offline warning timer started in onItemClick, if there is one.
                    countDownTimer.cancel();
                }
                // The loading dialog is closed before the isAdded check, so it also closes when
                // the page is gone.
                DialogManager.getInstance().dismissLoading();
                // The user left the screen before the result: nothing is opened.
                if (!isAdded()) {
                    return;
                }
                if (showAds) {
                    // An interstitial comes first only when the stored SHOW_ADS_THUMB_TO_EDIT flag
                    // is true (default false). The editor then opens once the ad is dismissed.
                    if (AppUtils.getInstance().getBoolean("SHOW_ADS_THUMB_TO_EDIT", false)) {
                        AdManager.getInstance().showInterstitialAd(getActivity(), new AdManager.AdCallback() {
                            @Override
                            public void onAdDismissed() {
                                // Every branch checks the network again before opening the editor,
                                // and shows a toast instead when offline.
                                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                                    Toast.makeText(getContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                                } else {
                                    openEditor(json, SessionManager.getInstance().getToken());
                                }
                            }
                        });
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            Toast.makeText(getContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                        } else {
                            openEditor(json, SessionManager.getInstance().getToken());
                        }
                    }
                } else {
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), "No Internet Connection!", Toast.LENGTH_SHORT).show();
                    } else {
                        openEditor(json, SessionManager.getInstance().getToken());
                    }
                }
            }).execute(thumbLinkToDownload);
            // The flag resets after 250 ms whether or not the download has finished, so a later
            // tap can start a second download.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canDownload = true;
                }
            }, 250);
        }
    }

    private void openShop() {
        // Posting to the handler delays the launch until the current click handling ends. For
        // example, in onPurchaseClicked the sheet's dismiss runs first.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(getActivity(), ShopActivity.class);
                    getActivity().startActivity(intent);
                } catch (WindowManager.BadTokenException e) {
                }
            }
        });
    }

    /**
     * The framework recreates fragments through this constructor. It leaves context null and
     * templates empty, so onCreate removes such a page.
     */
    public ThumbnailFragment() {

    }

    /**
     * These values live in fields, not in arguments, so they are not restored when the framework
     * recreates the fragment (which then removes itself).
     */
    public ThumbnailFragment(Context context, List<ListTemplate> templates) {
        this.context = context;
        this.templates = templates;
    }
}
