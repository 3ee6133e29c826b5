/*
 * Static helpers that check connectivity, open an email app or the app's store page through system
 * intents, and show short toasts.
 */
package app.rate.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

public class NetworkUtils {
    /** Online only when an active network exists and reports both available and connected. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network returns false without checking the other two conditions.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /** Opens a mail app addressed to email with the given subject. */
    public static void sendFeedback(Context context, String email, String subject) {
        // ACTION_SENDTO with a mailto URI matches only email apps; the address goes in the URI and
        // the subject in the extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(context, "No email app found");
        }
    }

    public static void rateApp(Context context) {
        try {
            // The market scheme opens the Play Store app; when no app handles it, the catch falls
            // back to the store's web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            // This second startActivity is outside the try, so an ActivityNotFoundException here
            // reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
