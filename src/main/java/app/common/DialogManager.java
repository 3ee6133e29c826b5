/*
 * Process-wide singleton that keeps at most one non-cancelable progress dialog and builds the
 * confirm dialog for restarting an editor. showLoadingDialog always dismisses the previous dialog
 * first. dismissLoading clears the field, so calling it a second time does nothing.
 */
package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/** Holds the one modal loading dialog, and shows the editors' reset dialog. */
public class DialogManager {
    private static final DialogManager instance = new DialogManager();
    private ProgressDialog loadingDialog;

    public static DialogManager getInstance() {
        return instance;
    }

    /** Replaces any loading dialog still showing. */
    public void showLoadingDialog(Activity activity, String message) {
        dismissLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        // Because it isn't cancelable, back presses and outside touches leave it open; only
        // dismissLoading closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /** Safe from any thread: Dialog.dismiss posts itself to the dialog's thread. */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** On confirmation the editor starts again from the intent that opened it. */
    public void showResetDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to reset?")
                .setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish comes before startActivity, so the old instance closes and a
                        // fresh one opens with the same intent and extras.
                        activity.finish();
                        activity.startActivity(activity.getIntent());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
