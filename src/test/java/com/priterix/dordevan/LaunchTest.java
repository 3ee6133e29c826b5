/*
 * Boots the app through the launcher activity named in the manifest and walks from Splash to Home.
 * launchToHome resolves the launch intent, builds that activity, advances the main looper past
 * Splash's delay, checks that Home is what Splash started and then builds Home from that same
 * intent. setUp prepares Host, runs the androidx.startup provider and sets an ANDROID_ID before
 * any screen opens. One test draws Home's window to a PNG while the sample HTTPS server runs. The
 * other launches twice under different remoteconfig.file values, checks which picker the Cover
 * size opens each time, and afterwards puts the property back.
 */
package com.priterix.dordevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.startup.InitializationProvider;

import com.priterix.dordevan.activity.HomeActivity;
import com.priterix.dordevan.activity.SelectThumbnailV2Activity;
import com.priterix.dordevan.activity.SelectThumnailActivity;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


import media.Host;
import server.SampleServer;

/** The README's start command: the manifest's launcher, with the content server up; leaves target/screenshot.png.
 *  The file that -Dremoteconfig.file names holds the Remote Config values of the run (none: the fetch fails). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    /** The launcher, and after Splash's two seconds the screen that it opens (Home). */
    private static Activity launchToHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up rather than named, so the test follows whichever activity the
        // manifest marks as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Three seconds of looper time covers Splash's two-second delay with a margin, so its next
        // start is recorded by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Lets the work Home posts while starting run before a caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Before
    public void setUp() throws Exception {
        Host.setUpAsDevice();
        // Running the provider performs the registered startup initializers, as the platform would
        // at process start.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // a device always has one; Home hashes it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
    }

    @Test
    public void launcherOpensHomeAndLeavesAScreenshot() throws Exception {
        HttpsServer server = SampleServer.start();
        try {
            View screen = launchToHome().getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour for
            // the PNG.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The path is relative to the working directory, so a target folder must exist there;
            // PNG is lossless and ignores the quality of 100.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Stops at once, with no grace delay, so the port is free for the next test.
            server.stop(0);
        }
    }

    /** Home › Create › Cover opens the picker, and so the editor, of the version that Splash stored. */
    @Test
    public void aFirstRunOpensEditorV2AndARunWhoseRemoteValueIs0OpensEditorV1() throws Exception {
        // Granted before either launch, so Home starts with storage and camera already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Class<?>[] pickers = {SelectThumbnailV2Activity.class, SelectThumnailActivity.class};
        // Paired with pickers by index: null clears the property, a first run with no remote
        // values that should give the V2 picker, and the properties file should give V1.
        String[] remoteValues = {null, "stubs/remote-config-v1.properties"};
        // Kept so that the finally block can restore whatever value the run was started with.
        String given = System.getProperty("remoteconfig.file");
        try {
            for (int run = 0; run < 2; run++) {
                if (remoteValues[run] == null) System.clearProperty("remoteconfig.file");
                else System.setProperty("remoteconfig.file", remoteValues[run]);
                AppCompatActivity home = (AppCompatActivity) launchToHome();
                home.findViewById(R.id.btn_ready_made).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_picksize_ready_made"))
                        .getView().findViewById(R.id.btn_cover).performClick();
                // Each run must start the picker whose index matches the run.
                assertEquals(pickers[run].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            if (given == null) System.clearProperty("remoteconfig.file");
            else System.setProperty("remoteconfig.file", given);
        }
    }
}
