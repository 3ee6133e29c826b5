/*
 * Copies view ids from the app's R class into constants of the same names, so code in this package
 * can refer to them through IdRes. Each field holds exactly the R.id value it names.
 */
package app.rate;

import com.priterix.dordevan.R;

/** View ids of the rate dialog and of the sticker download dialog's native ad. */
public class IdRes {
    public static final int btn_good = R.id.btn_good;
    public static final int btn_not_good = R.id.btn_not_good;
    public static final int btn_late = R.id.btn_late;
    public static final int fl_adplaceholder = R.id.fl_adplaceholder;
    public static final int ad_media = R.id.ad_media;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_app_icon = R.id.ad_app_icon;
    public static final int ad_price = R.id.ad_price;
    public static final int ad_stars = R.id.ad_stars;
    public static final int ad_store = R.id.ad_store;
    public static final int ad_advertiser = R.id.ad_advertiser;
}
