/*
 * Mirrors R.layout ids one for one under the package app.res.dimen, each constant named like its
 * layout file, so code can reach layouts without importing the app's R class. The class is public
 * and not final because AppResources.LayoutResources extends it, and every constant here is
 * reached through that subclass as well.
 */
package app.res.dimen;

import com.priterix.dordevan.R;

/**
 * Layouts that the editor panels, adapters and dialogs inflate, as aapt assigns them.
 */
public class LayoutResources {
    /**
     * Each value is taken from R, so deleting or renaming a layout file breaks compilation on its
     * line here rather than failing at inflation; names must match R exactly, spelling included.
     */
    public static final int atroke_fragment = R.layout.atroke_fragment;
    public static final int detail_sticker_fragment = R.layout.detail_sticker_fragment;
    /**
     * Dialog, fragment and item layouts share one flat set of names; aapt gives every layout its
     * own id within the layout type, so no two constants here hold the same value.
     */
    public static final int dialog_add_text = R.layout.dialog_add_text;
    public static final int dialog_change_background = R.layout.dialog_change_background;
    public static final int dialog_download_sticker = R.layout.dialog_download_sticker;
    public static final int dialog_exit_and_back = R.layout.dialog_exit_and_back;
    public static final int dialog_save_option = R.layout.dialog_save_option;
    public static final int dialog_signature = R.layout.dialog_signature;
    public static final int edit_sticker_fragment = R.layout.edit_sticker_fragment;
    public static final int font_layout = R.layout.font_layout;
    public static final int fragment_adjust_control = R.layout.fragment_adjust_control;
    public static final int fragment_adjust_img = R.layout.fragment_adjust_img;
    public static final int fragment_adjust_seek_ver2 = R.layout.fragment_adjust_seek_ver2;
    public static final int fragment_adjust_ver2 = R.layout.fragment_adjust_ver2;
    public static final int fragment_color_sticker_ver2 = R.layout.fragment_color_sticker_ver2;
    public static final int fragment_color_ver2 = R.layout.fragment_color_ver2;
    public static final int fragment_edit_sticker_ver2 = R.layout.fragment_edit_sticker_ver2;
    public static final int fragment_font_ver2 = R.layout.fragment_font_ver2;
    public static final int fragment_gradient_text_ver2 = R.layout.fragment_gradient_text_ver2;
    public static final int fragment_import = R.layout.fragment_import;
    public static final int fragment_main_function = R.layout.fragment_main_function;
    /**
     * A _ver2 layout and the one without the suffix beside it, such as fragment_main_function and
     * fragment_main_ver2_function, are separate files with separate ids, so editing one leaves the
     * other's screen unchanged.
     */
    public static final int fragment_main_ver2_function = R.layout.fragment_main_ver2_function;
    public static final int fragment_move_sticker_ver2 = R.layout.fragment_move_sticker_ver2;
    public static final int fragment_opacity_sticker_ver2 = R.layout.fragment_opacity_sticker_ver2;
    public static final int fragment_opacity_text_ver2 = R.layout.fragment_opacity_text_ver2;
    public static final int fragment_resize_sticker_ver2 = R.layout.fragment_resize_sticker_ver2;
    public static final int fragment_rotate_sticker_ver2 = R.layout.fragment_rotate_sticker_ver2;
    public static final int fragment_shadow_ver2 = R.layout.fragment_shadow_ver2;
    public static final int fragment_stroke_ver2 = R.layout.fragment_stroke_ver2;
    public static final int fragment_text_ver2 = R.layout.fragment_text_ver2;
    public static final int fragment_texture_ver2 = R.layout.fragment_texture_ver2;
    public static final int fragment_type_ver2 = R.layout.fragment_type_ver2;
    public static final int gradient_text_fragment = R.layout.gradient_text_fragment;
    public static final int item_bg_texture = R.layout.item_bg_texture;
    public static final int item_color_text = R.layout.item_color_text;
    public static final int item_detail_sticker = R.layout.item_detail_sticker;
    public static final int item_font = R.layout.item_font;
    public static final int item_layer_sticker = R.layout.item_layer_sticker;
    public static final int item_list_sticker = R.layout.item_list_sticker;
    public static final int layout_color_text_fragment = R.layout.layout_color_text_fragment;
    public static final int move_fragment = R.layout.move_fragment;
    public static final int non_fragment = R.layout.non_fragment;
    public static final int opacity_fragment = R.layout.opacity_fragment;
    public static final int opacity_sticker_fragment = R.layout.opacity_sticker_fragment;
    public static final int resize_sticker_fragment = R.layout.resize_sticker_fragment;
    public static final int rotate_sticker_fragment = R.layout.rotate_sticker_fragment;
    public static final int shadow_fragment = R.layout.shadow_fragment;
    /**
     * A new layout needs one more line here; the AppResources subclass picks it up through
     * inheritance with no change of its own.
     */
    public static final int shape_sticker_fragment = R.layout.shape_sticker_fragment;
}
