/*
 * Copies the rate dialog and native ad layout ids from R.layout.
 */
package app.rate;

import com.priterix.dordevan.R;

public class LayoutRes {
    public static final int dialog_rate_app = R.layout.dialog_rate_app;
    public static final int native_admob_ad = R.layout.native_admob_ad;
}
