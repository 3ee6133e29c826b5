/*
 * The camera path makes a file, gives the camera app a content URI for it and returns the file,
 * which the caller reads once the result for requestCode arrives; the gallery path is left wholly
 * to FileUtils.
 */
package com.priterix.dordevan.other;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import dordevan.util.DebugLog;
import dordevan.util.FileUtils;
import norbelia.sticker.stickerview.util.TemplateExporter;

/** Starts the camera or the gallery for the template pickers; the result comes back with requestCode. */
public class ImagePicker {
    public static final ImagePicker instance = new ImagePicker();

    /** Returns the file that the camera writes the photo to, or null if it can't be made. */
    public File takePhoto(int requestCode, Activity activity) {
        File photo;
        try {
            photo = TemplateExporter.createImageFile(activity);
        } catch (IOException e) {
            DebugLog.log("#takePhoto - " + e.getMessage());
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        // Only the returned file records where the photo goes, so the caller must keep it until
        // the result arrives.
        return photo;
    }

    public void pickImage(int requestCode, Activity activity) {
        FileUtils.pickImage(requestCode, activity);
    }
}
