/*
 * Eager singleton that stores the application context given to init. Calling init again replaces
 * it, and before init the field is null.
 */
package app.rate.manager;

import android.content.Context;

/** Application-wide holder started by MyApplication; it keeps the application context. */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private Context context;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
