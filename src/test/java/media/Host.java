/*
 * Makes the Robolectric environment look like a device in a fixed order. Public folders point into
 * external storage, and a MediaProvider answers for MediaStore. FileProvider's static root cache
 * is emptied so its roots are read again. TemplateExporter reads its base folders last, once that
 * storage is in place. Call it before a test touches FileProvider or TemplateExporter.
 */
package media;

import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.util.Map;

import norbelia.sticker.stickerview.util.TemplateExporter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Sets the Robolectric host up as a device is (README): one external storage, and a media provider. */
public final class Host {
    public static void setUpAsDevice() throws ReflectiveOperationException {
        // a device's public folders (Pictures, ...) lie in its external storage, the file provider's external root
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Content-resolver calls to the MediaStore authority now reach this MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // a new process: FileProvider keeps the roots that it first read in a static cache
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so it must be made accessible. If the field name changes,
        // getDeclaredField throws NoSuchFieldException, which is covered by the declared
        // ReflectiveOperationException.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // the app's start reads its folders with the storage in place, as MyApplication does
        TemplateExporter.setBaseDir(RuntimeEnvironment.getApplication());
    }
}
