// Stand-in for the ad SDK's PrefManager (ads.sdk.core, not served): the SDK's stored flags, read from its own preferences file.
package ads.sdk.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private static PrefManager instance;
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ads_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
