/*
 * Runs on the UI thread after a gallery export: closes the loading dialog, then shows an
 * interstitial ad whose SaveDialogCallback later toasts the result and carries on with the saved
 * file.
 */
package activity;

import app.rate.AdManager;
import app.common.DialogManager;

import java.io.File;

class GalleryDoneTask implements Runnable {
    final public SaveBitmapTask saveTask;
    final public File file;

    GalleryDoneTask(SaveBitmapTask saveTask, File file) {
        this.saveTask = saveTask;
        this.file = file;
    }

    public void run() {
        DialogManager.getInstance().dismissLoading();
        AdManager.getInstance().showInterstitialAd(
         saveTask.captureCallback.saveRunnable.activity,
         new SaveDialogCallback(this)
        );
    }
}
