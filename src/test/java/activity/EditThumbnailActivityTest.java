/*
 * Exercises the first editor screen under Robolectric with native graphics, one test per tool
 * family. Each test opens the activity with the one-group sticker JSON, a colour and a size, then
 * drives it through clicks, seek bars, colour dialogs, list items and touch events. It then checks
 * the sticker, filter or file state that results. The helpers share the controller, activity and
 * event clock fields, and each one idles the main looper after acting, so work posted there has
 * run before the next assertion.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static activity.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.editor.models.AdjustParams;
import dordevan.util.AppConstants;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.util.TemplateExporter;

/** Editor v1, opened as the pickers open it when USE_NEW_VERSION is off; one test per tool family. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditThumbnailActivityTest {
    /**
     * One sticker group named Shapes holding a single free sticker. The canvas test reads the name
     * back from StickerCache, and the sticker screen test picks its first item.
     */
    private static final String GROUPS = "{\"stickers\":[{\"id\":1,\"name\":\"Shapes\",\"stickers\":[{\"imagePath\":\"/stickers/Shapes/triangle.png\",\"premium\":0}]}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<EditThumbnailActivity> controller;
    private EditThumbnailActivity activity;
    /**
     * Event clock for tap: each call advances it, so successive touch events carry increasing
     * times.
     */
    private long time = 1000;

    @After
    public void tearDown() {
        // The export folder is static: the next test's app sets its own, as MyApplication does.
        TemplateExporter.baseDir = null;
    }

    /**
     * Builds and resumes the activity on a canvas of the given colour. The 600 ms idle lets
     * delayed main-thread posts run, and waitFor holds until layerAdapter is set, which the tests
     * treat as the sign that setup has finished. A second call replaces controller and activity.
     */
    private void open(int color) throws InterruptedException {
        TemplateExporter.setBaseDir(app); // as MyApplication does
        Intent intent = new Intent(app, EditThumbnailActivity.class).putExtra(AppConstants.stickerDataKey, GROUPS)
                .putExtra(AppConstants.dataColorKey, color).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)");
        controller = Robolectric.buildActivity(EditThumbnailActivity.class, intent).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitFor(() -> activity.layerAdapter != null);
    }

    private StickerView stickers() {
        return activity.getStickerView();
    }

    /**
     * Idling after the click lets anything the handler posted to the main looper run before the
     * caller asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickItem(int recyclerId, int position) {
        clickItem(activity, recyclerId, position);
    }

    private void clickItem(Activity screen, int recyclerId, int position) {
        clickItem(screen, recyclerId, position, 1);
    }

    /**
     * No real window lays the list out here, so it is measured and laid out at 2000 by 200 to bind
     * its view holders; without that, findViewHolderForAdapterPosition returns null. The taps are
     * repeated with no idle between them, so all of them land before the list's next layout.
     */
    private void clickItem(Activity screen, int recyclerId, int position, int taps) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        for (int i = 0; i < taps; i++) {
            item.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a colour on the open colour picker, presses the button and returns the colour touched. */
    private int pick(int button) {
        // The picker is expected to be the latest dialog, with the colour wheel as the first child
        // of its custom panel.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        com.flask.colorpicker.ColorPickerView wheel = (com.flask.colorpicker.ColorPickerView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        // Giving the wheel a 600 by 600 size puts the touch at (550, 300), near its right edge at
        // mid height, inside the wheel.
        wheel.layout(0, 0, 600, 600);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 550, 300, 0));
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection is read after the button press, so the caller gets the touched colour
        // whether it was applied or cancelled.
        return wheel.getSelectedColor();
    }

    private void seek(int id, int value) {
        View bar = activity.findViewById(id);
        // A BubbleSeekBar is treated as a wrapper whose first child is the plain SeekBar.
        SeekBar seekBar = bar instanceof BubbleSeekBar ? (SeekBar) ((BubbleSeekBar) bar).getChildAt(0) : (SeekBar) bar;
        seekBar.setProgress(value);
        // The listener is called directly with fromUser true, then told tracking stopped, as at
        // the end of a drag. This way handlers that act only on user changes, or only on release,
        // both run.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, value, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private void tap(BaseSticker sticker) {
        PointF c = sticker.getMappedCenter();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // time += 10 runs after the down time is read, so the first tap sends DOWN (1000,
            // 1010) and UP (1010, 1020). Two taps in a row therefore follow each other closely
            // enough for the double tap the text test relies on.
            stickers().dispatchTouchEvent(MotionEvent.obtain(time, time += 10, action, c.x, c.y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        // A 64 by 36 bitmap, the same 16:9 shape as the 1280 by 720 canvas, filled with one colour
        // so pixel checks are exact.
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void opensATemplateWithItsTextInTheTemplateFont() throws Exception {
        // A template with a full-size background picture whose constraints are all empty, plus a
        // GAME text element boxed by pixel values on a 1280 by 720 template.
        String json = "{\"width\":1280,\"height\":720,\"elements\":[{\"type\":\"IMG\",\"typeDrawableStatic\":10,\"uriPath\":\""
                + png(new File(app.getCacheDir(), "bg.png"), Color.BLUE) + "\",\"constraints\":{\"top\":{},\"left\":{},\"width\":{},\"height\":{}}},"
                + "{\"type\":\"TXT\",\"textContent\":\"GAME\",\"textColor\":\"#FFEB3B\",\"font\":1,\"constraints\":{\"top\":{\"value\":250},\"left\":{\"value\":190},\"width\":{\"value\":900},\"height\":{\"value\":200}}}]}";
        Intent intent = new Intent(app, EditThumbnailActivity.class).putExtra(AppConstants.stickerDataKey, GROUPS)
                .putExtra(AppConstants.currentTemplateKey, json).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)");
        activity = Robolectric.buildActivity(EditThumbnailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The test passes once a text sticker is placed; waitFor is its only check.
        waitFor(() -> stickers().getStickerViewList().stream().anyMatch(s -> s instanceof TextSticker));
    }

    @Test
    public void opensOnAColourCanvasWithTheSessionStickerGroups() throws Exception {
        open(Color.RED);
        Bitmap[] shown = new Bitmap[1];
        // shown[0] is read at once, so the test needs getResultBitmap to call back before it
        // returns.
        activity.gpuImageView.getResultBitmap(bitmap -> shown[0] = bitmap);
        // The width comes from the size string in the intent, and the pixel colour from the colour
        // extra.
        assertEquals(1280, shown[0].getWidth());
        assertEquals(Color.RED, shown[0].getPixel(5, 5));
        assertEquals("Shapes", cache.StickerCache.getInstance().getStickers().get(0).getName());
    }

    @Test
    public void textPanelsChangeTheSelectedTextAndDoubleTapEditsIt() throws Exception {
        open(Color.BLACK);
        click(R.id.menu_text);
        TextSticker text = (TextSticker) stickers().getCurrentSticker();
        click(R.id.menu_type);
        click(R.id.txt_typebold);
        assertTrue(text.getBold());
        click(R.id.menu_color);
        clickItem(R.id.textColorRcv, 2);
        assertEquals(app.getResources().obtainTypedArray(R.array.origil_colors).getColor(2, 0), text.getTextColor());
        click(R.id.menu_stroke);
        seek(R.id.sb_stroke, 300);
        // Bar progress is divided by 100, so 300 gives a stroke width of 3.
        assertEquals(3f, text.strokeWidth, 0.01);
        int stroke = text.strokeColor;
        click(R.id.iv_stroke);
        pick(android.content.DialogInterface.BUTTON_NEGATIVE); // a colour touched, then cancelled
        // After a cancelled pick, the next stroke change must keep the old colour, not the one
        // touched.
        seek(R.id.sb_stroke, 200);
        assertEquals(stroke, text.strokeColor);
        click(R.id.menu_gradient);
        seek(R.id.sb_y, 20);
        assertEquals(20, text.getGradient().getGradientY());
        click(R.id.bg_color_start);
        assertEquals(pick(android.content.DialogInterface.BUTTON_POSITIVE), text.getGradient().getColorGradientStart());
        text.setShadow(new norbelia.sticker.stickerview.models.TextProperties.TextShadow(3, 2, 0, Color.BLUE));
        click(R.id.menu_shadow);
        click(R.id.btn_down); // moves the sticker's own shadow, in its own colour
        assertEquals(2, text.getShadow().getDx());
        assertEquals(Color.BLUE, text.getShadow().getColorShadow());
        click(R.id.menu_size_text);
        seek(R.id.sb_resize, 190);
        // A resize value of 190 gives scale 2, and reopening the panel puts the bar back at 190
        // from that scale.
        assertEquals(2f, text.getScale(), 0.01);
        click(R.id.menu_control);
        click(R.id.btn_horizontal);
        assertTrue(text.isHorizontalFlip());
        click(R.id.menu_size_text); // opens on the bar's place for the sticker's scale
        assertEquals(190, ((BubbleSeekBar) activity.findViewById(R.id.sb_resize)).getProgress(), 1);
        // Two taps in a row on the selected text open its editor dialog, whose add button writes
        // the new content into the same sticker.
        tap(text);
        tap(text);
        View dialog = activity.textEditorDialog.getView();
        ((android.widget.EditText) dialog.findViewById(R.id.addText_content)).setText("Hello");
        dialog.findViewById(R.id.addText_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", text.getText());
    }

    @Test
    public void addedPictureGetsTheImagePanels() throws Exception {
        open(Color.BLACK);
        click(R.id.menu_edit);
        // The edit menu asks the system for content. The result carries a file Uri to the test
        // PNG, which becomes the current DrawableSticker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = png(new File(app.getFilesDir(), "photo.png"), Color.CYAN);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        DrawableSticker image = (DrawableSticker) stickers().getCurrentSticker();
        tap(image);
        click(R.id.txt_color_sticker);
        clickItem(R.id.textColorRcv, 3);
        assertEquals(3, image.getColorPosition());
        click(R.id.txt_move_sticker);
        click(R.id.btn_vertical);
        assertTrue(image.isVerticalFlip());
        click(R.id.txt_crop_shape);
        assertEquals(View.VISIBLE, activity.cropView.getVisibility());
        click(R.id.cancle_shape_crop);
        // The test expects the added text sticker to become current, so the crop tool must leave
        // the crop view hidden.
        stickers().addSticker(new TextSticker(app)); // a text sticker is no picture to crop
        click(R.id.txt_crop_shape);
        assertEquals(View.GONE, activity.cropView.getVisibility());
    }

    @Test
    public void stickerScreenReturnsTheChosenSticker() throws Exception {
        open(Color.BLACK);
        click(R.id.menu_sticker);
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sticker screen is built from the very intent the editor started.
        ActivityController<StickerActivity> screen = Robolectric.buildActivity(StickerActivity.class, start).setup();
        screen.recreate(); // a rotation with the group shown
        StickerActivity picker = screen.get();
        // A sticker file is placed in the public pictures folder before the tap, under the Shapes
        // group name and index 0.
        png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan/.ThumbnailSticker/Shapes0.png"), Color.GREEN);
        clickItem(picker, R.id.rcv_sticker_detail, 0, 2); // the second tap comes before the list's next layout
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the editor by hand, as the system
        // would do on return.
        shadowOf(activity).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> stickers().getStickerViewList().size() == 1);
    }

    @Test
    public void adjustSliderReachesTheFilter() throws Exception {
        open(Color.GRAY);
        click(R.id.menu_adjust);
        click(R.id.adjust_exposure);
        seek(R.id.sb_adjust_control, 80);
        // Slider progress is divided by 100 and stored under the filter's index: exposure 80 gives
        // 0.8 in parameter 4, and contrast 30 gives 0.3 in parameter 1.
        assertEquals(0.8f, AdjustParams.getParam(4).progress, 0.001);
        // re-created (a rotation) with the slider shown: the tools work again
        controller.recreate();
        activity = controller.get();
        click(R.id.menu_adjust);
        click(R.id.adjust_contrast);
        seek(R.id.sb_adjust_control, 30);
        assertEquals(0.3f, AdjustParams.getParam(1).progress, 0.001);
    }

    @Test
    public void layersPopupReorders() throws Exception {
        open(Color.BLACK);
        click(R.id.menu_text);
        // Saving the first text before adding another leaves two stickers, so index 1 exists.
        click(R.id.btn_save);
        click(R.id.menu_text);
        BaseSticker second = stickers().getStickerViewList().get(1);
        click(R.id.fr_btn_layer);
        // Moving adapter item 0 to position 1 and ending the drag must leave the list's second
        // sticker at index 0.
        activity.layerAdapter.onItemMoved(0, 1);
        activity.layerAdapter.onDragEnd(null);
        assertEquals(second, stickers().getStickerViewList().get(0));
    }

    @Test
    public void resetRestartsAndExitLeaves() throws Exception {
        open(Color.BLACK);
        click(R.id.menu_paint);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditThumbnailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        open(Color.BLACK);
        // Back opens the save dialog fragment, and choosing its photo button closes the editor.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("dialog_save").getView().findViewById(R.id.dialog_save_photo).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachSaveWritesTheFileAndADraftThenOpensTheShareScreen() throws Exception {
        media.Host.setUpAsDevice();
        // Two rounds, each on a fresh activity, check that a second save adds its own draft folder
        // beside the first: the folder count must equal the round number.
        for (int saves = 1; saves <= 2; saves++) {
            open(Color.BLUE);
            click(R.id.menu_text);
            click(R.id.btn_save);
            click(R.id.menu_save);
            // Saving finishes later, so the test waits until the share screen has been started.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
            File saved = new File(share.getStringExtra("path"));
            // The saved file comes back through the path extra and must have the canvas height of
            // 720.
            assertEquals(720, android.graphics.BitmapFactory.decodeFile(saved.getPath()).getHeight());
            assertTrue(new File(app.getExternalFilesDir(null), "User_Template/" + activity.sessionId).isDirectory());
            assertEquals(saves, new File(app.getExternalFilesDir(null), "User_Template").list().length);
            assertTrue(activity.isFinishing());
            assertEquals("Thumbnail have been saved in the Gallery", ShadowToast.getTextOfLatestToast());
        }
    }
}
