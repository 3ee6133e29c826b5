/*
 * Receives the rendered image from the GL view and, when it is non-null, saves it on a new thread
 * through SaveTask; a null bitmap starts nothing.
 */
package activity;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

class SaveBitmapCallback implements ImageGLSurfaceView.QueryResultBitmapCallback {
    final EditThumbnailActivity activity;

    SaveBitmapCallback(EditThumbnailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void get(final Bitmap bitmap) {
        if (bitmap != null) {
            new Thread(new SaveTask(this, bitmap)).start();
        }
    }
}
