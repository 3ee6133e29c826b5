// Stand-in for Google Mobile Ads' AdError: the error a failure callback receives.
package com.google.android.gms.ads;

/**
 * Has no getCode, getMessage or getDomain, unlike the SDK's AdError.
 */
public class AdError {
}
