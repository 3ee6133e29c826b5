/*
 * Runs on the UI thread after a save: it dismisses the loading dialog, then shows an interstitial
 * ad whose callback carries the saved file on to sharing.
 */
package activity;

import app.rate.AdManager;
import app.common.DialogManager;

import java.io.File;

class SaveResultRunnable implements Runnable {
    final SaveTask task;
    final File out;

    SaveResultRunnable(SaveTask task, File file) {
        this.task = task;
        out = file;
    }

    @Override
    public void run() {
        DialogManager.getInstance().dismissLoading();
        AdManager.getInstance().showInterstitialAd(task.callback.activity, new ShareDialogCallback(this));
    }
}
