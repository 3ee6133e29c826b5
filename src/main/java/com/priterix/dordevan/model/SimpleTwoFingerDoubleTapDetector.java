/*
 * Abstract touch listener; subclasses must supply onTouch.
 */
package com.priterix.dordevan.model;

import android.view.View;
import android.view.ViewConfiguration;

public abstract class SimpleTwoFingerDoubleTapDetector implements View.OnTouchListener {


    private static final int TIMEOUT;

    private View view;

    private long mFirstDownTime;
    private View mFirstView;
    private boolean mSeparateTouches;
    private byte mTwoFingerTapCount;
    static {
        // Computed once at class load: the system double-tap timeout plus 100 milliseconds.
        TIMEOUT = ViewConfiguration.getDoubleTapTimeout() + 100;
    }

}
