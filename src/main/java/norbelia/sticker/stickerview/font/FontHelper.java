/*
 * Loads one typeface from the assets path built from StickerHelper's font fields and caches it in
 * a static field for the rest of the process. It then walks the activity's whole window view tree
 * and sets that typeface on every TextView it finds.
 */
package norbelia.sticker.stickerview.font;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norbelia.sticker.stickerview.util.StickerHelper;

/**
 * Gives the text views of a screen the library's default font (the one new text stickers get).
 */
public class FontHelper {
    private static Typeface typeface;

    public static void applyFont(Activity activity) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(activity.getAssets(),
                    StickerHelper.fontDir + StickerHelper.fontType + StickerHelper.fontFileSuffix);
        }
        applyFont(activity.getWindow().getDecorView());
    }

    private static void applyFont(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // A view with no typeface yet gets NORMAL; otherwise its bold or italic style is
            // carried over onto the shared typeface.
            textView.setTypeface(typeface, textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i));
            }
        }
    }
}
