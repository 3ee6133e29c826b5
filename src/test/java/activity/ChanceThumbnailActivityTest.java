/*
 * Drives ChanceThumbnailActivity end to end under Robolectric. A picture file and an account are
 * prepared, the activity opens on that picture, a video url is typed and upload is pressed. The
 * account chooser's result is fed back, and the test checks that the picture's bytes were recorded
 * as the thumbnail for the video id and that the activity closed.
 */
package activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.services.youtube.YouTube;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.thumbnail.maker.R;

/**
 * The shadow below replaces GoogleApiAvailability for every test in the class, so the activity
 * finds Play services present and goes on to ask for an account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ChanceThumbnailActivityTest.DeviceWithPlayServices.class)
public class ChanceThumbnailActivityTest {
    /** The device has Google Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class DeviceWithPlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void uploadsThePictureAsTheThumbnailOfTheVideoInTheUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File picture = new File(app.getCacheDir(), "thumbnail.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png);
        }
        // The account permission and one account of type com.google let the activity's account
        // step succeed.
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        shadowOf(AccountManager.get(app)).addAccount(new Account("someone@example.com", "com.google"));
        // Running AsyncTask work inline on the calling thread makes the upload finish within the
        // idle call below, not on a real background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ChanceThumbnailActivity activity = Robolectric.buildActivity(ChanceThumbnailActivity.class,
                new Intent(app, ChanceThumbnailActivity.class).putExtra("Uri_thumbnail", picture.getPath())).setup().get();
        ((EditText) activity.findViewById(R.id.urlofVideo)).setText("https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=10s");
        activity.onClickUploadThumbnial(null);

        // the account chooser answers with the device's account
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "someone@example.com"));
        shadowOf(Looper.getMainLooper()).idle();

        // The key is the v parameter of the typed url; the trailing t parameter must not become
        // part of the id.
        assertArrayEquals(png, YouTube.acceptedThumbnails.get("dQw4w9WgXcQ"));
        assertTrue(activity.isFinishing());
    }
}
