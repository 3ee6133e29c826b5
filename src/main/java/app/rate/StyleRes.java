/*
 * Copies the DialogTheme style id from R.style under the same name.
 */
package app.rate;

import com.priterix.dordevan.R;

public class StyleRes {
    public static final int DialogTheme = R.style.DialogTheme;
}
