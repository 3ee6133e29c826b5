/*
 * Checks on a Robolectric activity that LocaleHelper.setLocale does two things for a real language
 * code: it saves the code under "Language" in the CommonPrefs preferences, and it applies the code
 * to the activity's base-context configuration. For an empty code, the entry stays unset.
 */
package com.priterix.dordevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocaleHelperTest {
    @Test
    public void setLocaleStoresAndAppliesTheLanguageButIgnoresAnEmptyOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must come before the "vi" call, because only a fresh activity has no stored
        // language, so the null check proves that the empty code wrote nothing.
        LocaleHelper.setLocale("", activity);
        assertNull(activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));

        LocaleHelper.setLocale("vi", activity);
        assertEquals("vi", activity.getSharedPreferences("CommonPrefs", Context.MODE_PRIVATE).getString("Language", null));
        assertEquals("vi", activity.getBaseContext().getResources().getConfiguration().locale.getLanguage());
    }
}
