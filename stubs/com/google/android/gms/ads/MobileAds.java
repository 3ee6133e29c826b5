// Stand-in for Google Mobile Ads' MobileAds: nothing to start, no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
