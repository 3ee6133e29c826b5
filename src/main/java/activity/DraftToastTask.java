/*
 * Shows a short toast on the editing activity confirming a draft save; SaveBitmapTask posts it to
 * the UI thread after exporting the template.
 */
package activity;

import android.widget.Toast;

class DraftToastTask implements Runnable {
    final public SaveBitmapTask saveTask;
    DraftToastTask(SaveBitmapTask saveTask) {
        this.saveTask = saveTask;
    }

    public void run() {
        Toast.makeText( saveTask.captureCallback.saveRunnable.activity,
         "Thumbnail have been saved in the Draft",
         Toast.LENGTH_SHORT).show();
    }
}
