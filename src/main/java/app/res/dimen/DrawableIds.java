/*
 * Maps 373 names to int constants and does nothing else: the class has no methods, no mutable
 * state and no code that runs beyond the field initializers. Each field is public, static and
 * final with a literal initializer, so it is a compile-time constant that javac copies into every
 * class that reads it. A caller compiled against an old value keeps that value until it is
 * recompiled as well. Down the list the values strictly increase from 2131230727 to 2131231130, so
 * no two names share a value, though that run contains 31 values that no field holds.
 */
package app.res.dimen;

/**
 * Being final, the class cannot be subclassed; it declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and an instance would carry nothing, so
 * callers read the fields through the class name.
 */
public final class DrawableIds {
  /**
   * Smallest value in the class. Every value here is below Integer.MAX_VALUE (2147483647), so each
   * fits a plain int literal. Up to bg_ads_native the step between neighbours is exactly one, so a
   * field's value there equals 2131230727 plus its position counted from zero; for example
   * abc_vector_test, the 86th field, is 2131230727 + 85 = 2131230812.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;

  public static final int abc_action_bar_item_background_material = 2131230728;

  public static final int abc_btn_borderless_material = 2131230729;

  public static final int abc_btn_check_material = 2131230730;

  /**
   * Because these fields are compile-time constants, they can serve as case labels in a switch
   * statement; since all values in the class are distinct, two labels taken from this class never
   * collide, and the compiler would reject a switch that repeated one.
   */
  public static final int abc_btn_check_material_anim = 2131230731;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;

  public static final int abc_btn_colored_material = 2131230734;

  public static final int abc_btn_default_mtrl_shape = 2131230735;

  public static final int abc_btn_radio_material = 2131230736;

  public static final int abc_btn_radio_material_anim = 2131230737;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;

  public static final int abc_cab_background_internal_bg = 2131230742;

  public static final int abc_cab_background_top_material = 2131230743;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230744;

  public static final int abc_control_background_material = 2131230745;

  public static final int abc_dialog_material_background = 2131230746;

  public static final int abc_edit_text_material = 2131230747;

  public static final int abc_ic_ab_back_material = 2131230748;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;

  public static final int abc_ic_clear_material = 2131230750;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;

  public static final int abc_ic_go_search_api_material = 2131230752;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;

  public static final int abc_ic_menu_overflow_material = 2131230755;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;

  public static final int abc_ic_search_api_material = 2131230759;

  /**
   * The three abc_ic_star_black_ fields hold 2131230760, 2131230761 and 2131230762 only because
   * they sit next to each other in the list; nothing in the class ties their spacing together, so
   * code should name each field instead of reaching one by adding an offset to another.
   */
  public static final int abc_ic_star_black_16dp = 2131230760;

  public static final int abc_ic_star_black_36dp = 2131230761;

  public static final int abc_ic_star_black_48dp = 2131230762;

  public static final int abc_ic_star_half_black_16dp = 2131230763;

  public static final int abc_ic_star_half_black_36dp = 2131230764;

  public static final int abc_ic_star_half_black_48dp = 2131230765;

  public static final int abc_ic_voice_search_api_material = 2131230766;

  public static final int abc_item_background_holo_dark = 2131230767;

  public static final int abc_item_background_holo_light = 2131230768;

  public static final int abc_list_divider_material = 2131230769;

  public static final int abc_list_divider_mtrl_alpha = 2131230770;

  public static final int abc_list_focused_holo = 2131230771;

  public static final int abc_list_longpressed_holo = 2131230772;

  public static final int abc_list_pressed_holo_dark = 2131230773;

  public static final int abc_list_pressed_holo_light = 2131230774;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230775;

  public static final int abc_list_selector_background_transition_holo_light = 2131230776;

  public static final int abc_list_selector_disabled_holo_dark = 2131230777;

  public static final int abc_list_selector_disabled_holo_light = 2131230778;

  public static final int abc_list_selector_holo_dark = 2131230779;

  public static final int abc_list_selector_holo_light = 2131230780;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;

  public static final int abc_popup_background_mtrl_mult = 2131230782;

  public static final int abc_ratingbar_indicator_material = 2131230783;

  public static final int abc_ratingbar_material = 2131230784;

  public static final int abc_ratingbar_small_material = 2131230785;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230790;

  public static final int abc_seekbar_thumb_material = 2131230791;

  public static final int abc_seekbar_tick_mark_material = 2131230792;

  public static final int abc_seekbar_track_material = 2131230793;

  public static final int abc_spinner_mtrl_am_alpha = 2131230794;

  public static final int abc_spinner_textfield_background_material = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230802;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230806;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230807;

  public static final int abc_textfield_default_mtrl_alpha = 2131230808;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_material = 2131230811;

  /**
   * Last field with the abc_ prefix. That prefix covers 86 fields with the consecutive values
   * 2131230727 through 2131230812, and the next field, ad_atribute_bg, continues the run at
   * 2131230813.
   */
  public static final int abc_vector_test = 2131230812;

  public static final int ad_atribute_bg = 2131230813;

  public static final int ad_icon_bg = 2131230814;

  public static final int add_sticker = 2131230815;

  public static final int ads = 2131230816;

  public static final int ads_bg_button = 2131230817;

  public static final int ads_bg_lib = 2131230818;

  public static final int ads_icon = 2131230819;

  public static final int ads_sucsess = 2131230820;

  public static final int avd_hide_password = 2131230821;

  public static final int avd_show_password = 2131230822;

  /**
   * back (2131230823) and ic_back (2131230937) are separate constants with different values, as
   * are reset and ic_reset, rotate and ic_rotate, and thumb and ic_thumb. All fields are plain
   * ints, so the compiler accepts either one, or any other int, wherever one is expected; only the
   * value tells them apart.
   */
  public static final int back = 2131230823;

  public static final int background = 2131230824;

  public static final int background_2 = 2131230825;

  public static final int background_dialog = 2131230826;

  public static final int background_fill = 2131230827;

  public static final int background_select = 2131230828;

  /**
   * Ends the first unbroken run: 103 fields holding 2131230727 through 2131230829, one value
   * apiece.
   */
  public static final int bg_ads_native = 2131230829;

  /**
   * The value jumps from 2131230829 to 2131230832, so no field in this class holds 2131230830 or
   * 2131230831. From here until the next jump a value equals 2131230727 plus its position plus 2;
   * bg_btn_grey, the 108th field, is 2131230727 + 107 + 2 = 2131230841. Code must not assume these
   * values are contiguous.
   */
  public static final int bg_boder_button = 2131230832;

  public static final int bg_bolder_353535 = 2131230833;

  public static final int bg_bolder_black = 2131230834;

  public static final int bg_bolder_green = 2131230835;

  public static final int bg_bolder_pubble = 2131230836;

  public static final int bg_bolder_yellow = 2131230837;

  public static final int bg_bt_text = 2131230838;

  public static final int bg_bt_text_done = 2131230839;

  public static final int bg_btn_done_clicked = 2131230840;

  public static final int bg_btn_grey = 2131230841;

  public static final int bg_card_ads = 2131230842;

  public static final int bg_choose_color_dialog = 2131230843;

  public static final int bg_close_ads = 2131230844;

  public static final int bg_dialog = 2131230845;

  public static final int bg_down = 2131230846;

  public static final int bg_haft = 2131230847;

  public static final int bg_indicator = 2131230848;

  public static final int bg_place_holder_preview = 2131230849;

  public static final int bg_premium = 2131230850;

  public static final int bg_rounded_ads = 2131230851;

  public static final int bg_save_btn = 2131230852;

  public static final int bg_template_circle_stroke2dp_white = 2131230853;

  public static final int bg_template_rectangle_solid1 = 2131230854;

  public static final int bg_template_rectangle_solid1_white = 2131230855;

  public static final int bg_template_rectangle_stroke15dp = 2131230856;

  public static final int bg_template_rectangle_stroke1dp = 2131230857;

  public static final int bg_template_rectangle_stroke1dp_white = 2131230858;

  public static final int bg_template_rectangle_stroke3dp = 2131230859;

  public static final int bg_template_rectangle_stroke3dp_white = 2131230860;

  public static final int bg_text_clicked = 2131230861;

  public static final int bg_tranparent_bodel_while = 2131230862;

  public static final int bg_transparent = 2131230863;

  public static final int bg_transparent_no_bolder = 2131230864;

  public static final int block = 2131230865;

  public static final int border_shadow = 2131230866;

  public static final int bright = 2131230867;

  public static final int bt_around_stroke = 2131230868;

  public static final int btn_checkbox_checked_mtrl = 2131230869;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230870;

  public static final int btn_checkbox_unchecked_mtrl = 2131230871;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230872;

  public static final int btn_radio_off_mtrl = 2131230873;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230874;

  public static final int btn_radio_on_mtrl = 2131230875;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230876;

  public static final int button_rounded = 2131230877;

  public static final int camera = 2131230878;

  public static final int chance_bg = 2131230879;

  public static final int check = 2131230880;

  public static final int circle_solit1 = 2131230881;

  public static final int circle_stroke = 2131230882;

  public static final int common_full_open_on_phone = 2131230883;

  /**
   * Opens a run of 18 fields sharing one long prefix, with values 2131230884 through 2131230901.
   * The dark, light, focused, normal and disabled variants differ only in value; nothing in the
   * class links a variant to its base name, so each must be named directly.
   */
  public static final int common_google_signin_btn_icon_dark = 2131230884;

  public static final int common_google_signin_btn_icon_dark_focused = 2131230885;

  public static final int common_google_signin_btn_icon_dark_normal = 2131230886;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131230887;

  public static final int common_google_signin_btn_icon_disabled = 2131230888;

  public static final int common_google_signin_btn_icon_light = 2131230889;

  public static final int common_google_signin_btn_icon_light_focused = 2131230890;

  public static final int common_google_signin_btn_icon_light_normal = 2131230891;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131230892;

  public static final int common_google_signin_btn_text_dark = 2131230893;

  public static final int common_google_signin_btn_text_dark_focused = 2131230894;

  public static final int common_google_signin_btn_text_dark_normal = 2131230895;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131230896;

  public static final int common_google_signin_btn_text_disabled = 2131230897;

  public static final int common_google_signin_btn_text_light = 2131230898;

  public static final int common_google_signin_btn_text_light_focused = 2131230899;

  public static final int common_google_signin_btn_text_light_normal = 2131230900;

  public static final int common_google_signin_btn_text_light_normal_background = 2131230901;

  public static final int contrast = 2131230902;

  public static final int cpv_alpha = 2131230903;

  public static final int cpv_btn_background = 2131230904;

  public static final int cpv_btn_background_pressed = 2131230905;

  public static final int cpv_ic_arrow_right_black_24dp = 2131230906;

  public static final int cpv_preset_checked = 2131230907;

  public static final int crop_image_menu_flip = 2131230908;

  public static final int crop_image_menu_rotate_left = 2131230909;

  public static final int crop_image_menu_rotate_right = 2131230910;

  public static final int crop_shape = 2131230911;

  public static final int default_indicator = 2131230912;

  public static final int defaulview = 2131230913;

  public static final int delete = 2131230914;

  public static final int delete_icon = 2131230915;

  public static final int design_fab_background = 2131230916;

  public static final int design_ic_visibility = 2131230917;

  public static final int design_ic_visibility_off = 2131230918;

  public static final int design_password_eye = 2131230919;

  public static final int design_snackbar_background = 2131230920;

  public static final int donefilter = 2131230921;

  public static final int down = 2131230922;

  public static final int download = 2131230923;

  public static final int facebook = 2131230924;

  public static final int fil = 2131230925;

  public static final int flip = 2131230926;

  public static final int gnt_rounded_corners_shape = 2131230927;

  public static final int googleg_disabled_color_18 = 2131230928;

  public static final int googleg_standard_color_18 = 2131230929;

  public static final int gradient_bordle = 2131230930;

  public static final int header_month_one = 2131230931;

  public static final int header_month_six = 2131230932;

  public static final int header_week = 2131230933;

  public static final int ic_add_image = 2131230934;

  public static final int ic_adjust = 2131230935;

  public static final int ic_arrow_down = 2131230936;

  public static final int ic_back = 2131230937;

  public static final int ic_baseline_layers_24 = 2131230938;

  /**
   * Holds 2131230939; the next field skips ahead, ending the second unbroken run.
   */
  public static final int ic_baseline_unlock_24 = 2131230939;

  /**
   * Skips 2131230940 and 2131230941, so the offset over position grows to 4: ic_check, the 215th
   * field, is 2131230727 + 214 + 4 = 2131230945.
   */
  public static final int ic_bringtofont = 2131230942;

  public static final int ic_buy_all = 2131230943;

  public static final int ic_camera = 2131230944;

  public static final int ic_check = 2131230945;

  public static final int ic_clock_black_24dp = 2131230946;

  public static final int ic_close_ads = 2131230947;

  public static final int ic_color_text = 2131230948;

  public static final int ic_control = 2131230949;

  public static final int ic_crown = 2131230950;

  public static final int ic_down = 2131230951;

  public static final int ic_edit = 2131230952;

  public static final int ic_font = 2131230953;

  public static final int ic_format_align_center = 2131230954;

  public static final int ic_format_align_left = 2131230955;

  public static final int ic_format_align_right = 2131230956;

  public static final int ic_gallry = 2131230957;

  public static final int ic_gradient = 2131230958;

  public static final int ic_heart = 2131230959;

  public static final int ic_home = 2131230960;

  public static final int ic_keyboard_black_24dp = 2131230961;

  public static final int ic_launcher_background = 2131230962;

  public static final int ic_launcher_foreground = 2131230963;

  public static final int ic_lock = 2131230964;

  public static final int ic_mtrl_checked_circle = 2131230965;

  public static final int ic_mtrl_chip_checked_black = 2131230966;

  public static final int ic_mtrl_chip_checked_circle = 2131230967;

  public static final int ic_mtrl_chip_close_circle = 2131230968;

  public static final int ic_new = 2131230969;

  /**
   * Skips 2131230970 and 2131230971 after ic_new at 2131230969, raising the offset to 6;
   * ic_opacity therefore holds 2131230727 + 240 + 6 = 2131230973.
   */
  public static final int ic_nz_studio = 2131230972;

  public static final int ic_opacity = 2131230973;

  public static final int ic_outline_lock_24 = 2131230974;

  public static final int ic_outline_swap_vert_24 = 2131230975;

  public static final int ic_pain = 2131230976;

  public static final int ic_pro = 2131230977;

  public static final int ic_rate_image_2 = 2131230978;

  public static final int ic_reload = 2131230979;

  public static final int ic_reset = 2131230980;

  public static final int ic_rotate = 2131230981;

  public static final int ic_save = 2131230982;

  public static final int ic_shadow = 2131230983;

  public static final int ic_signature = 2131230984;

  public static final int ic_size = 2131230985;

  public static final int ic_sticker_del = 2131230986;

  public static final int ic_sticker_expand = 2131230987;

  public static final int ic_sticker_overlap = 2131230988;

  public static final int ic_sticker_rotate = 2131230989;

  public static final int ic_stroke = 2131230990;

  public static final int ic_sub = 2131230991;

  public static final int ic_switch_crop = 2131230992;

  public static final int ic_texture = 2131230993;

  public static final int ic_thumb = 2131230994;

  public static final int ic_type = 2131230995;

  public static final int ic_upload = 2131230996;

  public static final int ic_waiting = 2131230997;

  public static final int ico_share_more = 2131230998;

  public static final int icon = 2131230999;

  public static final int in_app_bg = 2131231000;

  public static final int in_app_button_bg_round = 2131231001;

  public static final int insta = 2131231002;

  public static final int item_clicked = 2131231003;

  public static final int item_clicked_bottom_radius = 2131231004;

  public static final int line = 2131231005;

  public static final int line2 = 2131231006;

  /**
   * Skips 2131231007 after line2 at 2131231006. The lock field (2131231008) and ic_lock
   * (2131230964) are separate constants, so replacing one with the other still compiles but yields
   * a different value.
   */
  public static final int lock = 2131231008;

  /**
   * Skips 2131231009 after lock, so main_bg holds 2131231010 and the offset over position is now
   * 8.
   */
  public static final int main_bg = 2131231010;

  public static final int main_bg_popup_layer = 2131231011;

  public static final int material_cursor_drawable = 2131231012;

  public static final int material_ic_calendar_black_24dp = 2131231013;

  public static final int material_ic_clear_black_24dp = 2131231014;

  public static final int material_ic_edit_black_24dp = 2131231015;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231016;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231017;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231018;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231019;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231020;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231021;

  /**
   * Skips 2131231022 after material_ic_menu_arrow_up at 2131231021, raising the offset to 9.
   */
  public static final int more = 2131231023;

  public static final int move = 2131231024;

  public static final int mtrl_dialog_background = 2131231025;

  public static final int mtrl_dropdown_arrow = 2131231026;

  public static final int mtrl_ic_arrow_drop_down = 2131231027;

  public static final int mtrl_ic_arrow_drop_up = 2131231028;

  public static final int mtrl_ic_cancel = 2131231029;

  public static final int mtrl_ic_error = 2131231030;

  public static final int mtrl_navigation_bar_item_background = 2131231031;

  public static final int mtrl_popupmenu_background = 2131231032;

  public static final int mtrl_popupmenu_background_dark = 2131231033;

  public static final int mtrl_tabs_default_indicator = 2131231034;

  public static final int navigation_empty_icon = 2131231035;

  public static final int no_wifi = 2131231036;

  public static final int notification_action_background = 2131231037;

  public static final int notification_bg = 2131231038;

  public static final int notification_bg_low = 2131231039;

  public static final int notification_bg_low_normal = 2131231040;

  public static final int notification_bg_low_pressed = 2131231041;

  public static final int notification_bg_normal = 2131231042;

  public static final int notification_bg_normal_pressed = 2131231043;

  public static final int notification_icon_background = 2131231044;

  public static final int notification_template_icon_bg = 2131231045;

  public static final int notification_template_icon_low_bg = 2131231046;

  public static final int notification_tile_bg = 2131231047;

  public static final int notify_panel_notification_icon_bg = 2131231048;

  public static final int opa = 2131231049;

  public static final int pen = 2131231050;

  public static final int photo = 2131231051;

  public static final int piclist_icon_default = 2131231052;

  public static final int progress = 2131231053;

  public static final int progress_fill = 2131231054;

  public static final int progressbar_circle = 2131231055;

  public static final int rect_solid1 = 2131231056;

  public static final int rect_stroke = 2131231057;

  public static final int reset = 2131231058;

  public static final int rip_acccentdark = 2131231059;

  public static final int ripple = 2131231060;

  public static final int ripple_bg_white_rec = 2131231061;

  public static final int rotate = 2131231062;

  public static final int rotate_down = 2131231063;

  public static final int saturation = 2131231064;

  public static final int seekbar_progress = 2131231065;

  public static final int seekbar_style = 2131231066;

  public static final int seekbar_thumbnail = 2131231067;

  public static final int seekbar_thumbnail_mini = 2131231068;

  public static final int selected_indicator = 2131231069;

  public static final int selector_button = 2131231070;

  public static final int selector_button_pressed = 2131231071;

  /**
   * Skips 2131231072 after selector_button_pressed at 2131231071. The 12 shape_ fields that follow
   * hold the consecutive values 2131231073 through 2131231084, at an offset of 10 over their
   * positions.
   */
  public static final int shape_arrow = 2131231073;

  public static final int shape_certificate = 2131231074;

  public static final int shape_circle = 2131231075;

  public static final int shape_crescent = 2131231076;

  public static final int shape_cross = 2131231077;

  public static final int shape_heart = 2131231078;

  public static final int shape_hexagon = 2131231079;

  public static final int shape_polygon = 2131231080;

  public static final int shape_rounded_rectangle = 2131231081;

  public static final int shape_rounded_square = 2131231082;

  public static final int shape_star = 2131231083;

  public static final int shape_triangle = 2131231084;

  public static final int sharpness = 2131231085;

  public static final int shoping = 2131231086;

  public static final int sticker = 2131231087;

  public static final int sticker_transparent_background = 2131231088;

  public static final int style_dialog_full = 2131231089;

  public static final int tab_selector = 2131231090;

  public static final int test_custom_background = 2131231091;

  public static final int text = 2131231092;

  public static final int text_bgcolor = 2131231093;

  public static final int text_bold = 2131231094;

  public static final int text_color = 2131231095;

  public static final int text_italic = 2131231096;

  public static final int text_multispace = 2131231097;

  public static final int text_space = 2131231098;

  public static final int text_underline = 2131231099;

  public static final int texture_bg = 2131231100;

  public static final int thumb = 2131231101;

  public static final int tick = 2131231102;

  public static final int tile = 2131231103;

  public static final int toolbar_icon_rip = 2131231104;

  public static final int tooltip_frame_dark = 2131231105;

  public static final int tooltip_frame_light = 2131231106;

  public static final int twiter = 2131231107;

  /**
   * After twiter at 2131231107 the value jumps to 2131231129, the largest gap in the class: 21
   * values, 2131231108 through 2131231128, belong to no field here.
   */
  public static final int zc = 2131231129;

  /**
   * Largest value in the class. From 2131230727 to here spans 2131231130 − 2131230727 = 403, which
   * gives 404 possible values; 373 fields hold one each, and the 31 left over are the gaps 2 + 2 +
   * 2 + 1 + 1 + 1 + 1 + 21.
   */
  public static final int zoom_in = 2131231130;
}
