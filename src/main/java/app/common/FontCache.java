/*
 * Singleton holding two mutable lists that callers fill and read directly. The getters return the
 * fields themselves, so anything added through them is seen by every later reader.
 */
package app.common;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/** The editors' loaded fonts, by font index, and the text background textures' asset paths. */
public class FontCache {
    private static final FontCache instance = new FontCache();
    private final List<Typeface> typefaces = new ArrayList<>();
    private final List<String> assetNames = new ArrayList<>();

    public static FontCache getInstance() {
        return instance;
    }

    public List<Typeface> getTypefaces() {
        return typefaces;
    }

    /** Filled by AppInitializer.init. */
    public List<String> getAssetNames() {
        return assetNames;
    }
}
