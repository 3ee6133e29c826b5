/*
 * Turns assets and drawables into Bitmaps, logging and returning null rather than throwing when an
 * asset can't be read.
 */
package dordevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import norbelia.sticker.stickerview.util.DrawableUtils;

public class BitmapLoader {
    /** Decodes an asset (e.g. "bg_texture/wood.png"); null when it can't be opened. */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(assetPath);
            // decodeStream gives null for data it can't decode, so null can come back without an
            // IOException.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            DebugLog.log("BitmapLoader - can not open " + assetPath);
            return null;
        } finally {
            // Runs on both paths; is is still null here when open threw.
            FileUtils.closeQuietly(is);
        }
    }

    /** A bitmap drawable's own bitmap, else the drawable drawn at its intrinsic size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Math.max(1, ...) covers drawables without an intrinsic size, which report -1, so a
        // ColorDrawable becomes a 1 x 1 bitmap.
        return DrawableUtils.drawableToBitmap(drawable, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
    }
}
