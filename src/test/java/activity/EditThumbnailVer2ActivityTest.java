/*
 * Runs the v2 editor under Robolectric with native graphics, opening it from the Intents its
 * callers build: a plain colour, template JSON, a cropped photo or a shared draft. Each test then
 * clicks menus, moves seek bars and sends touches, and checks either the rendered background
 * bitmap or the stickers held by the StickerView. setUp repeats the app's start-up so the editor's
 * singletons exist before any activity is built, and tearDown clears the static export folder.
 * Every helper idles the main looper after it acts, because listeners and rendering post their
 * work there and the assertions depend on it having run.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.editor.models.AdjustParams;
import app.rate.AppUtils;
import app.rate.manager.AppInitializer;
import dordevan.util.AppConstants;
import norbelia.sticker.stickerview.BaseSticker;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.TextSticker;
import norbelia.sticker.stickerview.util.TemplateExporter;

/** Editor v2 opened as its callers open it; each test drives one tool through the screen's views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditThumbnailVer2ActivityTest {
    /**
     * Every Intent, file and resource in this class is built from this Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * open() reassigns these, and so does each recreate(); after a recreate the old activity is
     * destroyed, so tests must read activity from the controller again.
     */
    private ActivityController<EditThumbnailVer2Activity> controller;
    private EditThumbnailVer2Activity activity;
    /**
     * Timestamp for tap(): each event reads time as its down time and then adds 10 for its event
     * time. From 1000 the first tap sends DOWN(1000, 1010) and UP(1010, 1020), so two taps in a
     * row fall 10 ms apart and can count as a double tap.
     */
    private long time = 1000;

    @Before
    public void setUp() {
        // as MyApplication does
        AppUtils.getInstance().init(app);
        // Sets the static export folder that drafts are written under; tearDown resets it.
        TemplateExporter.setBaseDir(app);
        AppInitializer.init(app);
    }

    @After
    public void tearDown() {
        // static: later tests set it from their own application
        TemplateExporter.baseDir = null;
    }

    /**
     * setClass changes and returns the caller's own Intent, so a test can add an extra and open
     * the same Intent again. setup() runs the lifecycle through resume; idleFor then moves the
     * paused looper clock 600 ms so delayed posts run, and waitFor holds until shown() yields a
     * bitmap. Call this before using activity or stickers().
     */
    private void open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(EditThumbnailVer2Activity.class, intent.setClass(app, EditThumbnailVer2Activity.class)).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitFor(() -> shown() != null);
    }

    /**
     * Smallest Intent for a plain-colour canvas; with this size extra, colourOpensAsCanvas expects
     * a 1280-pixel-wide result.
     */
    private Intent colour(int color) {
        return new Intent().putExtra(AppConstants.dataColorKey, color).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)");
    }

    /**
     * The one-element array lets the callback hand its bitmap out of the lambda. The method
     * returns null when the callback has not run by the time getResultBitmap returns, and open()
     * waits on exactly that to know the background is ready.
     */
    private Bitmap shown() {
        Bitmap[] out = new Bitmap[1];
        activity.gpuImageView.getResultBitmap(bitmap -> out[0] = bitmap);
        return out[0];
    }

    /**
     * Writes a solid 64×36 PNG into the app's files folder and returns its path; a second call
     * with the same name overwrites the file. PNG is lossless, so the quality of 100 has no effect
     * and pixels read back exactly.
     */
    private String png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * performClick runs the listener at once; the idle lets anything it posted finish before the
     * test asserts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StickerView stickers() {
        return activity.getStickerView();
    }

    /**
     * Touches at the sticker's mapped centre, its centre in view coordinates once its matrix is
     * applied, so the hit test finds it wherever it has been moved or scaled.
     */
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
    @Config(qualifiers = "xhdpi")
    public void colourOpensAsCanvas() throws Exception {
        open(colour(Color.RED));
        // The 1280 width comes from the size extra, not from the screen.
        assertEquals(1280, shown().getWidth());
        assertEquals(Color.RED, shown().getPixel(10, 10));
        // the banner beside the 96 dp tools on a 320 dp screen
        assertEquals(320 - 96, ((com.ads.control.customs.MyBannerView60) activity.findViewById(R.id.lnAds)).widthDp);
    }

    @Test
    public void templateOpensWithItsElements() throws Exception {
        // Six elements: a full-size background image from a blue PNG (empty constraints), text, an
        // icon at left 1040, an element of typeDrawableStatic 4, a text in font 0, and a text
        // ending in a line break. The background is drawn by the GPU view, not added as a sticker,
        // which leaves five stickers.
        String json = "{\"width\":1280,\"height\":720,\"elements\":[{\"type\":\"IMG\",\"typeDrawableStatic\":10,\"uriPath\":\"" + png("bg.png", Color.BLUE) + "\",\"constraints\":{\"top\":{},\"left\":{},\"width\":{},\"height\":{}}},"
                + "{\"type\":\"TXT\",\"textContent\":\"GAME\",\"textColor\":\"#FFFFFF\",\"font\":1,\"constraints\":{\"top\":{\"value\":250},\"left\":{\"value\":190},\"width\":{\"value\":900},\"height\":{\"value\":200}}},"
                + "{\"type\":\"IMG\",\"typeDrawableStatic\":10,\"isIcon\":true,\"posIcon\":1,\"constraints\":{\"top\":{\"value\":480},\"left\":{\"value\":1040},\"width\":{\"value\":160},\"height\":{\"value\":160}}},"
                + "{\"type\":\"IMG\",\"typeDrawableStatic\":4,\"constraints\":{\"top\":{\"value\":40},\"left\":{\"value\":40},\"width\":{\"value\":1200},\"height\":{\"value\":640}}},"
                + "{\"type\":\"TXT\",\"textContent\":\"GAME\",\"textColor\":\"#FFFFFF\",\"font\":0,\"constraints\":{\"top\":{\"value\":250},\"left\":{\"value\":190},\"width\":{\"value\":900},\"height\":{\"value\":200}}},"
                + "{\"type\":\"TXT\",\"textContent\":\"GAME\\n\",\"textColor\":\"#FFFFFF\",\"font\":1,\"constraints\":{\"top\":{\"value\":250},\"left\":{\"value\":190},\"width\":{\"value\":900},\"height\":{\"value\":400}}}]}";
        Intent intent = new Intent().putExtra(AppConstants.currentTemplateKey, json).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)");
        open(intent);
        assertEquals(Color.BLUE, shown().getPixel(5, 5));
        // Sticker order follows the JSON without the background: 0 text, 1 icon, 2 the type-4
        // element, 3 the font-0 text, 4 the text with the line break.
        List<BaseSticker> list = stickers().getStickerViewList();
        assertEquals(5, list.size());
        TextSticker game = (TextSticker) list.get(0);
        assertEquals("GAME", game.getText());
        assertEquals(Color.WHITE, game.getTextColor());
        // Template pixels map to the view by its width: in a 640-px-wide view the scale is 0.5 and
        // the icon must sit at x 520, within 1 px.
        float scale = stickers().getWidth() / 1280f;
        assertEquals(1040 * scale, stickers().getStickerX(list.get(1)), 1);
        // font 0 is the first font file, the same face as font 1 here, so the text fits alike
        assertEquals(game.getWidth(), list.get(3).getWidth());
        assertEquals(game.getLetterSpacing(), ((TextSticker) list.get(3)).getLetterSpacing(), 0.001);
        // a trailing line break is a line of the box, not a reason to fall to the smallest size
        assertEquals(game.getTextSize(), ((TextSticker) list.get(4)).getTextSize(), 0.01);
        // a colour besides the template: its elements placed once
        open(intent.putExtra(AppConstants.dataColorKey, Color.RED));
        assertEquals(5, stickers().getStickerViewList().size());
    }

    @Test
    public void textStickerLayoutsFollowTheirText() throws Exception {
        // Has no assertion; it passes as long as setting line spacing on a new sticker that was
        // never sized does not throw.
        new TextSticker(app).setText("AB").setLineSpacing(1.5f);
        TextSticker text = new TextSticker(app).setText("AB").resizeToFit();
        int narrow = text.getWidth();
        text.setText("AB AB AB").setLineSpacing(1.5f);
        assertTrue(text.getWidth() > narrow);
        // Both break-only texts, placed and then refitted, must run without throwing.
        TextSticker breaks = new TextSticker(app).setText("\n\n");
        breaks.placeSticker(900, 200);
        breaks.setText("\n").resizeToFit();
        // emptied text, as a draft keeps it, is sized and drawn as nothing
        TextSticker empty = new TextSticker(app).setText("");
        empty.placeSticker(900, 200);
        drawn(empty);
        // the outline follows a size change as the fill does
        TextSticker outlined = new TextSticker(app).setText("AB").resizeToFit();
        outlined.setStroke(Color.RED, 6);
        // The two stickers differ only in the extra setLineSpacing(1f) on rebuilt, which lays it
        // out again; equal drawings show the stroke after setTextSizeAndLayout matches a full
        // relayout.
        TextSticker rebuilt = new TextSticker(app).setText("AB").resizeToFit();
        rebuilt.setStroke(Color.RED, 6);
        outlined.setTextSizeAndLayout(80);
        rebuilt.setTextSizeAndLayout(80);
        rebuilt.setLineSpacing(1f);
        assertTrue(drawn(rebuilt).sameAs(drawn(outlined)));
    }

    /**
     * Draws onto a new 200×200 transparent bitmap, so two drawings can be compared with sameAs or
     * by pixel.
     */
    private static Bitmap drawn(BaseSticker sticker) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        sticker.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void circleStickerKeepsItsOpacityFromFrameToFrame() {
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        DrawableSticker circle = new DrawableSticker(new android.graphics.drawable.BitmapDrawable(app.getResources(), red), app);
        // Shape type 1 draws the picture as a circle; the centre pixel must match across two
        // draws, so the 128 alpha is not applied again on every frame.
        circle.setShapeType(1);
        circle.setAlpha(128);
        assertEquals(drawn(circle).getPixel(50, 50), drawn(circle).getPixel(50, 50));
    }

    @Test
    public void croppedPhotoOpensAsBackground() throws Exception {
        // A cropped photo's path becomes the background, as the green pixel at (5, 5) shows.
        open(new Intent().putExtra(AppConstants.dataCropedKey, png("crop.png", Color.GREEN)).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)"));
        assertEquals(Color.GREEN, shown().getPixel(5, 5));
    }

    @Test
    public void draftReopensItsStickers() throws Exception {
        // The draft reaches the editor through the static sharedStickerView, not through the
        // Intent; the editor takes its stickers and saved background from it.
        StickerView draft = new StickerView(app);
        TextSticker text = new TextSticker(app);
        text.setText("draft");
        draft.addSticker(text);
        draft.setSavedBG(png("saved.png", Color.YELLOW));
        EditThumbnailVer2Activity.sharedStickerView = draft;
        open(new Intent().putExtra(AppConstants.isUserTemplateKey, true).putExtra(AppConstants.templateNameKey, "d1")
                .putExtra(AppConstants.dataSizeKey, "Cover (2560 * 1440)"));
        assertEquals(Color.YELLOW, shown().getPixel(5, 5));
        // The same TextSticker object is reopened, not a copy of it, and the template name becomes
        // the session id.
        assertEquals(text, stickers().getStickerViewList().get(0));
        assertEquals("d1", activity.sessionId);
    }

    @Test
    public void addTextThenEditItOnDoubleTap() throws Exception {
        open(colour(Color.BLACK));
        // Adding text selects the new sticker and shows the text tools, including the font menu.
        click(R.id.menu_text);
        TextSticker text = (TextSticker) stickers().getCurrentSticker();
        assertTrue(activity.findViewById(R.id.menu_font).isShown());
        tap(text);
        tap(text);
        // as wide as the screen, not wrapped around the Add button
        assertEquals(activity.getWindow().getDecorView().getWidth(), activity.textDialog.getView().getWidth());
        android.widget.EditText input = activity.textDialog.getView().findViewById(R.id.addText_content);
        input.setText("Hello");
        // Add writes the typed text into the selected sticker itself.
        activity.textDialog.getView().findViewById(R.id.addText_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hello", text.getText());
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the 2000×200 layout binds enough rows that the
     * position has a view holder; an unbound position returns null here.
     */
    private void clickItem(int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textPanelsChangeTheSelectedText() throws Exception {
        open(colour(Color.BLACK));
        click(R.id.menu_text);
        TextSticker text = (TextSticker) stickers().getCurrentSticker();
        click(R.id.menu_type);
        click(R.id.txt_typebold);
        assertTrue(text.getBold());
        click(R.id.menu_color);
        clickItem(R.id.textColorRcv, 2);
        assertEquals(app.getResources().obtainTypedArray(R.array.origil_colors).getColor(2, 0), text.getTextColor());
        click(R.id.menu_opacity);
        // The opacity and stroke panels share the sb_stroke bar: opacity takes its value as is
        // (100 to alpha 100), while stroke divides by 100 (300 to width 3).
        seek(R.id.sb_stroke, 100);
        assertEquals(100, text.getTextAlpha());
        click(R.id.menu_stroke);
        seek(R.id.sb_stroke, 300);
        assertEquals(3f, text.strokeWidth, 0.01);
        click(R.id.menu_shadow);
        // Each tap of the down arrow moves the shadow by 1 in y.
        click(R.id.btn_down);
        assertEquals(1, text.getShadow().getDy());
        click(R.id.menu_gradient);
        seek(R.id.sb_y, 20);
        assertEquals(20, text.getGradient().getGradientY());
        click(R.id.menu_rotate);
        seek(R.id.sb_rotate, 90);
        assertEquals(90, Math.abs(text.getRotation()), 1);
        click(R.id.menu_size_text);
        // Progress 190 gives scale 2; together with the image test's 40 giving 0.5, both points
        // fit scale = (progress + 10) / 100.
        seek(R.id.sb_resize, 190);
        assertEquals(2f, text.getScale(), 0.01);
        click(R.id.menu_control);
        click(R.id.btn_horizontal);
        assertTrue(text.isHorizontalFlip());
        // Opening the panel again sets the bar from the sticker's current scale.
        click(R.id.menu_size_text); // opens on the bar's place for the sticker's scale
        assertEquals(190, ((BubbleSeekBar) activity.findViewById(R.id.sb_resize)).getProgress(), 1);
        click(R.id.menu_textture);
        clickItem(R.id.rcv_texture, 1);
        assertEquals(1, text.getSecondaryColor());
        click(R.id.menu_font);
        clickItem(R.id.rcv_font, 0);
        assertEquals(0, text.getFontStyle());
        // another text's shadow: the arrow moves it from its own offset, in its own colour
        TextSticker other = new TextSticker(app);
        other.setShadow(new norbelia.sticker.stickerview.models.TextProperties.TextShadow(3, 2, 0, Color.BLUE));
        stickers().addSticker(other);
        click(R.id.menu_gradient);
        click(R.id.menu_shadow);
        click(R.id.btn_down);
        assertEquals(2, other.getShadow().getDx());
        assertEquals(1, other.getShadow().getDy());
        assertEquals(Color.BLUE, other.getShadow().getColorShadow());
        // After recreate the arrow button must be gone, so no panel is left on screen with a dead
        // listener.
        controller.recreate(); // a rotation: the panel, re-created with no listener, is not left to tap
        activity = controller.get();
        assertNull(activity.findViewById(R.id.btn_down));
    }

    @Test
    public void imagePanelsChangeTheSelectedImage() throws Exception {
        open(colour(Color.BLACK));
        // The added sticker becomes current, and the tap then selects it so the image tools are
        // shown.
        stickers().addSticker(new DrawableSticker(new android.graphics.drawable.BitmapDrawable(app.getResources(), Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)), app));
        DrawableSticker image = (DrawableSticker) stickers().getCurrentSticker();
        tap(image);
        click(R.id.txt_color_sticker);
        clickItem(R.id.textColorRcv, 3);
        assertEquals(3, image.getColorPosition());
        click(R.id.txt_opacity);
        seek(R.id.sb_stroke, 120);
        assertEquals(120, image.getFillAlpha());
        click(R.id.txt_move_sticker);
        float x = image.getMappedCenter().x;
        // The arrow reacts to touch events, not to a click; one press and release moves the
        // sticker 2 px to the right.
        activity.findViewById(R.id.btn_right).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.findViewById(R.id.btn_right).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(x + 2, image.getMappedCenter().x, 0.01);
        click(R.id.btn_vertical);
        assertTrue(image.isVerticalFlip());
        click(R.id.txt_rotate);
        seek(R.id.sb_rotate, 45);
        assertEquals(45, Math.abs(image.getRotation()), 1);
        click(R.id.txt_resize);
        seek(R.id.sb_resize, 40);
        assertEquals(0.5f, image.getScale(), 0.01);
        // Cancelling the crop hides the overlay and leaves shape type 0; confirming shape 3 sets
        // it and stores a polygon of more than eight points.
        click(R.id.txt_crop_shape);
        assertEquals(View.VISIBLE, activity.cropView.getVisibility());
        click(R.id.shape_3);
        assertEquals(cropiwa.shape.CropIwaShape.class, activity.cropView.configureOverlay().getCropShape().getClass());
        click(R.id.cancle_shape_crop);
        assertEquals(View.GONE, activity.cropView.getVisibility());
        assertEquals(0, image.getShapeType());
        click(R.id.txt_crop_shape);
        click(R.id.shape_3);
        click(R.id.crop_shape);
        assertEquals(View.GONE, activity.cropView.getVisibility());
        assertEquals(3, image.getShapeType());
        assertTrue(image.getPolygonPoints().size() > 8);
        // a text sticker is no picture to crop
        stickers().addSticker(new TextSticker(app));
        click(R.id.txt_crop_shape);
        assertEquals(View.GONE, activity.cropView.getVisibility());
    }

    @Test
    public void adjustSlidersReachTheBackgroundFilter() throws Exception {
        open(colour(Color.GRAY));
        click(R.id.menu_adjust);
        // Progress 80 reaches the filter as 0.8, in brightness (param 0) and exposure (param 4);
        // the values are read from the static AdjustParams.
        for (int id : new int[]{R.id.adjust_brightness, R.id.adjust_exposure}) {
            click(id);
            seek(R.id.sb_adjust_control, 80);
        }
        assertEquals(0.8f, AdjustParams.getParam(0).progress, 0.001);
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
    public void backgroundPickerAppliesAColour() throws Exception {
        open(colour(Color.BLACK));
        click(R.id.menu_edit);
        // The picker is given a colour and then touched before Apply, which must paint the whole
        // background magenta.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.bgColorPicker);
        ((com.jrummyapps.android.colorpicker.ColorPickerView) picker).setColor(Color.MAGENTA);
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.MAGENTA, shown().getPixel(5, 5));
    }

    /** The picked image goes through CropActivity, whose result comes back as request 19. */
    private void pickAndCrop(String path, int type) throws Exception {
        // The order is fixed: the next started-for-result must be the GET_CONTENT pick, and its
        // result starts the crop request with the given type extra. CropActivity is built from
        // that Intent, saved, and its result Intent is sent back on the crop request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(type, crop.getIntExtra("type", 0));
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        cropActivity.findViewById(R.id.imgvSave).performClick();
        waitFor(cropActivity::isFinishing);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropActivity).getResultIntent());
    }

    @Test
    public void importedBackgroundAndLogoAreCropped() throws Exception {
        open(colour(Color.BLACK));
        click(R.id.menu_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnImportBackground).performClick();
        // Importing a background asks for crop type 2449 and adding a logo asks for 2450; the
        // background loads asynchronously, so the test waits for the cyan pixel.
        pickAndCrop(png("photo.png", Color.CYAN), 2449);
        waitFor(() -> shown().getPixel(5, 5) == Color.CYAN);
        click(R.id.menu_add_sticker);
        pickAndCrop(png("logo.png", Color.RED), 2450);
        assertTrue(stickers().getCurrentSticker() instanceof DrawableSticker);
    }

    @Test
    public void aRotationKeepsTheSignaturePadAndClosesTheSaveAndExitDialogs() throws Exception {
        // Builds its own controller and does not use open(), so it does not wait for a rendered
        // bitmap before opening the signature pad.
        ActivityController<EditThumbnailVer2Activity> controller = Robolectric.buildActivity(EditThumbnailVer2Activity.class,
                colour(Color.LTGRAY).setClass(app, EditThumbnailVer2Activity.class)).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        click(R.id.menu_signature);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        activity = controller.get();
        // The pad dialog shown before the rotation was rebuilt with the new activity, so signing
        // adds to the new screen's stickers.
        sign(); // the re-created pad puts the signature on the new screen
        assertEquals(1, stickers().getStickerViewList().size());
        // The save options come from the save button and the exit dialog from the back key; after
        // each recreate, neither fragment tag may be found.
        for (String tag : new String[]{"dialog_save_option", "dialog_save"}) {
            if (tag.equals("dialog_save")) activity.onBackPressed(); else click(R.id.btn_menu_save);
            shadowOf(Looper.getMainLooper()).idle();
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            activity = controller.get();
            assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(tag));
        }
        // The editor must still add text after all three recreates.
        click(R.id.menu_text);
        assertTrue(stickers().getCurrentSticker() instanceof TextSticker);
    }

    /**
     * ACTION_DOWN, ACTION_UP and ACTION_MOVE are 0, 1 and 2, so the points are (90, 100), (100,
     * 110) and (110, 120); the strokes span x 90..110.
     */
    private void sign() {
        View pad = ShadowDialog.getLatestDialog().findViewById(R.id.drawing_view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 90 + action * 10, 100 + action * 10, 0));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signatureBecomesASticker() throws Exception {
        open(colour(Color.LTGRAY));
        click(R.id.menu_signature);
        sign();
        assertEquals(1, stickers().getStickerViewList().size());
        // cropped to the strokes (x 90..110) with a 78 px margin on each side
        assertEquals(20 + 2 * 78, stickers().getStickerViewList().get(0).getWidth(), 3);
    }

    @Test
    public void layersPopupLocksAndReorders() throws Exception {
        open(colour(Color.BLACK));
        // Two calls add two text stickers, giving the layer list something to reorder.
        activity.onTextClicked();
        activity.onTextClicked();
        List<BaseSticker> before = new java.util.ArrayList<>(stickers().getStickerViewList());
        click(R.id.fr_btn_layer);
        // onItemMoved only moves the row; onDragEnd writes the new order back to the StickerView,
        // so the sticker at index 1 is now at 0.
        activity.layerAdapter.onItemMoved(0, 1);
        activity.layerAdapter.onDragEnd(null);
        assertEquals(before.get(1), stickers().getStickerViewList().get(0));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = popup.findViewById(R.id.rcv_layer_sticker);
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 500);
        // Tapping the lock on row 0 must leave sticker index 1 selected.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_lock_sticker).performClick();
        assertTrue(stickers().getStickerViewList().get(1).isSelected());
    }

    @Test
    public void resetRestartsAndExitLeaves() throws Exception {
        open(colour(Color.BLACK));
        // Confirming reset finishes this editor and starts a fresh one.
        click(R.id.menu_reset);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(EditThumbnailVer2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        open(colour(Color.BLACK));
        // Back opens the exit dialog, and its photo button closes the editor.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().findFragmentByTag("dialog_save").getView().findViewById(R.id.dialog_save_photo).performClick();
        assertTrue(activity.isFinishing());
    }
}
