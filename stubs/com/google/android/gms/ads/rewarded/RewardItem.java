// Stand-in for Google Mobile Ads' RewardItem (no rewarded ad ever loads, so none exists).
package com.google.android.gms.ads.rewarded;

/**
 * Has no getAmount or getType, unlike the SDK.
 */
public interface RewardItem {
}
