/*
 * Does the save work off the UI thread: it writes the exported thumbnail through saveBitmap, then
 * stores the editor's stickers and the same bitmap as a user template named by sessionId. The
 * output file, which may be null, goes to SaveResultRunnable on the UI thread.
 */
package activity;

import android.graphics.Bitmap;

import java.io.File;

import norbelia.sticker.stickerview.util.TemplateExporter;
import dordevan.util.DebugLog;

class SaveTask implements Runnable {
    final SaveBitmapCallback callback;
    final Bitmap bitmap;

    SaveTask(SaveBitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        File out = callback.activity.saveBitmap(bitmap);
        // For a saved draft, sessionId holds the draft's name, so saving again uses that same
        // name.
        File userTemplate = TemplateExporter.saveUserTemplate(callback.activity, callback.activity.stickerView, bitmap, callback.activity.sessionId);

        if (userTemplate != null)
        {
            DebugLog.log("#EditThumbnailActivity - Save User Template Successfull! - " + userTemplate.getAbsolutePath());
        }

        callback.activity.runOnUiThread(new SaveResultRunnable(this, out));
    }
}
