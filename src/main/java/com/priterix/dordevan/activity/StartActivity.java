/*
 * Splash screen that shows a version label and a circular loader filling in steps over a
 * 4.5-second countdown, then opens HomeActivity and finishes itself so Back does not return to it.
 * The timer is kept in a field so onDestroy can reach it.
 */
package com.priterix.dordevan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.priterix.dordevan.R;

public class StartActivity extends AppCompatActivity {
    /**
     * Loader percentage, raised by 2 on each tick, and not capped, so it keeps counting after the
     * loader is full.
     */
    private int progress = 0;
    private TextView versionText;
    private CircularFillableLoaders loader;
    private CountDownTimer splashTimer;

    private void initViews() {
        versionText = (TextView)findViewById(R.id.vsName);
        loader = (CircularFillableLoaders)findViewById(R.id.fillableLoader);
        versionText.setText("Version: 5.0.56");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
        // The layout must be set before initViews, because its view lookups would otherwise return
        // null.
        setContentView(R.layout.activity_start);
        initViews();
        splashTimer = new CountDownTimer(4500, 80) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With 80 ms ticks over 4500 ms there are about 56 ticks, so progress passes 100.
                // It reaches 100 on the 50th tick, and the check below keeps the loader at that
                // value.
                progress +=2;
                if (progress <= 100) {
                    loader.setProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
                finish();
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed or re-created before the end: the old screen's timer stops with it.
        splashTimer.cancel();
    }
}
