/*
 * Receives the rendered bitmap from the GL view and, when one arrives, hands it with this callback
 * to a new worker thread running SaveBitmapTask.
 */
package activity;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

class CaptureCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    final public SaveRunnable saveRunnable;
    CaptureCallback(SaveRunnable saveRunnable) {
        this.saveRunnable = saveRunnable;

    }

    @Override
    public void get(Bitmap result) {
        if (result != null) {
            new Thread(new SaveBitmapTask(this, result)).start();
        }
    }
}
