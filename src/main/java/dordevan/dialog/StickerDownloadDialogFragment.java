/*
 * Downloads one sticker image into a given file while showing its thumbnail, a progress bar and,
 * for users who are not premium, a native ad. initViews, called from onCreateView, loads the
 * thumbnail with Glide and starts a DownloadTask whose progress reports fill the bar. Two seconds
 * after the task reports 100, the label and close button change. Tapping close at full progress
 * hands the file's absolute path to the listener and dismisses. onViewCreated fills the ad slot
 * from AdManager's current ad, and onStart stretches the window to full width.
 */
package dordevan.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;

import app.rate.AdManager;
import app.rate.AppUtils;
import app.rate.IdRes;
import app.rate.LayoutRes;
import app.res.dimen.IdResources;
import app.res.dimen.LayoutResources;
import task.DownloadTask;

public class StickerDownloadDialogFragment extends DialogFragment implements View.OnClickListener {
    private final String stickerUrl;
    private final File targetFile;
    private final Context context;

    /**
     * Static, and reassigned on every onViewCreated to whatever AdManager holds, null included, so
     * it reflects the dialog created last, across all instances.
     */
    public static NativeAd sharedNativeAd = null;

    private ImageView thumbnailView;
    private TextView downloadLabel;
    private ProgressBar progressBar;
    private ImageView closeButton;

    public interface DownloadListener {
        void onDownloaded(String filePath);
    }
    /**
     * Set only by the four-argument constructor; a re-created instance has it null, along with the
     * URL and the file.
     */
    private final DownloadListener callback;

    public StickerDownloadDialogFragment(Context context, String stickerUrl, File targetFile, DownloadListener callback) {
        this.context = context;
        this.stickerUrl = stickerUrl;
        this.targetFile = targetFile;
        this.callback = callback;
    }

    /**
     * For the framework's re-creation only: with no sticker or listener, a re-created dialog closes itself.
     */
    public StickerDownloadDialogFragment() {
        this(null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    private void initViews(View view) {
        thumbnailView = view.findViewById(IdResources.thumbnail_sticker);
        downloadLabel = view.findViewById(IdResources.tv_download);
        progressBar = view.findViewById(IdResources.progress_download);
        closeButton = view.findViewById(IdResources.dialog_save_close);

        thumbnailView.setOnClickListener(this);
        downloadLabel.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk, so
        // reopening the same sticker can skip the network.
        Glide.with(getContext())
                .load(stickerUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnailView);

        // Started as soon as the view is built and kept in no field, so the fragment holds no
        // handle to the task once initViews returns.
        DownloadTask downloadTask = new DownloadTask(getContext(), stickerUrl, targetFile, new DownloadTask.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // A Handler built with no arguments uses the looper of the thread that calls
                // onProgress. Each report schedules its own runnable, but only one carrying 100
                // changes the label, 2000 ms after that report; the bar below updates at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progress == 100) {
                            downloadLabel.setText("Downloaded");
                            downloadLabel.setTextColor(Color.BLACK);
                            closeButton.setVisibility(View.VISIBLE);
                        }
                    }
                }, 2000); // 2000 ms = 2 seconds

                updateProgress(progress);
            }
        });
        downloadTask.execute(new String[]{stickerUrl});
    }

    /**
     * Expects adView to hold every IdRes ad view; the casts below assume TextViews for headline,
     * body, call to action, price, store and advertiser, an ImageView for the icon and a RatingBar
     * for the stars.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = adView.findViewById(IdRes.ad_media);
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(IdRes.ad_headline));
        adView.setBodyView(adView.findViewById(IdRes.ad_body));
        adView.setCallToActionView(adView.findViewById(IdRes.ad_call_to_action));
        adView.setIconView(adView.findViewById(IdRes.ad_app_icon));
        adView.setPriceView(adView.findViewById(IdRes.ad_price));
        adView.setStarRatingView(adView.findViewById(IdRes.ad_stars));
        adView.setStoreView(adView.findViewById(IdRes.ad_store));
        adView.setAdvertiserView(adView.findViewById(IdRes.ad_advertiser));

        // The headline and media content are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // Check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // GONE, unlike the INVISIBLE used for the other assets, frees the icon's space in the
            // layout instead of keeping an empty gap.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // getStarRating returns a Double, so null means the ad has no rating; floatValue converts
        // it for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this NativeAd.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Must run after initViews has bound progressBar; being public, it also lets other code
     * holding this fragment move the bar.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdResources.dialog_save_close) {
            // Reads the bar rather than a separate flag, so the callback fires only after the task
            // has reported 100; earlier taps do nothing and leave the dialog open.
            if (progressBar.getProgress() == 100) {
                callback.onDownloaded(targetFile.getAbsolutePath());
                dismiss();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.dialog_download_sticker, container, false);
        initViews(view);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Without this the floating window would wrap its content; full width with wrapped
            // height fits the thumbnail, bar and ad slot.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FrameLayout fl_adplaceholder = view.findViewById(IdRes.fl_adplaceholder);
        NativeAd nativeAd = AdManager.nativeAd;
        sharedNativeAd = nativeAd;

        // The ad is shown only when the layout has the placeholder, AdManager holds an ad and the
        // user is not premium; otherwise the placeholder keeps the visibility set in its layout.
        if (fl_adplaceholder != null && nativeAd != null && !AppUtils.isPremium(context)) {
            fl_adplaceholder.setVisibility(View.VISIBLE);
            @SuppressLint({"InflateParams", "LocalSuppress"}) NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(LayoutRes.native_admob_ad, null);
            populateNativeAd(sharedNativeAd, adView);
            // Clearing first keeps the slot to a single ad view if this runs again.
            fl_adplaceholder.removeAllViews();
            fl_adplaceholder.addView(adView);
        }
    }

}
