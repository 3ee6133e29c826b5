// Stand-in for Android-Image-Cropper's CropImage (not served): the oval mask that the code applies to an oval crop.
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public final class CropImage {
    private CropImage() {
    }

    /** A copy of the bitmap that keeps only the oval inscribed in it; the corners are transparent. */
    public static Bitmap toOvalBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The input bitmap stays usable here, while the library's toOvalBitmap recycles it.
        return output;
    }
}
