/*
 * Once the ad is dismissed, it toasts the status message that saveBitmap left on the activity and
 * opens the share screen with the saved file, which also finishes the editor.
 */
package activity;

import android.widget.Toast;

import app.rate.AdManager;

class ShareDialogCallback implements AdManager.AdCallback {
    final SaveResultRunnable runnable;

    ShareDialogCallback(SaveResultRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAdDismissed() {
        Toast.makeText(runnable.task.callback.activity.getApplicationContext(), runnable.task.callback.activity.statusMessage, Toast.LENGTH_SHORT).show();
        runnable.task.callback.activity.openShareScreen(runnable.out);
    }
}
