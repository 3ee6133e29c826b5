// Stand-in for Google Mobile Ads' AppOpenAd: no ad ever loads; load reports the failure to its callback.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        // The failure is reported at once inside load, unlike the SDK, which calls back later.
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
