/*
 * Last step of a gallery save, run when the interstitial is dismissed: toasts the message that
 * saveBitmapToGallery left in toastMessage, then calls saveAndShare with the output file.
 */
package activity;

import android.content.Context;
import android.widget.Toast;

import app.rate.AdManager;

class SaveDialogCallback implements AdManager.AdCallback {
    final public GalleryDoneTask galleryTask;

    SaveDialogCallback(GalleryDoneTask galleryTask) {
        this.galleryTask = galleryTask;
    }

    public void onAdDismissed() {
       final Context context = galleryTask.saveTask.captureCallback.saveRunnable.activity.getApplicationContext();
       Toast.makeText(
        context,
         galleryTask.saveTask.captureCallback.saveRunnable.activity.toastMessage,
         Toast.LENGTH_SHORT).show();
        galleryTask.saveTask.captureCallback.saveRunnable.activity.saveAndShare(galleryTask.file);
    }
}
