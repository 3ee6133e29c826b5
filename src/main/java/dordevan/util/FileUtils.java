/*
 * Static helpers for files and images. They list a folder, copy a file into the shared media
 * collection, launch an image picker, decode a downscaled bitmap from a content Uri, name an
 * output file for a saved image, and close or copy streams. Each method stands alone and keeps no
 * state between calls.
 */
package dordevan.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileUtils {
    /**
     * Returns null, not an empty list, when the folder is missing or cannot be listed; an existing
     * empty folder gives an empty list. Paths come in the order listFiles returns, which is not
     * specified.
     */
    public static List<String> listFilePaths(File directory) {
        List<String> names = new ArrayList<>();

        File[] files = directory.listFiles();
        if(!directory.exists() || files == null){
            return null;
        } else {
            for (int i = 0; i < files.length; i++) {
                names.add(files[i].getAbsolutePath());
            }
        }

        return names;
    }

    /**
     * Copies mediaFile into MediaStore under Movies/DordeVan or Pictures/DordeVan and
     * keeps its file name. The RELATIVE_PATH column exists from Android 10 (API 29). Every failure
     * is caught and sent to DebugLog, and false is returned; true means the copy was written.
     */
    public static boolean saveToGallery(Context context, File mediaFile, boolean isVideo) {
        try{
            InputStream in = new FileInputStream(mediaFile);

            String displayName = mediaFile.getName();

            OutputStream out;
            if (isVideo) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "DordeVan");

                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                // requireNonNull turns a failed insert into a NullPointerException, which the
                // catch below turns into a false result.
                out = resolver.openOutputStream(Objects.requireNonNull(uri));
            } else {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "DordeVan");

                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                out = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            }

            byte[] buf = new byte[2048];
            int len;
            // Copies in 2048-byte chunks until read reports no more data.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        }
        catch (Exception e) {
            DebugLog.log("#saveFileAboveAndroid10 - Exception: " + e.getMessage());
            return false;
        }
        return true;
    }

    public static void pickImage(int requestCode, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes twice from the same descriptor: first only the bounds, to choose a power-of-two
     * inSampleSize, then the pixels. Example: for a 4000 x 3000 image the size doubles through 2
     * and 4 to 8, because 3000 / 4 = 750 is still above 720 while 3000 / 8 = 375 is not, giving a
     * 500 x 375 bitmap.
     */
    public static Bitmap decodeSampledBitmap(Uri selectedImage, Context context) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        ContentResolver contentResolver = context.getContentResolver();
        ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(selectedImage, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        // Calculate inSampleSize
        options.inSampleSize = 1;
        // An image no larger than 1280 by 720 keeps inSampleSize 1 and is decoded at full size.
        if (options.outWidth > 1280 || options.outHeight > 720) {
            while ((options.outHeight / options.inSampleSize) > 720 || (options.outWidth / options.inSampleSize) > 1280) {
                options.inSampleSize *= 2;
            }
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        boolean retry = false;
        // Success sets retry to true, which ends the loop. Each OutOfMemoryError doubles
        // inSampleSize and tries again while it stays at 16 or below; past that a toast is shown
        // and null is returned.
        do {
            try {
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                retry = true;
            } catch (OutOfMemoryError ex) {
                options.inSampleSize *= 2;
                if (options.inSampleSize <= 16) {
                    retry = false;
                } else {
                    Toast.makeText(context, "Out of Memory", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } while (!retry);
        // Reached after a success and after the out-of-memory break alike; an IOException from
        // opening the descriptor goes straight to the caller.
        parcelFileDescriptor.close();
        return bitmap;
    }

    /**
     * Builds a name from the current time in milliseconds, with a Cover_ prefix only for the
     * template text shown (compared ignoring case), e.g. Cover_<millis>.png; any other template
     * gets Thumbnail_. Only the folder is created, not the file.
     */
    public static File createOutputFile(Activity activity, String template) {
        String fileName = System.currentTimeMillis() + ".png";
        String prefix = template.equalsIgnoreCase("Cover (2560 * 1440)") ? "Cover_" : "Thumbnail_";
        String fileNameWithPrefix = prefix + fileName;

        // From Android 11 the folder sits in the app's own external files directory; older
        // versions use a subfolder of the shared Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File appExternalStorage = new File(activity.getExternalFilesDir(null), "DordeVan");
            if (!appExternalStorage.exists()) {
                appExternalStorage.mkdirs();
            }
            return new File(appExternalStorage, fileNameWithPrefix);
        }
        else {
            // (SDK < Build.VERSION_CODES.R)
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File directory = new File(path + "/DordeVan");
            if(!directory.exists()) {
                directory.mkdirs();
            }
            return new File(directory, fileNameWithPrefix);
        }
    }

    /**
     * Ignores null and swallows every Throwable from close, Errors included, so it never throws.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;

        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Reads until end of stream (-1) and neither flushes nor closes either stream; the caller owns
     * both.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[1024];
        int len;
        while ((len = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, len);
        }
    }

}
