/*
 * Drives the saved-pictures and saved-drafts screens under Robolectric against real files: empty
 * pictures in the public Pictures folder, and a saved template in the app's external files folder.
 * Each picture test creates files with chosen modification times, builds a screen and works
 * through its RecyclerView rows, whose order the assertions expect to follow last-modified time,
 * oldest first. The two helpers walk the row's popup menu and the delete confirmation dialog,
 * idling the main looper so posted work has run before anything is asserted. The draft test saves
 * a template through the sticker library and checks that the editor receives its stickers through
 * a static StickerView.
 */
package com.priterix.dordevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.EditThumbnailVer2Activity;
import activity.SaveAndShareActivity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;

import dordevan.util.AppConstants;

import java.io.File;
import java.io.InputStream;

import media.Host;

import norbelia.sticker.stickerview.DrawableSticker;
import norbelia.sticker.stickerview.StickerView;
import norbelia.sticker.stickerview.util.StickerHelper;
import norbelia.sticker.stickerview.util.TemplateExporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SavedPicturesTest {
    /**
     * Creates an empty file and stamps its modification time, asserting both steps so that a
     * leftover file or a refused timestamp fails here rather than later as a wrong row order; the
     * tests' times of 1,000,000 and 2,000,000 ms only need to differ.
     */
    private static File picture(File dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(modified));
        return file;
    }

    /**
     * Always acts on row 0: its edit button opens a popup, the latest popup Robolectric recorded
     * is that one, and its delete item is clicked; it stops with the confirmation dialog shown,
     * which the rotation test needs.
     */
    private static void openDelete(AppCompatActivity activity, RecyclerView list) {
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deleteFirst(AppCompatActivity activity, RecyclerView list) {
        openDelete(activity, list);
        // Assumes the confirmation dialog is the only fragment, so index 0 is it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.dialog_delete_photo).performClick();
        // Lets the deletion and the list reload that follow the click finish before the caller
        // checks files and counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        Host.setUpAsDevice();
    }

    @Test
    public void mySaveListsThePicturesOpensOneInTheShareScreenSharesOneAndDeletesOne() throws Exception {
        // mkdirs returns false if the folder already exists, so a true here also shows that no
        // earlier picture is left in it.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan");
        assertTrue(dir.mkdirs());
        File older = picture(dir, "b.png", 1_000_000L);
        File newer = picture(dir, "a.png", 2_000_000L);

        // setup() runs create, start and resume, so the list is already filled from the folder.
        SaveThumbnailActivity activity = Robolectric.buildActivity(SaveThumbnailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_mysave);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the newer file (timestamp 2,000,000), and its thumbnail opens the share screen
        // with that file's absolute path in "path".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_thum_project).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), share.getStringExtra("path"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.save_more).performClick();
        // The share action starts a chooser, so the real send intent is wrapped in EXTRA_INTENT
        // and carries the picture as an EXTRA_STREAM Uri.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the Uri through the content resolver shows it resolves to a readable file, not
        // just a well-formed name.
        try (InputStream in = activity.getContentResolver().openInputStream(shared)) {
            assertEquals(-1, in.read()); // row 0 is the older picture, an empty file
        }
        assertEquals(older.getName(), shared.getLastPathSegment());

        deleteFirst(activity, list);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // The list is looked up again by id, so the count reflects the screen as it is after the
        // reload.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcv_mysave)).getAdapter().getItemCount());
    }

    @Test
    public void theOldSaveScreenOpensEmptyOnANewInstallAndDeletesTheChosenPictureNotItsMirror() throws Exception {
        // Built before the folder exists, so it must cope with a missing folder, show the empty
        // warning and keep its title.
        SaveActivity empty = Robolectric.buildActivity(SaveActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rcv_mysave)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_warning_empty).getVisibility());
        assertEquals("My Save", ((TextView) empty.findViewById(R.id.tv_title)).getText().toString());

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan");
        // This mkdirs succeeds only because the empty screen above did not create the folder.
        assertTrue(dir.mkdirs());
        File older = picture(dir, "b.png", 1_000_000L);
        File newer = picture(dir, "a.png", 2_000_000L);

        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_mysave);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_warning_empty).getVisibility());
        File latest = picture(dir, "c.png", 3_000_000L); // saved while the screen is open: the reload lists it
        deleteFirst(activity, list);
        assertFalse(older.exists());
        assertTrue(newer.exists());
        // The count stays 2 because the reload drops b.png and adds c.png.
        assertEquals(2, list.getAdapter().getItemCount());
        // After the reload the rows are not bound until a layout pass; without measuring and
        // laying out, findViewHolderForAdapterPosition(1) could return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Row 1 is now c.png (3,000,000), so sharing it proves both the reload and that the delete
        // removed the row that was chosen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_edit).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.save_more).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(latest.getName(), ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void mySaveOutlivesARotationWhileTheDeleteDialogIsOpen() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DordeVan");
        assertTrue(dir.mkdirs());
        File older = picture(dir, "b.png", 1_000_000L);
        picture(dir, "a.png", 2_000_000L);
        // The controller is kept so that the same screen can be recreated as on a rotation.
        ActivityController<SaveThumbnailActivity> controller = Robolectric.buildActivity(SaveThumbnailActivity.class).setup();
        openDelete(controller.get(), controller.get().findViewById(R.id.rcv_mysave));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SaveThumbnailActivity activity = controller.get();
        // No fragment is restored after recreation, so the dialog does not outlive the rotation,
        // while the list still reads both files and deleting from the new instance still works.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView list = activity.findViewById(R.id.rcv_mysave);
        assertEquals(2, list.getAdapter().getItemCount());
        deleteFirst(activity, list);
        assertFalse(older.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSavedDraftIsListedAndReopensInTheEditorWithItsStickers() {
        Application context = RuntimeEnvironment.getApplication();
        StickerView view = new StickerView(context);
        // Gives the view a 640 by 360 size before any sticker is placed on it.
        view.layout(0, 0, 640, 360);
        Bitmap image = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        StickerHelper.addImageSticker(context, view, new BitmapDrawable(context.getResources(), image), "d1");
        // a template's frame or icon: a picture with no file
        view.addSticker(new DrawableSticker(new BitmapDrawable(context.getResources(), image), context));
        // Saves both stickers under the name "d1" with a 320 by 180 thumbnail.
        TemplateExporter.saveUserTemplate(context, view, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888), "d1");

        File later = new File(context.getExternalFilesDir(null), "User_Template/d0"); // oldest first: listed after d1
        // The folder is dated 60 s ahead, so it is newer than d1; even empty, it counts as a
        // second row.
        assertTrue(later.mkdirs() && later.setLastModified(System.currentTimeMillis() + 60_000L));

        SaveDraftActivity activity = Robolectric.buildActivity(SaveDraftActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_mysave);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("d1", ((TextView) row.findViewById(R.id.tv_title_save)).getText().toString());

        // The thumbnail of row 0 opens the editor flagged as a user template named d1.
        row.findViewById(R.id.iv_thumbnail).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditThumbnailVer2Activity.class.getName(), editor.getComponent().getClassName());
        assertTrue(editor.getBooleanExtra(AppConstants.isUserTemplateKey, false));
        assertEquals("d1", editor.getStringExtra(AppConstants.templateNameKey));
        // Both stickers come back, the file-less one included, through the editor's static
        // sharedStickerView.
        assertEquals(2, EditThumbnailVer2Activity.sharedStickerView.getStickerViewList().size());
    }
}
