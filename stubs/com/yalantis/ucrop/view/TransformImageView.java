// Stand-in for uCrop's TransformImageView (uCrop not served): loads the image of a Uri and shows it through a matrix.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {
    /**
     * The side limit is fixed here, while the library works out its maximum bitmap size from the
     * display.
     */
    private static final int MAX_SIDE = 2048;
    protected final Matrix currentImageMatrix = new Matrix();
    protected Bitmap bitmap;
    protected Uri outputUri;
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /**
     * Loads the image (scaled down to at most 2048 px a side) after this call returns, then tells
     * the listener; the crop goes to outputUri.
     */
    public void setImageUri(final Uri imageUri, Uri outputUri) {
        this.outputUri = outputUri;
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // No EXIF orientation is applied here, while the library turns the loaded
                    // image to its EXIF orientation.
                    bitmap = decode(imageUri);
                } catch (IOException | RuntimeException e) {
                    if (transformImageListener != null) {
                        transformImageListener.onLoadFailure(e);
                    }
                    return;
                }
                setImageBitmap(bitmap);
                onImageLaidOut();
                if (transformImageListener != null) {
                    transformImageListener.onLoadComplete();
                }
            }
        });
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return decoded;
    }

    /** Called once a new image is shown; subclasses place it. */
    protected void onImageLaidOut() {
        setImageMatrix(currentImageMatrix);
    }

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
