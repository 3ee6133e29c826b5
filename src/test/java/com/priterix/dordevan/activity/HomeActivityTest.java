/*
 * Opens Home with a permission controller registered and follows each entry to its screen.
 * checkActivities(true) makes Robolectric reject starts of activities it cannot resolve, so the
 * controller component and its request-permissions filter are added first. Home's first start is
 * expected to be Dexter's prompt, which the test answers by granting every permission it asked
 * for. After that, the ready-made button should show the size dialog and four other buttons should
 * each start their own screen.
 */
package com.priterix.dordevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.priterix.dordevan.R;
import com.karumi.dexter.DexterActivity;
import com.priterix.dordevan.dialog.PickSizeDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.ShopActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before Home is built, because Home reads it while starting.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        shadowOf(app).checkActivities(true);
        // a device's permission controller, which answers the system prompt
        ComponentName controller = new ComponentName(app.getPackageManager().getPermissionControllerPackageName(), "GrantPermissionsActivity");
        IntentFilter request = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        request.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(controller);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(controller, request);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home asks at once; the user allows all three in Dexter's prompt
        Intent prompt = shadowOf(home).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), prompt.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, prompt).setup().get();
        // Takes the permissions Dexter actually asked for, so the grant follows whatever Home
        // requests.
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // The results array holds three GRANTED codes, one for each of the three asked
        // permissions; Dexter is then expected to finish.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(dexter.isFinishing());

        home.findViewById(R.id.btn_ready_made).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("dialog_picksize_ready_made") instanceof PickSizeDialogFragment);

        int[] entries = {R.id.btn_my_save, R.id.iv_draft, R.id.iv_shoping, R.id.btn_setting};
        Class<?>[] screens = {SaveThumbnailActivity.class, SaveDraftActivity.class, ShopActivity.class, SettingActivity.class};
        // Entries and screens pair by index, and each click's started intent is consumed before
        // the next click.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
