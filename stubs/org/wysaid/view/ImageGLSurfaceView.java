// Stand-in for gpuimage-plus's ImageGLSurfaceView (a GL renderer, not rebuilt): a plain view that shows the bitmap it was given and returns it; the filter config and intensities are kept, not rendered.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class ImageGLSurfaceView extends View {
    private final SparseArray<Float> filterIntensities = new SparseArray<>();
    private Bitmap bitmap;
    private DisplayMode displayMode = DisplayMode.DISPLAY_ASPECT_FILL;
    private String filterConfig;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    /** Keeps the intensity of the filter at that index of the config (nothing is rendered). */
    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        filterIntensities.put(index, intensity);
    }

    /** This view needs no GL surface: the callback runs at once. */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        if (callback != null) {
            callback.surfaceCreated();
        }
    }

    /** A mutable copy of the bitmap it was given (as the GL read-back is), or null when it has none. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public void release() {
        bitmap = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // DISPLAY_ASPECT_FILL: scaled to cover the view, centred, the overflow cut off.
        float scale = Math.max((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    public enum DisplayMode {
        DISPLAY_ASPECT_FILL
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }
}
