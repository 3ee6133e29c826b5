/*
 * Reads and writes booleans in one private SharedPreferences file opened once in the constructor;
 * a missing key yields the caller's default.
 */
package lib.app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags (purchases, ad switches, editor version), in the preferences file that
 * SplashActivity also opens. DatabaseHolder keeps the one instance.
 */
public class PrefsHelper {
    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("com.priterix.dordevan", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() saves in the background, but getBoolean sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }
}
