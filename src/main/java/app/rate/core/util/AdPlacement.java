package app.rate.core.util;

/** Where a rewarded ad is asked for; SelectThumnailActivity.showInterstitial takes one. */
public interface AdPlacement {
}
