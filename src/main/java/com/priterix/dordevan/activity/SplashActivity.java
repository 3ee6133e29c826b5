/*
 * Opening screen. It applies the saved language, starts loading ads and animates a fill loader
 * over about 1.6 s, then after 2 s opens HomeActivity whether or not a network is present;
 * offline, it also shows a toast. Meanwhile it fetches remote config to set USE_NEW_VERSION, and
 * on the first launch it sets that flag to true and records FIRST_RUN as done.
 */
package com.priterix.dordevan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.rate.AdManager;
import app.rate.AppUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.priterix.dordevan.R;
import com.priterix.dordevan.util.LocaleHelper;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {
    /**
     * The app's own preferences file, used here only for the FIRST_RUN flag.
     */
    SharedPreferences prefs = null;
    private CircularFillableLoaders progressLoader;
    private int progress = 0;
    private TextView versionText;


    /**
     * The 10 s minimum fetch interval lets almost every launch fetch fresh values. On success,
     * USE_NEW_VERSION becomes true only when useNewVersion is exactly 1.
     */
    private void fetchRemoteConfig() {
        HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder configSettings = new FirebaseRemoteConfigSettings.Builder();
        configSettings.setMinimumFetchIntervalInSeconds(10);
        remoteConfig.setConfigSettingsAsync(configSettings.build());
        remoteConfig.setDefaultsAsync(firebaseDefaultMap);
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            int useNewVersion = (int) remoteConfig.getLong(
                                    "useNewVersion");
                            AppUtils.getInstance().putBoolean("USE_NEW_VERSION", useNewVersion == 1);
                        }
                    }
                });

    }


    private void bindViews(){
        versionText = (TextView) findViewById(R.id.vsName);
        progressLoader = (CircularFillableLoaders) findViewById(R.id.fillableLoader);

        versionText.setText("Version: 5.0.56");
    }

    /**
     * True only when an active network exists and reports both available and connected; with no
     * active network it returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()&& connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.prefs = this.getSharedPreferences("com.priterix.dordevan", Context.MODE_PRIVATE);
        // the language chosen in Settings (none: the device's)
        LocaleHelper.setLocale(getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", ""), this);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_splash);

        AdManager.getInstance().loadAds(this, false);

        bindViews();

        // Posts 90 progress updates, with values 0 to 89, spread over 1600 ms.
        for(int i = 0; i < 90; i++) {
            final int value = i;
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    progress = value;
                    progressLoader.setProgress(progress);
                }
            }, 1600 * value / 90);
        }


        // At 2000 ms, after the last progress update at 1582 ms, the same HomeActivity launch
        // happens with or without a network.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isNetworkAvailable()) {
                    Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                }

                else{
                    Toast.makeText(SplashActivity.this, "No Internet !", Toast.LENGTH_SHORT).show();
                    Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();
                }

            }
        }, 2000);

        fetchRemoteConfig();

        // The first-run write happens at once. The asynchronous fetch above, if it succeeds, later
        // overwrites USE_NEW_VERSION with the remote value.
        if (this.prefs.getBoolean("FIRST_RUN", true)) {
            //app first run
            AppUtils.getInstance().putBoolean("USE_NEW_VERSION", true);
            prefs.edit().putBoolean("FIRST_RUN", false).apply();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
