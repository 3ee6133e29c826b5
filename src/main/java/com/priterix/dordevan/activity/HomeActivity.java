/*
 * Runs the home screen, which sends each button tap to the shop, the ready-made size picker, saved
 * thumbnails, drafts or settings. The ready-made, saved and draft buttons are gated on storage and
 * camera permissions; when any is missing, requestPermissions asks again through Dexter, and a
 * permanent denial leads to a dialog that opens the app's system settings. Each onResume fetches
 * remote config, which stores the SHOW_ADS_SAVE preference. onClick reads that flag to decide
 * whether an interstitial must be dismissed before the saved or draft screen opens. onCreate also
 * preloads ads and, when online, connects billing.
 */
package com.priterix.dordevan.activity;

import activity.ShopActivity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.priterix.dordevan.R;
import com.priterix.dordevan.dialog.PickSizeDialogFragment;

import app.rate.AdManager;
import app.rate.AppUtils;
import app.rate.util.NetworkUtils;
import common.AnalyticsEvents;
import app.common.BillingManager;
import app.rate.RateHelper;
import dordevan.util.DebugLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView readyMadeButton;
    private TextView mySaveButton;
    private TextView shopButton;
    private TextView draftButton;
    private ImageView settingButton;

    /**
     * Supplies an empty defaults map and a 1800-second minimum fetch interval, so resumes within
     * 30 minutes of a successful fetch reuse the cached values instead of hitting the network. On
     * a failed fetch the stored SHOW_ADS_SAVE keeps whatever value it last had.
     */
    private void fetchAdConfig() {
        final HashMap<String, Object> configs = new HashMap<>();
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setMinimumFetchIntervalInSeconds(1800);
        remoteConfig.setConfigSettingsAsync(builder.build());
        remoteConfig.setDefaultsAsync(configs);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // A remote value of 1 stores true; 0, any other number, or a key absent from
                    // the config (read as 0) stores false.
                    final int showAdsSave = (int) remoteConfig.getLong("showAdsSave");
                    AppUtils.getInstance().putBoolean("SHOW_ADS_SAVE", showAdsSave == 1);
                }
            }
        });
    }

    /**
     * Needs all three permissions at once: one missing grant is enough to return false. Below API
     * 23 (M), permissions are granted at install time, so the method returns true without
     * checking.
     */
    private boolean hasStoragePermissions(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    private void initViews() {
        readyMadeButton = findViewById(R.id.btn_ready_made);
        settingButton = findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(this);
        shopButton = findViewById(R.id.iv_shoping);
        mySaveButton = findViewById(R.id.btn_my_save);
        draftButton = findViewById(R.id.iv_draft);

        mySaveButton.setOnClickListener(this);
        readyMadeButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        shopButton.setOnClickListener(this);
    }

    /**
     * Offline, no billing connection is attempted; onCreate is the only caller, so the activity
     * makes no later attempt. Once setup finishes, earlier purchases are restored; the other three
     * callbacks take no action.
     */
    private void initBilling() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            BillingManager.getInstance().connect(getApplicationContext(), new BillingManager.BillingCallback() {
                @Override
                public void onSetupFinished() {
                    DebugLog.log("onBillingInitialized");
                    BillingManager.getInstance().restorePurchases();
                }

                @Override
                public void onDisconnected() {
                }

                @Override
                public void onSubscriptionsLoaded() {
                }

                @Override
                public void onQueryFailed() {
                }
            });
        }
    }

    private void showPickSizeDialog() {
        PickSizeDialogFragment dialog = new PickSizeDialogFragment();
        // The tag names this dialog instance in the fragment manager.
        dialog.show(getSupportFragmentManager(), "dialog_picksize_ready_made");
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the back key shows the rate dialog instead of running the
        // default back handling.
        RateHelper.showRateDialog(this, 0, true);
    }

    @Override
    public void onClick(View v) {
        // Only the shop needs a network check; offline, a toast appears and nothing is started.
        if (v.getId() == R.id.iv_shoping) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                startActivity(new Intent(HomeActivity.this, ShopActivity.class));
            } else {
                Toast.makeText(HomeActivity.this, getString(R.string.noti_noconec_internet), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btn_ready_made) {
            // Without every permission, nothing opens; the permission request runs instead, and
            // the user has to tap again after granting.
            if (hasStoragePermissions(this)) {
                showPickSizeDialog();
            } else {
                requestPermissions(this);
            }
        } else if (v.getId() == R.id.btn_my_save) {
            if (hasStoragePermissions(this)) {
                Bundle bundle = new Bundle();
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(AnalyticsEvents.openMySaveKey, bundle);
                // When the flag is set, the next screen is started from onAdDismissed rather than
                // here, so navigation waits for the ad callback.
                if (AppUtils.getInstance().getBoolean("SHOW_ADS_SAVE", false)) {
                    AdManager.getInstance().showInterstitialAd(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdDismissed() {
                            Intent intent = new Intent(HomeActivity.this, SaveThumbnailActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    startActivity(new Intent(HomeActivity.this, SaveThumbnailActivity.class));
                }
            } else {
                requestPermissions(this);
            }
        } else if (v.getId() == R.id.iv_draft) {
            if (hasStoragePermissions(this)) {
                // Logs the same openMySaveKey event as the saved-thumbnails button, so analytics
                // does not tell these two screens apart.
                FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(AnalyticsEvents.openMySaveKey, new Bundle());
                if (AppUtils.getInstance().getBoolean("SHOW_ADS_SAVE", false)) {
                    AdManager.getInstance().showInterstitialAd(this, new AdManager.AdCallback() {
                        @Override
                        public void onAdDismissed() {
                            startActivity(new Intent(HomeActivity.this, SaveDraftActivity.class));
                        }
                    });
                } else {
                    startActivity(new Intent(HomeActivity.this, SaveDraftActivity.class));
                }
            } else {
                requestPermissions(this);
            }
        } else if (v.getId() == R.id.btn_setting) {
            // Settings is the only destination that needs neither permissions nor a network.
            startActivity(new Intent(this, SettingActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_main);
        initViews();
        // Asks for the permissions at launch, before any button is tapped; onClick asks again
        // later if they are still missing.
        requestPermissions(this);
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // md5 yields 32 lowercase hex characters; toUpperCase turns them into 32 uppercase ones.
        String myAndroidDeviceId = md5(deviceId).toUpperCase();
        // Starts loading ads during creation, ahead of any tap that may call showInterstitialAd.
        AdManager.getInstance().loadAds(this, false);
        initBilling();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so a change to the remote flag can take effect when the user
        // returns to this screen, subject to the 30-minute fetch interval.
        fetchAdConfig();
        super.onResume();
    }

    public void requestPermissions(final Activity thisActivity) {
        // Asks for read storage, write storage and camera in a single request. onSameThread
        // delivers the listener callbacks on the calling thread. When all three are granted the
        // listener does nothing; a permanently denied permission brings up the settings dialog.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);

                            alertDialogBuilder.setTitle("Change Permissions in Settings");
                            alertDialogBuilder.setMessage("\nClick SETTINGS to Manually Set\nPermissions to use this app");
                            // Not cancelable, so the only way out of the dialog is its SETTINGS
                            // button, which opens this app's details page with request code 1000.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    i.setData(uri);
                                    startActivityForResult(i, 1000);
                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing a custom
                        // rationale first.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Masking gives 0..255 and adding 0x100 forces exactly three hex digits; substring(1) then
     * drops the leading 1. Byte 0x0A: 10+256=266 is "10a", which becomes "0a". Byte -1:
     * 255+256=511 is "1ff", which becomes "ff". This keeps the leading zero, so every byte gives
     * two characters.
     */
    public String toHex(byte[] bytes) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            buff.append(Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1));
        return buff.toString();
    }

    public String md5(String s) {
        try {
            // getBytes uses the platform default charset. Java requires every platform to support
            // MD5, so the checked exception is only rethrown as an unchecked one.
            return toHex(MessageDigest.getInstance("MD5").digest(s.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

}
