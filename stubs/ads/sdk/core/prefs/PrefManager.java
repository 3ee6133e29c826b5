// Stand-in for the ad SDK's PrefManager (ads.sdk.core, not served): the SDK's stored flags, read from its own preferences file.
package ads.sdk.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ads_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
