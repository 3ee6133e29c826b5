// Stand-in for Google Mobile Ads' FullScreenContentCallback (never called: no ad ever shows).
package com.google.android.gms.ads;

/**
 * No onAdClicked or onAdImpression, unlike the SDK.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
