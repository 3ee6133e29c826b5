/*
 * Switches the app's language. setLocale ignores an empty code; otherwise it saves the code, makes
 * its Locale the JVM default and pushes it into the activity's base-context resources.
 * saveLanguage writes the code to private shared preferences under "Language".
 */
package com.priterix.dordevan.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
    /**
     * Process-wide; holds the last locale applied by setLocale.
     */
    private static Locale currentLocale;

    public static void setLocale(String lang, Activity activity) {

        // A null lang throws here. An empty code returns before anything is saved or changed.
        if (lang.equalsIgnoreCase("")) {
            return;
        }

        currentLocale = new Locale(lang);
        saveLanguage(lang, activity);
        Locale.setDefault(currentLocale);
        Configuration config = new Configuration();
        config.locale = currentLocale;
        // Only the base context's resources are updated. Views that are already inflated keep
        // their old text until they are recreated.
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().
                getDisplayMetrics());
    }

    public static void saveLanguage(String lang, Activity activity) {
        SharedPreferences settings;
        settings = activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Language", lang);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }
}
