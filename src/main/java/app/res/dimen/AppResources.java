/*
 * Collects resource ids into nested holders, so callers can reach ids, layouts, strings,
 * drawables, colours, arrays and animations through one class. Ids and layouts come by inheritance
 * from the package's holders, while colours, arrays and animations are read from R directly.
 */
package app.res.dimen;

import com.priterix.dordevan.R;

/**
 * The resource holders of this package under one name, as the editor panels and adapters read
 * them. Strings and drawables keep the literal values of the holders beside this one.
 */
public final class AppResources {

    /**
     * The body stays empty because Java resolves a static field through a subclass, so the
     * parent's ids read as AppResources.IdResources.name.
     */
    public static class IdResources extends app.res.dimen.IdResources {
    }

    /**
     * Same inheritance as IdResources, so every layout constant is reachable here without a copy.
     */
    public static class LayoutResources extends app.res.dimen.LayoutResources {
    }

    public static final class StringResourceIds {
        public static final int lbl_brightness = app.res.dimen.StringResourceIds.lbl_brightness;
        public static final int lbl_contrast = app.res.dimen.StringResourceIds.lbl_contrast;
        public static final int lbl_exposure = app.res.dimen.StringResourceIds.lbl_exposure;
        public static final int lbl_saturation = app.res.dimen.StringResourceIds.lbl_saturation;
        public static final int lbl_sharpness = app.res.dimen.StringResourceIds.lbl_sharpness;
    }

    public static final class DrawableIds {
        public static final int bg_transparent_no_bolder = app.res.dimen.DrawableIds.bg_transparent_no_bolder;
        public static final int ic_baseline_unlock_24 = app.res.dimen.DrawableIds.ic_baseline_unlock_24;
        public static final int ic_outline_lock_24 = app.res.dimen.DrawableIds.ic_outline_lock_24;
        public static final int no_wifi = app.res.dimen.DrawableIds.no_wifi;
    }

    /**
     * Taken straight from R, so these values always equal the generated ids.
     */
    public static final class ColorIds {
        public static final int colorAccentD = R.color.colorAccentD;
        public static final int color_white = R.color.color_white;
        public static final int main_app_color = R.color.main_app_color;
        public static final int text_color1 = R.color.text_color1;
        public static final int transparent = R.color.transparent;
    }

    public static final class ArrayIds {
        public static final int origil_colors = R.array.origil_colors;
    }

    public static final class AnimResources {
        public static final int in_from_bottom = R.anim.in_from_bottom;
        public static final int out_to_bottom = R.anim.out_to_bottom;
    }
}
