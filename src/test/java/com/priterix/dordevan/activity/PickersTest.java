/*
 * Drives the template, photo and colour pickers of both editor versions, with native graphics,
 * against the sample HTTPS server, a server that drops every connection or one that never answers.
 * setUp clears the held database, re-inits AppUtils, clears the session token and prepares Host.
 * The server field holds whatever the test started, and tearDown closes it. waitFor and
 * nextStarted poll the main looper because network answers land on other threads. gamingTemplates
 * and firstPickerTemplates wait until the first category's two templates are on screen, so a test
 * can tap them.
 */
package com.priterix.dordevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.priterix.dordevan.R;
import com.priterix.dordevan.dialog.PickSizeDialogFragment;
import com.priterix.dordevan.dialog.PremiumDialog;
import com.priterix.dordevan.manager.DatabaseHolder;
import com.priterix.dordevan.manager.SessionManager;
import com.sun.net.httpserver.HttpsServer;

import activity.EditThumbnailActivity;
import activity.EditThumbnailVer2Activity;
import activity.ShopActivity;
import activity.StickerV2Activity;
import app.rate.AppUtils;
import dordevan.util.AppConstants;
import media.Host;
import server.SampleServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Home's size choice, and a template, a photo or a colour reaching the editor through the pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {
    /**
     * The size label sent as create_cover; the tests expect it to reach the editor unchanged as
     * dataSizeKey.
     */
    private static final String COVER = "Cover (2560 * 1440)";
    private Application app;
    /**
     * Whatever the test serves on, or null when nothing is served; serve() loops until it is set.
     */
    private Closeable server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DatabaseHolder.Companion.setDatabase(null);
        AppUtils.getInstance().init(app);
        // With the token cleared, a wait on getToken() != null can only pass once this test's
        // sticker groups have loaded.
        SessionManager.getInstance().setToken(null);
        Host.setUpAsDevice();
    }

    @After
    public void tearDown() throws IOException {
        // Closing frees port 443 for the next test; serveSample wraps its server as a Closeable so
        // it can be closed here.
        if (server != null) server.close();
    }

    /** Binds 127.0.0.1:443, which another test run may hold for a while. */
    private void serve(Callable<Closeable> bind) throws Exception {
        // Retries once a second on BindException and rethrows the 61st failure, at tries 60, so it
        // waits about a minute at most; any other exception leaves at once.
        for (int tries = 0; server == null; tries++) {
            try {
                server = bind.call();
            } catch (BindException e) {
                if (tries == 60) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** A server that drops every connection. */
    private void serveDropping() throws Exception {
        serve(() -> {
            // Binds only the loopback address with a backlog of 50, and each accepted socket is
            // closed straight away, so clients see the connection dropped.
            ServerSocket dropping = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
            // The accept loop runs on its own thread and ends when close() on the socket makes
            // accept throw.
            new Thread(() -> {
                try {
                    while (true) dropping.accept().close();
                } catch (IOException closed) {
                }
            }).start();
            return dropping;
        });
    }

    private void serveSample() throws Exception {
        HttpsServer sample = SampleServer.start();
        // Wrapped so that tearDown's close() stops it with no delay.
        server = () -> sample.stop(0);
    }

    /** Runs the main looper until done holds: the answers come on other threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds costs nothing;
        // after 600 rounds of 50 ms, about 30 seconds, the assertion fails.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 600);
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Each poll stores its intent, so the first non-null one is kept and returned;
        // getNextStartedActivity also removes it from the started list.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Builds the second picker already set up, with COVER as the requested size.
     */
    private SelectThumbnailV2Activity openV2Picker() {
        return Robolectric.buildActivity(SelectThumbnailV2Activity.class,
                new Intent(app, SelectThumbnailV2Activity.class).putExtra("create_cover", COVER)).setup().get();
    }

    /** The templates of the first category (Gaming: gaming1 free, gaming2 locked). */
    private static RecyclerView gamingTemplates(SelectThumbnailV2Activity picker) throws InterruptedException {
        RecyclerView categories = picker.findViewById(R.id.rcv_category_thumbnail);
        // Child counts count laid-out views, so this also waits until both lists have been laid
        // out.
        waitFor(() -> categories.getChildCount() == 2
                && ((RecyclerView) categories.getChildAt(0).findViewById(R.id.rcv_detail_category)).getChildCount() == 2);
        return categories.getChildAt(0).findViewById(R.id.rcv_detail_category);
    }

    private ActivityController<SelectThumnailActivity> firstPicker() {
        // Stored before the picker is built, so templates tapped in it open the first editor.
        AppUtils.getInstance().putBoolean("USE_NEW_VERSION", false);
        return Robolectric.buildActivity(SelectThumnailActivity.class,
                new Intent(app, SelectThumnailActivity.class).putExtra("create_cover", COVER)).setup();
    }

    /** The first tab's templates (Gaming: gaming1 free, gaming2 locked) once the sticker groups are in too. */
    private static RecyclerView firstPickerTemplates(SelectThumnailActivity picker) throws InterruptedException {
        TabLayout tabs = picker.findViewById(R.id.tab_category);
        // The token check also waits for the sticker groups, and the null check keeps the cast
        // below from running before the tab page holding rcv_thumbnail exists.
        waitFor(() -> tabs.getTabCount() == 2 && SessionManager.getInstance().getToken() != null
                && picker.findViewById(R.id.rcv_thumbnail) != null
                && ((RecyclerView) picker.findViewById(R.id.rcv_thumbnail)).getChildCount() == 2);
        return picker.findViewById(R.id.rcv_thumbnail);
    }

    @Test
    public void theSizeChoiceOpensThePickerOfTheStoredEditorVersion() {
        // A plain FragmentActivity hosts the dialog, so only the dialog's own button decides which
        // picker starts.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new PickSizeDialogFragment().show(home.getSupportFragmentManager(), "dialog_picksize_ready_made");
        ShadowLooper.idleMainLooper();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_picksize_ready_made"))
                .getView().findViewById(R.id.btn_cover).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectThumbnailV2Activity.class.getName(), picker.getComponent().getClassName());
        assertEquals(COVER, picker.getStringExtra("create_cover"));

        // The flag now selects the first editor, so a second dialog, clicked on the thumbnail
        // size, should open the first picker with create_thumbnail set.
        AppUtils.getInstance().putBoolean("USE_NEW_VERSION", false);
        new PickSizeDialogFragment().show(home.getSupportFragmentManager(), "dialog_picksize_ready_made");
        ShadowLooper.idleMainLooper();
        ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_picksize_ready_made"))
                .getView().findViewById(R.id.btn_thumbnail).performClick();
        picker = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectThumnailActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(app.getString(R.string.size_thumbnail), picker.getStringExtra("create_thumbnail"));
    }

    @Test
    public void aFreeTemplateOpensTheEditorWithItsJsonAndItsStickerPacksAddASticker() throws Exception {
        serveSample();
        SelectThumbnailV2Activity picker = openV2Picker();
        RecyclerView templates = gamingTemplates(picker);
        // Waits for the session token before the tap, so the editor intent can carry the sticker
        // groups.
        waitFor(() -> SessionManager.getInstance().getToken() != null);
        templates.getChildAt(0).findViewById(R.id.iv_thumbnail).performClick();

        Intent editor = nextStarted(picker);
        assertEquals(EditThumbnailVer2Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(COVER, editor.getStringExtra(AppConstants.dataSizeKey));
        JSONObject template = new JSONObject(editor.getStringExtra(AppConstants.currentTemplateKey));
        // Element 2 of the sample template holds the text GAME NIGHT, which shows that the whole
        // template JSON was passed.
        assertEquals("GAME NIGHT", template.getJSONArray("elements").getJSONObject(2).getString("textContent"));

        // The editor's sticker screen lists the server's group; its first sticker (already
        // downloaded here) lands on the canvas.
        EditThumbnailVer2Activity edit = Robolectric.buildActivity(EditThumbnailVer2Activity.class, editor).setup().get();
        // onStickerClicked is expected to start StickerV2Activity for a result, and that request
        // intent is used to build the sticker screen.
        edit.onStickerClicked();
        Intent packsRequest = shadowOf(edit).getNextStartedActivityForResult().intent;
        StickerV2Activity packs = Robolectric.buildActivity(StickerV2Activity.class, packsRequest).setup().get();
        ShadowLooper.idleMainLooper();
        // One sticker group with three stickers, which is what the sample server serves.
        assertEquals(1, ((RecyclerView) packs.findViewById(R.id.rcv_category)).getAdapter().getItemCount());
        RecyclerView stickers = packs.findViewById(R.id.rcv_sticker_detail);
        assertEquals(3, stickers.getAdapter().getItemCount());
        File sticker = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan/.ThumbnailSticker/Shapes0.png");
        sticker.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            // An 8 by 8 PNG is enough, since only the file being present matters.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Counted before the result is delivered, so the wait below needs exactly one added
        // sticker.
        int before = edit.getStickerView().getStickerViewList().size();
        // Hands the sticker screen's result back to the editor, as the platform would when that
        // screen closes.
        shadowOf(edit).receiveResult(packsRequest, shadowOf(packs).getResultCode(), shadowOf(packs).getResultIntent());
        waitFor(() -> edit.getStickerView().getStickerViewList().size() == before + 1);
    }

    @Test
    public void aLockedTemplateLeadsToTheShopAndAFreeOneToTheEditorWithTheStickerGroups() throws Exception {
        serveSample();
        SelectThumbnailV2Activity picker = openV2Picker();
        // Child 1 is the locked template, so the tap should start the shop instead of the editor.
        gamingTemplates(picker).getChildAt(1).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(ShopActivity.class.getName(), nextStarted(picker).getComponent().getClassName());

        // "More" shows the whole category; there too the locked template leads to the shop.
        ((RecyclerView) picker.findViewById(R.id.rcv_category_thumbnail)).getChildAt(0).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(picker).getNextStartedActivity();
        // More must pass the size on to the detail screen.
        assertEquals(COVER, more.getStringExtra(AppConstants.dataSizeKey));
        DetailCategoryActivity detail = Robolectric.buildActivity(DetailCategoryActivity.class, more).setup().get();
        RecyclerView grid = detail.findViewById(R.id.rcv_detail_temp);
        waitFor(() -> grid.getChildCount() == 2);
        // A visible blockView marks the locked template in the grid.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.blockView).getVisibility());
        grid.getChildAt(1).findViewById(R.id.tv_template).performClick();
        assertEquals(ShopActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        // After the drain nothing else may start, so the locked tap cannot also open an editor.
        assertNull(shadowOf(detail).getNextStartedActivity());
        waitFor(() -> SessionManager.getInstance().getToken() != null);
        grid.getChildAt(0).findViewById(R.id.tv_template).performClick();
        // A free template's intent must carry the session token as stickerDataKey.
        assertEquals(SessionManager.getInstance().getToken(), nextStarted(detail).getStringExtra(AppConstants.stickerDataKey));
    }

    @Test
    public void aTemplateOfTheFirstPickerOpensTheFirstEditorWithTheStickerGroups() throws Exception {
        serveSample();
        SelectThumnailActivity picker = firstPicker().get();
        firstPickerTemplates(picker).getChildAt(0).findViewById(R.id.iv_thumbnail).performClick();

        Intent editor = nextStarted(picker);
        assertEquals(EditThumbnailActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(COVER, editor.getStringExtra(AppConstants.dataSizeKey));
        // The first editor gets the sticker groups JSON, whose first group is Shapes, and the
        // template, whose width is 1280.
        assertEquals("Shapes", new JSONObject(editor.getStringExtra(AppConstants.stickerDataKey))
                .getJSONArray("stickers").getJSONObject(0).getString("name"));
        assertEquals(1280, new JSONObject(editor.getStringExtra(AppConstants.currentTemplateKey)).getInt("width"));
    }

    @Test
    public void aCameraPhotoIsCroppedToSixteenByNineAndOpensTheEditor() throws Exception {
        // Granted beforehand so the camera button can start the capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SelectThumbnailV2Activity picker = openV2Picker();
        picker.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled capture must start nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());
        // The camera writes its photo to the file that the picker made for it.
        File photo = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A square 800 by 800 photo, so the crop to 16:9 has to cut its height.
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Lets the crop screen load and show the photo before the crop button is pressed.
        ShadowLooper.idleMainLooper();
        cropper.findViewById(R.id.crop_crop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent cropped = shadowOf(cropper).getResultIntent();
        Bitmap result;
        try (FileInputStream in = new FileInputStream(Uri.parse(cropped.getStringExtra("URI_CROP")).getPath())) {
            result = BitmapFactory.decodeStream(in);
        }
        // 16/9 is about 1.778 and 0.02 is allowed either way; for a width of 800, that means a
        // height of roughly 445 to 455.
        assertEquals(16f / 9f, (float) result.getWidth() / result.getHeight(), 0.02f);

        // The cropped URI, not the camera file, has to reach the editor as dataCropedKey.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, cropped);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditThumbnailVer2Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(cropped.getStringExtra("URI_CROP"), editor.getStringExtra(AppConstants.dataCropedKey));
        assertEquals(COVER, editor.getStringExtra(AppConstants.dataSizeKey));
    }

    /** A landscape photo, red on the left and blue on the right, turned a quarter either way and cropped. */
    @Test
    public void theCropScreensRotateButtonsTurnThePictureItCrops() throws Exception {
        Bitmap landscape = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(landscape);
        // Blue fills the whole photo, and the clip to the left 800 columns makes only the left
        // half red.
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 800, 900);
        canvas.drawColor(Color.RED);
        File photo = new File(app.getCacheDir(), "landscape.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            landscape.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] buttons = {R.id.rotate_right, R.id.rotate_down};
        int[] topCorners = {Color.RED, Color.BLUE}; // clockwise the left half comes on top, else the right
        for (int i = 0; i < 2; i++) {
            // A new crop screen each round, so each turn starts from the unrotated photo.
            CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, new Intent(app, CropImageActivity.class)
                    .putExtra(SelectThumnailActivity.CROP_CAMERA_EXTRA, Uri.fromFile(photo).toString())).setup().get();
            ShadowLooper.idleMainLooper();
            cropper.findViewById(buttons[i]).performClick();
            cropper.findViewById(R.id.crop_crop).performClick();
            Bitmap result;
            try (FileInputStream in = new FileInputStream(Uri.parse(shadowOf(cropper).getResultIntent().getStringExtra("URI_CROP")).getPath())) {
                result = BitmapFactory.decodeStream(in);
            }
            // Pixels two in from both top corners must match, which shows the whole top edge came
            // from one half of the photo.
            assertEquals(topCorners[i], result.getPixel(2, 2));
            assertEquals(topCorners[i], result.getPixel(result.getWidth() - 3, 2));
        }
    }

    @Test
    public void aPickedColourOpensTheEditorOnThatColour() throws Exception {
        SelectThumbnailV2Activity picker = openV2Picker();
        picker.findViewById(R.id.btn_pick_color).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditThumbnailVer2Activity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Color.RED, editor.getIntExtra(AppConstants.dataColorKey, 0));
        assertEquals(COVER, editor.getStringExtra(AppConstants.dataSizeKey));

        // White, the flower's centre, is -1 ("no colour" to the editors): it comes as 0xFFFFFFFE,
        // a white canvas.
        picker.findViewById(R.id.btn_pick_color).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        View wheel = shadowOf(dialog).getView();
        // A down touch at the exact centre of the wheel picks its centre colour.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        EditThumbnailVer2Activity edit = Robolectric.buildActivity(EditThumbnailVer2Activity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // 600 ms of looper time lets the editor draw its background before the pixel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Bitmap[] shown = new Bitmap[1];
        // The callback is expected to run before getResultBitmap returns, so shown is filled for
        // the assertion.
        edit.gpuImageView.getResultBitmap(bitmap -> shown[0] = bitmap);
        assertEquals(0xFFFFFFFE, shown[0].getPixel(5, 5));
    }

    @Test
    public void aFailedCategoryLoadSendsTheUserToTheStorePage() throws Exception {
        // Every connection is dropped, so the category request fails.
        serveDropping();
        SelectThumnailActivity picker = Robolectric.buildActivity(SelectThumnailActivity.class,
                new Intent(app, SelectThumnailActivity.class).putExtra("create_cover", COVER)).setup().get();

        // The failed load is expected to open this app's store page and show the update toast.
        Intent store = nextStarted(picker);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertEquals("You need update new version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeTemplateTappedOfflineLeavesNoLoadingDialog() throws Exception {
        serveSample();
        SelectThumbnailV2Activity picker = openV2Picker();
        RecyclerView templates = gamingTemplates(picker);
        // The network is removed only after the templates are on screen, so only the tap sees the
        // device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        templates.getChildAt(0).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals("No Internet Connection!", ShadowToast.getTextOfLatestToast());
        // Whatever dialog was shown last, the loading dialog included, must be closed after the
        // offline toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theFirstPickerRecreatedShowsItsTemplatesAgainAndTheyOpenTheEditor() throws Exception {
        serveSample();
        ActivityController<SelectThumnailActivity> controller = firstPicker();
        firstPickerTemplates(controller.get());
        // Recreation builds a new activity, which has to load and show the templates again.
        controller.recreate();
        firstPickerTemplates(controller.get()).getChildAt(0).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(EditThumbnailActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());
    }

    @Test
    public void aTemplateWhoseJsonComesAfterThePickerClosedOpensNothing() throws Exception {
        serveSample();
        ActivityController<SelectThumnailActivity> controller = firstPicker();
        RecyclerView templates = firstPickerTemplates(controller.get());
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the template download can only finish
        // after the picker is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        templates.getChildAt(0).findViewById(R.id.iv_thumbnail).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        // The downloads now finish against a destroyed activity.
        downloads.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        // No editor may start, and the loading dialog must already be closed.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void thePremiumSheetClosesItselfWhenItsScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Shown with a null second argument; recreating the host must drop the sheet instead of
        // restoring it.
        new PremiumDialog(controller.get(), null).show(controller.get().getSupportFragmentManager(), "premium");
        ShadowLooper.idleMainLooper();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("premium"));
    }

    @Test
    public void aCameraPhotoTakenWhileThePickerWasRecreatedGoesToTheCropScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        serveSample();
        // The first picker and the second one go through the same steps.
        List<ActivityController<? extends Activity>> pickers = List.of(firstPicker(), Robolectric.buildActivity(
                SelectThumbnailV2Activity.class, new Intent(app, SelectThumbnailV2Activity.class).putExtra("create_cover", COVER)).setup());
        for (ActivityController<? extends Activity> controller : pickers) {
            controller.get().findViewById(R.id.btn_camera).performClick();
            Intent camera = shadowOf(controller.get()).getNextStartedActivity();
            // Taken before recreation, so the new instance has to hand on the same capture file.
            File photo = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
            controller.recreate();
            // The result reaches the recreated instance, so the capture path has to survive
            // recreation.
            shadowOf(controller.get()).receiveResult(camera, Activity.RESULT_OK, null);
            Intent crop = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
            assertEquals(Uri.fromFile(photo).toString(), crop.getStringExtra(SelectThumnailActivity.CROP_CAMERA_EXTRA));
            // Deleted so that the next picker's capture file is the only one, at index 0.
            photo.delete();
        }
    }

    /** A server that takes connections and never answers: the request waits out the picker's ten seconds. */
    @Test
    public void theFirstPickerWhoseCategoriesDoNotComeInTenSecondsOffersAReloadThatLoadsThem() throws Exception {
        // The socket accepts but never answers, and no accept loop is needed because the backlog
        // holds the waiting connection.
        serve(() -> new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1")));
        SelectThumnailActivity picker = firstPicker().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Ten seconds of looper time reaches the picker's timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.btn_reload).getVisibility());
        assertFalse(loading.isShowing());
        server.close();
        // Cleared so that serve() and tearDown don't see the closed socket if serveSample throws.
        server = null;
        serveSample();
        picker.findViewById(R.id.btn_reload).performClick();
        firstPickerTemplates(picker);
    }

    @Test
    public void theSecondPickerWhoseCategoriesFailOffersAReloadThatLoadsThem() throws Exception {
        serveDropping();
        SelectThumbnailV2Activity picker = openV2Picker();
        // Dropped connections fail quickly, so the reload button appears and the progress bar goes
        // away.
        waitFor(() -> picker.findViewById(R.id.btn_reload_v2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picker.findViewById(R.id.progres_bar).getVisibility());
        server.close();
        server = null;
        serveSample();
        picker.findViewById(R.id.btn_reload_v2).performClick();
        gamingTemplates(picker);
    }
}
