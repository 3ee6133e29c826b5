package app.rate;

import com.priterix.dordevan.R;

/** View ids of the rate dialog. */
public class IdRes {
    public static final int btn_good = R.id.btn_good;
    public static final int btn_not_good = R.id.btn_not_good;
    public static final int btn_late = R.id.btn_late;
}
