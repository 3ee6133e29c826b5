/*
 * Each test builds a bare Activity, calls RateHelper.showRateDialog(activity, 0, true) and reads
 * the dialog that Robolectric recorded last, so only the helper and its dialogs decide the
 * outcome. The not-good path is expected to replace the rate dialog with an AlertDialog whose two
 * buttons are checked for readable text.
 */
package app.rate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.priterix.dordevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Home's Back: the rate dialog, whose "later" exits; offline, Back exits at once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RateHelperTest {
    @Test
    public void exitAsksForARatingWhenOnlineAndFinishesOnLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateHelper.showRateDialog(activity, 0, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        // Showing the dialog alone must not end the activity; only the press on the later button
        // below does.
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.btn_late).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notGoodAsksForFeedbackWithButtonsThatCanBeRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RateHelper.showRateDialog(activity, 0, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_not_good).performClick();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // dark text on the light dialog
        assertTrue(Color.luminance(feedback.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor()) < 0.5f);
        assertTrue(Color.luminance(feedback.getButton(AlertDialog.BUTTON_NEGATIVE).getCurrentTextColor()) < 0.5f);
    }

    @Test
    public void exitFinishesAtOnceWhenOffline() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no active network, the helper is expected to skip the dialog and finish the
        // activity in the same call.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RateHelper.showRateDialog(activity, 0, true);
        assertTrue(activity.isFinishing());
    }
}
