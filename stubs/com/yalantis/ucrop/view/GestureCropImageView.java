// Stand-in for uCrop's GestureCropImageView (uCrop not served): the image fills the crop frame, moves with a drag, zooms with a pinch, turns with postRotate, and the part under the frame is cropped and written to the output file Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private static final float MAX_ZOOM = 10f;
    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.min(detector.getScaleFactor(), MAX_ZOOM * minScale() / currentScale());
                currentImageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                if (transformImageListener != null) {
                    transformImageListener.onScale(currentScale());
                }
                return true;
            }
        });
    }

    /** The crop frame in view pixels (set by the overlay); the image is fitted to fill it. */
    void setCropRect(RectF rect) {
        cropRect.set(rect);
        onImageLaidOut();
    }

    @Override
    protected void onImageLaidOut() {
        if (bitmap != null && !cropRect.isEmpty()) {
            float scale = minScale();
            currentImageMatrix.setScale(scale, scale);
            currentImageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f,
                    cropRect.centerY() - bitmap.getHeight() * scale / 2f);
        }
        super.onImageLaidOut();
    }

    private float minScale() {
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        currentImageMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    private RectF imageBounds() {
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentImageMatrix.mapRect(image);
        return image;
    }

    /** Scales up to the minimum and moves the image back so that it covers the whole frame. */
    private void keepFrameCovered() {
        RectF image = imageBounds();
        float scale = Math.max(cropRect.width() / image.width(), cropRect.height() / image.height());
        if (scale > 1) {
            currentImageMatrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            image = imageBounds();
        }
        float dx = Math.max(0, image.left - cropRect.left) + Math.min(0, image.right - cropRect.right);
        float dy = Math.max(0, image.top - cropRect.top) + Math.min(0, image.bottom - cropRect.bottom);
        currentImageMatrix.postTranslate(-dx, -dy);
        setImageMatrix(currentImageMatrix);
    }

    /** Turns the image by deltaAngle degrees, clockwise, about the frame's centre. */
    public void postRotate(float deltaAngle) {
        if (bitmap != null && !cropRect.isEmpty()) {
            // The listener's onRotate is never called here, while the library's postRotate reports
            // the new angle through it.
            currentImageMatrix.postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
            keepFrameCovered();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropRect.isEmpty()) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Only one-finger drags and pinches are handled here, while the library's view also turns
        // the image with a two-finger twist and zooms on a double tap.
        if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            currentImageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Crops the image under the frame, as it is shown, writes it to the output file and reports to the callback. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        // The crop and the file write run here on the calling thread, and the callback hears the
        // result before this returns, while the library does them on a background task and calls
        // back later.
        if (bitmap == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        Matrix toImage = new Matrix();
        currentImageMatrix.invert(toImage);
        RectF area = new RectF(cropRect);
        toImage.mapRect(area);
        int left = Math.max(0, Math.round(area.left));
        int top = Math.max(0, Math.round(area.top));
        float scale = currentScale();
        int width = Math.round(cropRect.width() / scale);
        int height = Math.round(cropRect.height() / scale);
        // the frame's view pixels back at the image's own resolution
        Matrix toOutput = new Matrix(currentImageMatrix);
        toOutput.postTranslate(-cropRect.left, -cropRect.top);
        toOutput.postScale(1 / scale, 1 / scale);
        try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
            Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(cropped).drawBitmap(bitmap, toOutput, new Paint(Paint.FILTER_BITMAP_FLAG));
            if (!cropped.compress(format, quality, out)) {
                throw new IOException("Cannot write " + outputUri);
            }
        } catch (IOException | RuntimeException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, left, top, width, height);
    }
}
