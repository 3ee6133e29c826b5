/*
 * Saves a 640×360 StickerView holding a rotated, flipped image sticker and a green text sticker
 * with TemplateExporter.saveUserTemplate, then checks the draft it writes. The draft folder is
 * named after the template id "s1" and holds thumbnail.png, background.png and the image moved out
 * of its temporary place. The JSON, parsed back with Gson, keeps the view width, absolute paths,
 * position, size, flip and text fields, with elements in the order the stickers were added.
 */
package norbelia.sticker.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.google.gson.Gson;

import java.io.File;

import norbelia.sticker.stickerview.models.StickerInfor;
import norbelia.sticker.stickerview.models.Template;
import norbelia.sticker.stickerview.util.StickerHelper;
import norbelia.sticker.stickerview.util.TemplateExporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TemplateExporterTest {

    @Test
    public void saveUserTemplateWritesADraftThatReadsBack() {
        Application context = RuntimeEnvironment.getApplication();
        TemplateExporter.setBaseDir(context);
        StickerView view = new StickerView(context);
        view.layout(0, 0, 640, 360);
        Bitmap image = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        StickerHelper.addImageSticker(context, view, new BitmapDrawable(context.getResources(), image), "s1");
        DrawableSticker imageSticker = (DrawableSticker) view.getCurrentSticker();
        // The image sticker's tag is the path of a temporary copy of its picture. Saving moves
        // that copy, so the temp file must be gone and a file with the same name must sit in the
        // draft folder.
        File temp = new File(imageSticker.getTag());
        view.rotateSticker(imageSticker, 30);
        view.flipHorizontal();
        StickerHelper.addTextSticker(context, view);
        TextSticker text = (TextSticker) view.getCurrentSticker();
        // The palette index 4 travels beside the colour, and GREEN is stored as "#00FF00".
        text.setTextColor(Color.GREEN, 4);

        Bitmap background = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        File json = TemplateExporter.saveUserTemplate(context, view, background, "s1");

        File folder = json.getParentFile();
        assertEquals("s1", folder.getName());
        assertTrue(new File(folder, "thumbnail.png").exists());
        assertTrue(new File(folder, "background.png").exists());
        assertFalse(temp.exists());
        Template template = new Gson().fromJson(TemplateExporter.readFileToString(json), Template.class);
        assertEquals(640, template.getWidth());
        assertEquals(new File(folder, "background.png").getAbsolutePath(), template.getSavedBgPath());
        StickerInfor img = template.getElements().get(0);
        assertEquals(new File(folder, temp.getName()).getAbsolutePath(), img.getUriPath());
        assertTrue(new File(img.getUriPath()).exists());
        // The saved X is the sticker's top-left in view pixels, as getStickerX reports it.
        assertEquals(view.getStickerX(imageSticker), img.getConstraints().getX().getValue(), 0.01);
        // The width is the bitmap's own 80 px, unchanged by the 30° rotation.
        assertEquals(80, img.getConstraints().getWidth().getValue(), 0.01);
        assertTrue(img.getFlipHorizontal());
        StickerInfor txt = template.getElements().get(1);
        assertEquals(StickerInfor.TYPE_STICKER_TXT, txt.getType());
        assertEquals(text.getText(), txt.getTextContent());
        assertEquals("#00FF00", txt.getTextColor());
        assertEquals(4, txt.getPosTextColor());
    }
}
