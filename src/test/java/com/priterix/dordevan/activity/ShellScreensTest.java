/*
 * Checks the start-up, web and settings screens with Robolectric: timed screens are advanced by
 * idling the main looper for set durations, the activity they start is read from the shadow, and
 * stored preferences are read back. AppUtils is initialised with the application before the
 * screens that use it, and the language test chains screens by building each one from the intent
 * the last one started.
 */
package com.priterix.dordevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import app.rate.AppUtils;

import com.priterix.dordevan.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShellScreensTest {
    @Test
    public void theSplashRecordsTheFirstRunAndOpensHomeAfterTwoSeconds() {
        AppUtils.getInstance().init(RuntimeEnvironment.getApplication());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // FIRST_RUN is written as false during setup, before any delay runs.
        assertFalse(activity.getSharedPreferences("com.priterix.dordevan", Context.MODE_PRIVATE).getBoolean("FIRST_RUN", true));
        // The switch to Home is posted with a delay, so nothing starts until the looper clock has
        // moved 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theWebScreenShowsThePageOfItsUrlAndBackClosesIt() {
        // The "url" extra is loaded as given, with JavaScript enabled.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowWebView.class).putExtra("url", "https://dev.appstudio.example/policy");
        ShowWebView activity = Robolectric.buildActivity(ShowWebView.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webView);
        assertEquals("https://dev.appstudio.example/policy", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLanguagePickedInTheSheetIsStoredAndTheAppStartsInIt() {
        AppUtils.getInstance().init(RuntimeEnvironment.getApplication());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("English", ((TextView) activity.findViewById(R.id.tv_language)).getText().toString());

        activity.findViewById(R.id.btn_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The language sheet is a dialog, and its first item row is the Vietnamese entry.
        TextView first = ShadowDialog.getLatestDialog().findViewById(R.id.tv_item);
        assertEquals("Tiếng Việt", first.getText().toString());
        first.performClick();

        // Picking it stores "vi" under "Language" in CommonPrefs, then restarts through the splash
        // and finishes the settings screen.
        assertEquals("vi", activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // closed and started again on a device in English: Home is in Vietnamese
        RuntimeEnvironment.setQualifiers("en");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        // The restart runs through the splash again with the recorded intent, and Home is then
        // built from the intent the splash started after 2000 ms.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("Tạo mới", ((TextView) home.findViewById(R.id.btn_ready_made)).getText().toString());
    }

    @Test
    public void theSecondSplashShowsTheVersionRunsItsLoaderAndOpensHome() {
        // The second splash shows a version label, and 4600 ms of looper time lets its loader and
        // delay finish before it starts Home and finishes.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Version: 5.0.56", ((TextView) activity.findViewById(R.id.vsName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
