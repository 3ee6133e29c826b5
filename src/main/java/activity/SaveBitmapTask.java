/*
 * Does the heavy part of a save on the worker thread that CaptureCallback started. For a draft it
 * exports the sticker layout and bitmap as a user template under the activity's sessionId;
 * otherwise it writes the bitmap to a file through saveBitmapToGallery. Either way it ends by
 * posting DraftToastTask or GalleryDoneTask through runOnUiThread.
 */
package activity;

import android.graphics.Bitmap;

import app.common.DialogManager;

import java.io.File;

import norbelia.sticker.stickerview.util.TemplateExporter;

class SaveBitmapTask implements Runnable {

    final public CaptureCallback captureCallback;

    final public Bitmap bitmap;

    SaveBitmapTask(CaptureCallback captureCallback, Bitmap bitmap) {
        this.captureCallback = captureCallback;
        this.bitmap = bitmap;
    }

    public void run() {
        SaveRunnable saveRunnable = captureCallback.saveRunnable;
        if ( saveRunnable.draft) {
            TemplateExporter.saveUserTemplate(
             saveRunnable.activity,
             saveRunnable.activity.stickerView,
             bitmap,
             saveRunnable.activity.sessionId);
            DialogManager.getInstance().dismissLoading();
            saveRunnable.activity.runOnUiThread(
             new DraftToastTask(this)
            );
        }
        else {
            File outputFile = saveRunnable.activity.saveBitmapToGallery(bitmap);
            saveRunnable.activity.runOnUiThread(
             new GalleryDoneTask(this, outputFile)
            );

        }
    }

}
