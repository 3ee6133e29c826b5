/*
 * Decides whether to show the rate dialog: it is shown only when the network is available and
 * "Show_rate" is not yet true. In every other case, including any exception while checking or
 * building the dialog, it falls back to finishActivity, so a caller on an exit path still gets the
 * activity closed when finishOnExit is true.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import app.rate.util.NetworkUtils;

public class RateHelper {
    public static void showRateDialog(Context context, int layoutType, boolean finishOnExit) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                boolean isRate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Show_rate",false);
                if (!isRate) {
                    RateDialog rateDialog = new RateDialog(context, context.getString(StringRes.email_feedback), context.getString(StringRes.Title_email), layoutType);
                    rateDialog.setFinishOnExit(finishOnExit);
                    // The window animation is set on the window attributes before show(), so the
                    // dialog opens with that style.
                    rateDialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogTheme;
                    rateDialog.show();
                } else {
                    finishActivity(context, finishOnExit);
                }
            } else {
                finishActivity(context, finishOnExit);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            finishActivity(context, finishOnExit);
        }
    }

    /**
     * Does nothing when finishOnExit is false; when true, context must be an Activity or the cast
     * throws.
     */
    public static void finishActivity(Context context, boolean finishOnExit) {
        if (finishOnExit) ((Activity) context).finish();
    }
}
