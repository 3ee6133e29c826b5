/*
 * Runs the v2 editor's save paths and its sticker-pack screen through their views. setUp repeats
 * the app's start-up, then opens a red 1280×720 editor with a one-pack sticker list. Each test
 * then saves to the gallery and shares, saves a draft and reads it back, or opens the pack screen
 * and follows a download or a locked premium pick. Results pass between screens through started
 * Intents and receiveResult, in the order the editor starts them; the download test also needs the
 * local HTTPS server running while it runs.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static activity.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpsServer;
import com.priterix.dordevan.R;
import com.priterix.dordevan.activity.SaveDraftActivity;

import java.io.File;
import java.io.FileInputStream;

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
import org.robolectric.shadows.ShadowToast;

import app.rate.AppUtils;
import dordevan.dialog.StickerDownloadDialogFragment;
import dordevan.util.AppConstants;
import media.Host;
import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.models.Template;
import norbelia.sticker.stickerview.util.StickerHelper;
import norbelia.sticker.stickerview.util.TemplateExporter;
import server.SampleServer;

/** Editor v2's save options and its sticker-pack screen, driven through their views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorSaveAndStickerTest {
    /**
     * One pack named Shapes with two stickers, free at position 0 and premium at position 1; the
     * pack tests pick by those positions.
     */
    private static final String PACKS = "{\"stickers\":[{\"id\":1,\"name\":\"Shapes\",\"stickers\":["
            + "{\"imagePath\":\"/stickers/Shapes/circle.png\",\"premium\":0},{\"imagePath\":\"/stickers/Shapes/triangle.png\",\"premium\":1}]}]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private EditThumbnailVer2Activity editor;
    /**
     * Kept by openPacks so the pack screen's result can be delivered to the editor on that same
     * request.
     */
    private Intent packsRequest;

    @Before
    public void setUp() throws Exception {
        AppUtils.getInstance().init(app);
        TemplateExporter.setBaseDir(app); // MyApplication's start
        Host.setUpAsDevice();
        // The editor is opened here with the sticker list in its Intent, so every test starts from
        // a red canvas with no stickers.
        editor = Robolectric.buildActivity(EditThumbnailVer2Activity.class, new Intent(app, EditThumbnailVer2Activity.class)
                .putExtra(AppConstants.dataColorKey, Color.RED).putExtra(AppConstants.dataSizeKey, "Thumbnail (1280 * 720)")
                .putExtra(AppConstants.stickerDataKey, PACKS)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    @After
    public void tearDown() {
        // The export folder is static: the next test's app sets its own, as MyApplication does.
        TemplateExporter.baseDir = null;
    }

    private static Bitmap decode(String path) throws Exception {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Clicks the save button and then the given option inside the "dialog_save_option" fragment;
     * each click is followed by an idle so the dialog and its work have run.
     */
    private void save(int option) {
        editor.findViewById(R.id.btn_menu_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("dialog_save_option");
        dialog.getView().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryOptionSavesThePictureAndTheShareScreenSharesIt() throws Exception {
        save(R.id.dialog_save_photo);
        // The saved picture opens the share screen and closes the editor; the file is the full
        // 1280×720 red canvas.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        Bitmap saved = decode(share.getStringExtra("path"));
        assertEquals(1280, saved.getWidth());
        assertEquals(720, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(20, 20));
        // A copy with the same file name is written in a subfolder of the public Pictures folder.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan/" + new File(share.getStringExtra("path")).getName());
        assertEquals(Color.RED, decode(gallery.getPath()).getPixel(20, 20));

        SaveAndShareActivity screen = Robolectric.buildActivity(SaveAndShareActivity.class, share).setup().get();
        screen.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser that wraps ACTION_SEND, and the stream Uri comes from the app's
        // file provider authority with the saved file's name.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.priterix.dordevan.provider", uri.getAuthority());
        assertEquals(new File(share.getStringExtra("path")).getName(), uri.getLastPathSegment());
    }

    @Test
    public void draftOptionSavesADraftThatReadsBackAndTheEditorStays() throws Exception {
        // A draft save only shows a toast and keeps the editor open; it writes template.json and
        // thumbnail.png under User_Template/ followed by the session id.
        save(R.id.dialog_save_close);
        waitFor(() -> "Thumbnail have been saved in the Draft".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        File folder = new File(TemplateExporter.baseDir, "User_Template/" + editor.sessionId);
        Template draft = new Gson().fromJson(TemplateExporter.readFileToString(new File(folder, "template.json")), Template.class);
        assertEquals(Color.RED, decode(draft.getSavedBgPath()).getPixel(20, 20));
        assertTrue(new File(folder, "thumbnail.png").exists());
        // The drafts screen must list exactly this one draft.
        RecyclerView drafts = Robolectric.buildActivity(SaveDraftActivity.class).setup().get().findViewById(R.id.rcv_mysave);
        assertEquals(1, drafts.getAdapter().getItemCount()); // Home › Drafts lists it
    }

    @Test
    public void pictureStickerIsFoundInASecondDraftUnderAnotherName() throws Exception {
        // The same picture sticker is saved in two drafts under different names; the second
        // draft's element path must still point to a file that exists.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        StickerHelper.addImageSticker(editor, editor.getStickerView(), new BitmapDrawable(app.getResources(), picture), editor.sessionId);
        TemplateExporter.saveUserTemplate(editor, editor.getStickerView(), picture, "first");
        File json = TemplateExporter.saveUserTemplate(editor, editor.getStickerView(), picture, "second");
        Template second = new Gson().fromJson(TemplateExporter.readFileToString(json), Template.class);
        assertTrue(new File(second.getElements().get(0).getUriPath()).exists());
    }

    private StickerV2Activity openPacks() {
        // The editor starts the pack screen for a result; the test builds that screen itself from
        // the started Intent.
        editor.onStickerClicked();
        packsRequest = shadowOf(editor).getNextStartedActivityForResult().intent;
        StickerV2Activity packs = Robolectric.buildActivity(StickerV2Activity.class, packsRequest).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return packs;
    }

    private void choose(StickerV2Activity packs, int position) {
        RecyclerView grid = packs.findViewById(R.id.rcv_sticker_detail);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stickerChosenInThePackScreenIsDownloadedAndLandsOnTheCanvas() throws Exception {
        // The server is stopped in finally so a failed assertion does not leave it bound for later
        // tests.
        HttpsServer server = SampleServer.start();
        try {
            StickerV2Activity packs = openPacks();
            choose(packs, 0);
            DialogFragment dialog = (DialogFragment) packs.getSupportFragmentManager().findFragmentByTag("dialog_download");
            ProgressBar progress = dialog.getView().findViewById(R.id.progress_download);
            // The test waits until the bar reaches 100, then advances the clock 2 s for delayed
            // work before closing the dialog.
            waitFor(() -> progress.getProgress() == 100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            dialog.getView().findViewById(R.id.dialog_save_close).performClick();
            assertTrue(packs.isFinishing());
            Intent result = shadowOf(packs).getResultIntent();
            File file = new File(result.getStringExtra(EditThumbnailVer2Activity.EXTRA_STICKER_PATH));
            // Position 0 of pack Shapes is stored as Shapes0.png in a hidden sticker folder under
            // public Pictures.
            assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan/.ThumbnailSticker/Shapes0.png"), file);
            assertTrue(decode(file.getPath()).getWidth() > 0);

            int before = editor.getStickerView().getStickerViewList().size();
            // Sending the result to the editor appends one sticker at the old count, tagged with
            // the file's path.
            shadowOf(editor).receiveResult(packsRequest, shadowOf(packs).getResultCode(), result);
            waitFor(() -> editor.getStickerView().getStickerViewList().size() == before + 1);
            DrawableSticker sticker = (DrawableSticker) editor.getStickerView().getStickerViewList().get(before);
            assertEquals(file.getPath(), sticker.getTag());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aDownloadDialogOpenAtARotationClosesAndItsScreenWorksOn() throws Exception {
        ActivityController<EditThumbnailVer2Activity> controller = Robolectric.buildActivity(EditThumbnailVer2Activity.class, editor.getIntent()).setup();
        File sticker = new File(app.getFilesDir(), "sticker.png");
        assertTrue(sticker.createNewFile());
        new StickerDownloadDialogFragment(controller.get(), sticker.toURI().toString(), new File(app.getCacheDir(), "copy.png"), path -> { })
                .show(controller.get().getSupportFragmentManager(), "dialog_download");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("dialog_download"));
        controller.get().findViewById(R.id.menu_text).performClick();
        assertEquals(1, controller.get().getStickerView().getStickerViewList().size());
    }

    @Test
    public void premiumStickerStaysLockedAndOpensTheShop() throws Exception {
        StickerV2Activity packs = openPacks();
        // A premium pick does not finish the pack screen and opens no download dialog; it starts
        // the shop.
        choose(packs, 1);
        assertFalse(packs.isFinishing());
        assertEquals(ShopActivity.class.getName(), shadowOf(packs).getNextStartedActivity().getComponent().getClassName());
        assertNull(packs.getSupportFragmentManager().findFragmentByTag("dialog_download"));
    }
}
