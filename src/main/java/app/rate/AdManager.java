/*
 * Singleton for ads. loadAds and attachAds have empty bodies. showInterstitialAd hands control
 * back through the callback on the calling thread, so callers put their follow-up work in
 * onAdDismissed.
 */
package app.rate;

import android.app.Activity;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The app's ads. The Mobile Ads SDK here serves no ad (stubs/), so none is ever loaded or
 * attached, and each show call goes on to its callback at once: no user action waits on an ad.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    /** The last loaded native ad; null while none has loaded. */
    public static NativeAd nativeAd;

    public interface AdCallback {
        /** The ad was closed, or there was none to show: the caller goes on. */
        void onAdDismissed();
    }

    public static AdManager getInstance() {
        return instance;
    }

    public void loadAds(Activity activity, boolean reload) {
    }

    public void attachAds(Activity activity) {
    }

    public void showInterstitialAd(Activity activity, AdCallback callback) {
        // Runs before showInterstitialAd returns; a null callback throws NullPointerException.
        callback.onAdDismissed();
    }
}
