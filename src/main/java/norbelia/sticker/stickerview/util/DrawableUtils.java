/*
 * Renders a drawable into a new bitmap of a requested size.
 */
package norbelia.sticker.stickerview.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    public static Bitmap drawableToBitmap(Drawable drawable, int viewWidth,
                                          int viewHeight) {
        Bitmap bitmap = null;

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);

        // Stretches the drawable over the whole bitmap, so the result is always viewWidth by
        // viewHeight in ARGB_8888 whatever the intrinsic size; both sizes must be positive for
        // createBitmap.
        drawable.setBounds(0, 0, viewWidth, viewHeight);
        drawable.draw(canvas);
        return bitmap;
    }
}
