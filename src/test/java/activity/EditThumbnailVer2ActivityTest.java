package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.editor.models.AdjustParams;
import app.rate.AppUtils;
import dordevan.util.AppConstants;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;

/** Editor v2 opened as its callers open it; each test drives one tool through the screen's views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditThumbnailVer2ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private EditThumbnailVer2Activity activity;
    private long time = 1000;

    @Before
    public void setUp() {
        AppUtils.getInstance().init(app);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void open(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(EditThumbnailVer2Activity.class, intent.setClass(app, EditThumbnailVer2Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitFor(() -> shown() != null);
    }

    private Intent colour(int color) {
        return new Intent().putExtra(AppConstants.dataColorKey, color).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)");
    }

    private Bitmap shown() {
        Bitmap[] out = new Bitmap[1];
        activity.gpuImageView.getResultBitmap(bitmap -> out[0] = bitmap);
        return out[0];
    }

    private String png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StickerView stickers() {
        return activity.getStickerView();
    }

    private void tap(BaseSticker sticker) {
        PointF c = sticker.getMappedCenter();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            stickers().dispatchTouchEvent(MotionEvent.obtain(time, time += 10, action, c.x, c.y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves a panel's seek bar as a user would. */
    private void seek(int id, int value) {
        View bar = activity.findViewById(id);
        SeekBar seekBar = bar instanceof BubbleSeekBar ? (SeekBar) ((BubbleSeekBar) bar).getChildAt(0) : (SeekBar) bar;
        seekBar.setProgress(value);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, value, true);
    }

    @Test
    public void colourOpensAsCanvas() throws Exception {
        open(colour(Color.RED));
        assertEquals(1280, shown().getWidth());
        assertEquals(Color.RED, shown().getPixel(10, 10));
    }

    @Test
    public void templateOpensWithItsElements() throws Exception {
        String json = "{\"width\":1280,\"height\":720,\"elements\":[{\"type\":\"IMG\",\"typeDrawableStatic\":10,\"uriPath\":\"" + png("bg.png", Color.BLUE) + "\",\"constraints\":{\"top\":{},\"left\":{},\"width\":{},\"height\":{}}},"
                + "{\"type\":\"TXT\",\"textContent\":\"GAME\",\"textColor\":\"#FFEB3B\",\"font\":1,\"constraints\":{\"top\":{\"value\":250},\"left\":{\"value\":190},\"width\":{\"value\":900},\"height\":{\"value\":200}}},"
                + "{\"type\":\"IMG\",\"typeDrawableStatic\":10,\"isIcon\":true,\"posIcon\":1,\"constraints\":{\"top\":{\"value\":480},\"left\":{\"value\":1040},\"width\":{\"value\":160},\"height\":{\"value\":160}}},"
                + "{\"type\":\"IMG\",\"typeDrawableStatic\":4,\"constraints\":{\"top\":{\"value\":40},\"left\":{\"value\":40},\"width\":{\"value\":1200},\"height\":{\"value\":640}}}]}";
        open(new Intent().putExtra(AppConstants.currentTemplateKey, json).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)"));
        assertEquals(Color.BLUE, shown().getPixel(5, 5));
        List<BaseSticker> list = stickers().getStickerViewList();
        assertEquals(3, list.size());
        assertEquals("GAME", ((TextSticker) list.get(0)).getText());
        float scale = stickers().getWidth() / 1280f;
        assertEquals(1040 * scale, stickers().getStickerX(list.get(1)), 1);
    }

    @Test
    public void croppedPhotoOpensAsBackground() throws Exception {
        open(new Intent().putExtra(AppConstants.dataCropedKey, png("crop.png", Color.GREEN)).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)"));
        assertEquals(Color.GREEN, shown().getPixel(5, 5));
    }

    @Test
    public void draftReopensItsStickers() throws Exception {
        StickerView draft = new StickerView(app);
        TextSticker text = new TextSticker(app);
        text.setText("draft");
        draft.addSticker(text);
        draft.setSavedBG(png("saved.png", Color.YELLOW));
        EditThumbnailVer2Activity.sharedStickerView = draft;
        open(new Intent().putExtra(AppConstants.isUserTemplateKey, true).putExtra(AppConstants.templateNameKey, "d1")
                .putExtra(AppConstants.dataSizeKey, "Cover (2560 * 1440)"));
        assertEquals(Color.YELLOW, shown().getPixel(5, 5));
        assertEquals(text, stickers().getStickerViewList().get(0));
        assertEquals("d1", activity.sessionId);
    }

    @Test
    public void addTextThenEditItOnDoubleTap() throws Exception {
        open(colour(Color.BLACK));
        click(R.id.menu_text);
        TextSticker text = (TextSticker) stickers().getCurrentSticker();
        assertTrue(activity.findViewById(R.id.menu_font).isShown());
        tap(text);
        tap(text);
        android.widget.EditText input = activity.textDialog.getView().findViewById(R.id.addText_content);
        input.setText("Hello");
        activity.textDialog.getView().findViewById(R.id.addText_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", text.getText());
    }
}
