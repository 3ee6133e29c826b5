/*
 * Fills FontCache's asset-name list from the bg_texture asset folder, prefixing each file name
 * with AppConstants.backgroundTextureFolder.
 */
package app.rate.manager;

import android.content.Context;

import java.io.IOException;

import app.common.FontCache;
import dordevan.util.AppConstants;

public class AppInitializer {
    /** Lists the text background textures (assets/bg_texture) into FontCache, once per process. */
    public static void init(Context context) {
        // A non-empty list means this already ran, so repeat calls add no duplicates.
        if (!FontCache.getInstance().getAssetNames().isEmpty()) return;
        try {
            for (String name : context.getAssets().list("bg_texture")) {
                FontCache.getInstance().getAssetNames().add(AppConstants.backgroundTextureFolder + name);
            }
        } catch (IOException e) {
            // A failed listing is only logged. The list stays empty, so the next call tries again.
            e.printStackTrace();
        }
    }
}
