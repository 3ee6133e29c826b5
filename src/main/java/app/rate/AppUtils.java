/*
 * Singleton wrapper over DatabaseHolder's key-value store. init must run before the instance
 * methods, because getBoolean and putBoolean pass on the saved application context. isPremium is
 * static and takes its own context, so it works without init.
 */
package app.rate;

import android.content.Context;

import com.priterix.dordevan.manager.DatabaseHolder;

/**
 * Flags kept in the app's preferences (DatabaseHolder's store): the remote ad switches, the
 * editor version and the purchase checks.
 */
public class AppUtils {
    private static final AppUtils instance = new AppUtils();
    private Context context;

    public static AppUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        DatabaseHolder.Companion.getOrCreateDatabase(context).putBoolean(key, value);
    }

    /** The first run stores true (SplashActivity), so the new editor is also the default. */
    public boolean isEditorV2Enabled() {
        // An absent key reads as true, so a store without this key counts as enabled.
        return getBoolean("USE_NEW_VERSION", true);
    }

    /** True once the "buy_all" or the "subs_a_year" purchase is stored. */
    public static boolean isPremium(Context context) {
        // Either product is enough. These are the same keys BillingManager writes under the
        // product ids.
        return DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("buy_all", false)
                || DatabaseHolder.Companion.getOrCreateDatabase(context).getBoolean("subs_a_year", false);
    }
}
