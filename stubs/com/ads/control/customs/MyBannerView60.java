// Stand-in for the ad SDK's banner view (com.ads.control): an empty frame; no banner ever loads.
package com.ads.control.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MyBannerView60 extends FrameLayout {
    public MyBannerView60(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The width last asked for, in dp. */
    public int widthDp;

    /** No banner ever loads: the frame stays empty. */
    public void loadBanner(int widthDp) {
        this.widthDp = widthDp;
    }
}
