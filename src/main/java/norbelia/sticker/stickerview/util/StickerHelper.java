/*
 * Adds new text or image stickers to a StickerView and redraws it. An image sticker's bitmap is
 * first written to a temporary file through TemplateExporter. The file's path is kept as the
 * sticker's tag, and the sticker's temporary flag is set.
 */
package norbelia.sticker.stickerview.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;

import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.models.TextProperties;

public class StickerHelper {
    public static int fontType = 1;
    public static String fontDir = "font/";
    public static String fontFileSuffix = "#.ttf";

    public static void addTextSticker(final Context context, StickerView stickerView) {
        TextProperties properties = TextProperties.createDefault();

        TextSticker textSticker = new TextSticker(context);
        textSticker.applyProperties(properties);
        textSticker.resizeToFit();
        stickerView.addSticker(textSticker);
        stickerView.invalidate();
    }

    public static void addImageSticker(Context context, StickerView stickerView, BitmapDrawable drawable, String templateName) {
        Bitmap bitmap = drawable.getBitmap();
        // Needs TemplateExporter.baseDir set beforehand, because saveStickerTempImage builds its
        // folder from it; saveUserTemplate later moves this file into the template folder and
        // clears the flag.
        File userImageFile = TemplateExporter.saveStickerTempImage(context, bitmap, templateName);
        String userImagePath = userImageFile.getAbsolutePath();
        DrawableSticker sticker = new DrawableSticker(drawable,context);
        sticker.setTempImage(true);

        sticker.setTag(userImagePath);
        stickerView.addSticker(sticker);
        stickerView.invalidate();
    }
}
