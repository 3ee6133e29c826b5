/*
 * Drives a StickerView laid out at 400×300 through add, drag, hold, tap-outside, delete and PNG
 * export. A dynamic proxy records the name of every listener callback in the events list, in
 * order. Each test starts from one 100×50 blue sticker and checks positions, selection, list order
 * and the last event. Native graphics mode makes bitmaps hold real pixels, which the export test
 * reads back.
 */
package norbelia.sticker.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private StickerView view;
    private DrawableSticker sticker;

    @Before
    public void setUp() {
        view = new StickerView(context);
        view.layout(0, 0, 400, 300);
        // Every listener method, whatever its parameters, just appends its name. The Boolean from
        // add is discarded for void methods.
        view.setOnStickerOperationListener((StickerOperationListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerOperationListener.class},
                (proxy, method, args) -> events.add(method.getName())));
        sticker = new DrawableSticker(new BitmapDrawable(context.getResources(), solid(100, 50, Color.BLUE)), context);
        view.addSticker(sticker);
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void addingCentresAndSelectsTheStickerOnTop() {
        // X and Y are the top-left corner: (400−100)/2 = 150 and (300−50)/2 = 125, which centres
        // the sticker.
        assertSame(sticker, view.getCurrentSticker());
        assertEquals(150, view.getStickerX(sticker), 0.01);
        assertEquals(125, view.getStickerY(sticker), 0.01);
        DrawableSticker top = new DrawableSticker(new BitmapDrawable(context.getResources(), solid(10, 10, Color.RED)), context);
        // The overload with a point sets the top-left there and appends the sticker, so the newest
        // sticker is last in the list and on top.
        view.addSticker(top, 20, 30);
        assertEquals(20, view.getStickerX(top), 0.01);
        assertSame(top, view.getStickerViewList().get(1));
        assertEquals("[onStickerAdded, onStickerAdded]", events.toString());
    }

    @Test
    public void dragMovesTheStickerButALockedOneStaysAndATapOutsideUnselects() {
        // The down at (200,150) lands inside 150–250 × 125–175. The single move of (+50,+20)
        // shifts the top-left to (200,145).
        drag(200, 150, 250, 170);
        assertEquals(200, view.getStickerX(sticker), 0.01);
        assertEquals(145, view.getStickerY(sticker), 0.01);
        // After this call the same kind of drag leaves X at 200, so this flag is what holds the
        // sticker still.
        sticker.setSelected(true);
        drag(250, 170, 300, 250);
        assertEquals(200, view.getStickerX(sticker), 0.01);
        // The point (10,10) is outside the box 200–300 × 145–195, so down and up there clear the
        // current sticker and end with onStickerTouchOutside.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_UP, 10, 10);
        assertNull(view.getCurrentSticker());
        assertTrue(events.contains("onStickerDragStarted"));
        assertEquals("onStickerTouchOutside", events.get(events.size() - 1));
    }

    @Test
    public void theDeleteControlRemovesTheCurrentSticker() {
        // A tap on the top-left corner (150,125) hits the delete control, which removes the only
        // sticker and leaves none current.
        touch(MotionEvent.ACTION_DOWN, 150, 125);
        touch(MotionEvent.ACTION_UP, 150, 125);
        assertTrue(view.getStickerViewList().isEmpty());
        assertNull(view.getCurrentSticker());
        assertEquals("onStickerDeleted", events.get(events.size() - 1));
    }

    @Test
    public void exportWritesAPngOfTheBackgroundAndTheStickersAtTheGivenSize() throws Exception {
        File file = new File(context.getCacheDir(), "out.png");
        // The size is passed as height 600, then width 800, as the PNG checks show.
        view.exportBitmap(solid(40, 30, Color.RED), file, 600, 800);
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(800, png.getWidth());
        assertEquals(600, png.getHeight());
        assertEquals(Color.RED, png.getPixel(10, 10));
        // The view-to-PNG scale is 800/400 = 600/300 = 2, so the sticker box 150–250 × 125–175
        // becomes 300–500 × 250–350, and (400,300) is blue.
        assertEquals(Color.BLUE, png.getPixel(400, 300));
    }
}
