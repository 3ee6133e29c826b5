/*
 * Maps the names of string resources to fixed int identifiers, with one public static final int
 * per name and no methods or other state. Most fields have a literal initializer and so are
 * compile-time constants. Eleven are blank finals that the static block at the end assigns when
 * the class is initialized. Every value is distinct, and the values rise in declaration order. The
 * declarations are sorted by name in character-code order, so names that start with an uppercase
 * letter or an underscore come before all lowercase names.
 */
package app.res.dimen;

/**
 * Identifiers of the string resources.
 */
public final class StringResourceIds {

    /**
     * A field with a literal initializer is a constant variable, so the compiler copies its value
     * into any class that reads it. A changed value here reaches that class only when that class
     * is recompiled too.
     */
    public static final int Ads_Id = 2131820544;

    /**
     * Title_email follows Ads_Id because 'A' < 'T' in character codes, and its value 2131820545 is
     * one above Ads_Id's, matching that order.
     */
    public static final int Title_email = 2131820545;

    public static final int UrlString = 2131820546;

    /**
     * __ is a legal Java identifier. It sits after UrlString and before every abc_ name because
     * '_' (95) falls between 'U' (85) and 'a' (97).
     */
    public static final int __ = 2131820547;

    public static final int abc_action_bar_home_description = 2131820548;

    public static final int abc_action_bar_up_description = 2131820549;

    public static final int abc_action_menu_overflow_description = 2131820550;

    public static final int abc_action_mode_done = 2131820551;

    public static final int abc_activity_chooser_view_see_all = 2131820552;

    /**
     * This name follows abc_activity_chooser_view_see_all because, after the shared prefix
     * abc_activity, '_' (95) sorts before 'c' (99). Its value is one higher, 2131820553.
     */
    public static final int abc_activitychooserview_choose_application = 2131820553;

    public static final int abc_capital_off = 2131820554;

    public static final int abc_capital_on = 2131820555;

    public static final int abc_menu_alt_shortcut_label = 2131820556;

    public static final int abc_menu_ctrl_shortcut_label = 2131820557;

    public static final int abc_menu_delete_shortcut_label = 2131820558;

    public static final int abc_menu_enter_shortcut_label = 2131820559;

    public static final int abc_menu_function_shortcut_label = 2131820560;

    public static final int abc_menu_meta_shortcut_label = 2131820561;

    public static final int abc_menu_shift_shortcut_label = 2131820562;

    public static final int abc_menu_space_shortcut_label = 2131820563;

    public static final int abc_menu_sym_shortcut_label = 2131820564;

    public static final int abc_prepend_shortcut_label = 2131820565;

    public static final int abc_search_hint = 2131820566;

    public static final int abc_searchview_description_clear = 2131820567;

    public static final int abc_searchview_description_query = 2131820568;

    public static final int abc_searchview_description_search = 2131820569;

    public static final int abc_searchview_description_submit = 2131820570;

    public static final int abc_searchview_description_voice = 2131820571;

    public static final int abc_shareactionprovider_share_with = 2131820572;

    public static final int abc_shareactionprovider_share_with_application = 2131820573;

    public static final int abc_toolbar_collapse_description = 2131820574;

    /**
     * addText_add comes before add_image because 'T' (84) is below '_' (95), so the mixed-case
     * name gets the lower value, 2131820575.
     */
    public static final int addText_add = 2131820575;

    public static final int add_image = 2131820576;

    public static final int adjust = 2131820577;

    public static final int admob_app_id = 2131820578;

    public static final int admob_banner = 2131820579;

    public static final int admob_banner_test = 2131820580;

    public static final int admob_full = 2131820581;

    public static final int admob_full_test = 2131820582;

    public static final int admob_native = 2131820583;

    public static final int ads = 2131820584;

    public static final int ads_bannerId = 2131820585;

    public static final int ads_popup = 2131820586;

    public static final int advertised = 2131820587;

    /**
     * This blank final has no initializer, so the static block must assign it exactly once;
     * leaving out that assignment, or adding a second one, is a compile error. Its value
     * 2131820589 lies between advertised (2131820587) and appbar_scrolling_view_behavior
     * (2131820590), so 2131820588 has no field here.
     */
    public static final int app_name;

    public static final int appbar_scrolling_view_behavior = 2131820590;

    public static final int apply = 2131820591;

    public static final int back = 2131820592;

    public static final int back_save = 2131820593;

    public static final int bottom_sheet_behavior = 2131820594;

    public static final int bottomsheet_action_expand_halfway = 2131820595;

    public static final int btn_save = 2131820596;

    public static final int camera = 2131820597;

    public static final int cancel = 2131820598;

    public static final int change_background = 2131820599;

    /**
     * The value jumps from 2131820599 for change_background to 2131820601, so 2131820600 is not
     * named in this class. Values are ordered but not contiguous.
     */
    public static final int character_counter_content_description = 2131820601;

    public static final int character_counter_overflowed_content_description = 2131820602;

    public static final int character_counter_pattern = 2131820603;

    public static final int chip_text = 2131820604;

    public static final int choose_size = 2131820605;

    public static final int choose_your_plan = 2131820606;

    public static final int clear_text_all = 2131820607;

    public static final int clear_text_end_icon_content_description = 2131820608;

    public static final int color = 2131820609;

    /**
     * In the same way, 2131820610 is skipped between color (2131820609) and this field.
     */
    public static final int common_google_play_services_enable_button = 2131820611;

    public static final int common_google_play_services_enable_text = 2131820612;

    public static final int common_google_play_services_enable_title = 2131820613;

    public static final int common_google_play_services_install_button = 2131820614;

    public static final int common_google_play_services_install_text = 2131820615;

    public static final int common_google_play_services_install_title = 2131820616;

    public static final int common_google_play_services_notification_channel_name = 2131820617;

    public static final int common_google_play_services_notification_ticker = 2131820618;

    public static final int common_google_play_services_unknown_issue = 2131820619;

    public static final int common_google_play_services_unsupported_text = 2131820620;

    public static final int common_google_play_services_update_button = 2131820621;

    public static final int common_google_play_services_update_text = 2131820622;

    public static final int common_google_play_services_update_title = 2131820623;

    public static final int common_google_play_services_updating_text = 2131820624;

    public static final int common_google_play_services_wear_update_text = 2131820625;

    public static final int common_open_on_phone = 2131820626;

    public static final int common_signin_button_text = 2131820627;

    public static final int common_signin_button_text_long = 2131820628;

    public static final int confirm_close = 2131820629;

    public static final int confirm_exit = 2131820630;

    public static final int control = 2131820631;

    public static final int cover = 2131820632;

    public static final int cpv_custom = 2131820633;

    public static final int cpv_default_title = 2131820634;

    public static final int cpv_presets = 2131820635;

    public static final int cpv_select = 2131820636;

    public static final int cpv_transparency = 2131820637;

    public static final int crop = 2131820638;

    public static final int crop_image_activity_no_permissions = 2131820639;

    public static final int crop_image_activity_title = 2131820640;

    public static final int crop_image_menu_crop = 2131820641;

    public static final int crop_image_menu_flip = 2131820642;

    public static final int crop_image_menu_flip_horizontally = 2131820643;

    public static final int crop_image_menu_flip_vertically = 2131820644;

    public static final int crop_image_menu_rotate_left = 2131820645;

    public static final int crop_image_menu_rotate_right = 2131820646;

    public static final int crop_photo = 2131820647;

    public static final int daily_new_thumbnail = 2131820648;

    /**
     * 2131820649 is skipped between daily_new_thumbnail (2131820648) and delete (2131820650).
     */
    public static final int delete = 2131820650;

    public static final int delete_project = 2131820651;

    public static final int do_you_want_to_reset = 2131820652;

    public static final int done = 2131820653;

    public static final int dont_save = 2131820654;

    public static final int download = 2131820655;

    public static final int dsv_ex_msg_adapter_wrong_recycler = 2131820656;

    public static final int dsv_ex_msg_dont_set_lm = 2131820657;

    public static final int edit = 2131820658;

    public static final int email_feedback = 2131820659;

    /**
     * erroUrl is not a constant expression, so unlike the literal-initialized fields it cannot
     * appear as a switch case label. It also cannot serve as an annotation element value.
     */
    public static final int erroUrl;

    public static final int error_icon_content_description = 2131820661;

    public static final int exit = 2131820662;

    public static final int exit_app = 2131820663;

    public static final int exposed_dropdown_menu_content_description = 2131820664;

    public static final int fab_transformation_scrim_behavior = 2131820665;

    public static final int fab_transformation_sheet_behavior = 2131820666;

    /**
     * The static block assigns 2131820667 here and 2131820668 to failUploadthumbnail. Together
     * they fill the two values right after fab_transformation_sheet_behavior (2131820666).
     */
    public static final int failUpload_bietnguyennhan;

    public static final int failUploadthumbnail;

    /**
     * filter takes 2131820670 and font takes 2131820672, leaving 2131820669 and 2131820671 unnamed
     * on either side of filter.
     */
    public static final int filter = 2131820670;

    public static final int font = 2131820672;

    /**
     * good_5_stars (2131820675) and gradient (2131820680) leave 2131820676 through 2131820679
     * unnamed between them.
     */
    public static final int good_5_stars = 2131820675;

    public static final int gradient = 2131820680;

    public static final int hello_blank_fragment = 2131820681;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820682;

    public static final int home = 2131820683;

    public static final int icon_content_description = 2131820684;

    public static final int import_mine = 2131820685;

    /**
     * 2131820686 is skipped between import_mine and install_app_ads.
     */
    public static final int install_app_ads = 2131820687;

    public static final int introduce = 2131820688;

    public static final int item_view_role_description = 2131820689;

    public static final int later = 2131820690;

    /**
     * The five lbl_ fields get the consecutive values 2131820691 through 2131820695 in the static
     * block, in the same alphabetical order as here. They fill the stretch between later
     * (2131820690) and material_clock_display_divider (2131820696) with no gap.
     */
    public static final int lbl_brightness;

    public static final int lbl_contrast;

    public static final int lbl_exposure;

    public static final int lbl_saturation;

    /**
     * Reading a blank final such as this one from another class is a real field access at run
     * time, and it first starts initialization of this class. Reading a literal-initialized
     * constant does not, because its value is already copied into the reader.
     */
    public static final int lbl_sharpness;

    public static final int material_clock_display_divider = 2131820696;

    public static final int material_clock_toggle_content_description = 2131820697;

    public static final int material_hour_selection = 2131820698;

    public static final int material_hour_suffix = 2131820699;

    public static final int material_minute_selection = 2131820700;

    public static final int material_minute_suffix = 2131820701;

    public static final int material_motion_easing_accelerated = 2131820702;

    public static final int material_motion_easing_decelerated = 2131820703;

    public static final int material_motion_easing_emphasized = 2131820704;

    public static final int material_motion_easing_linear = 2131820705;

    public static final int material_motion_easing_standard = 2131820706;

    public static final int material_slider_range_end = 2131820707;

    public static final int material_slider_range_start = 2131820708;

    public static final int material_timepicker_am = 2131820709;

    public static final int material_timepicker_clock_mode_description = 2131820710;

    public static final int material_timepicker_hour = 2131820711;

    public static final int material_timepicker_minute = 2131820712;

    public static final int material_timepicker_pm = 2131820713;

    public static final int material_timepicker_select_time = 2131820714;

    public static final int material_timepicker_text_input_mode_description = 2131820715;

    public static final int message_dialog_feed_back = 2131820716;

    public static final int more_app = 2131820717;

    public static final int more_apps = 2131820718;

    public static final int move = 2131820719;

    public static final int mtrl_badge_numberless_content_description = 2131820720;

    public static final int mtrl_chip_close_icon_content_description = 2131820721;

    public static final int mtrl_exceed_max_badge_number_content_description = 2131820722;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131820723;

    public static final int mtrl_picker_a11y_next_month = 2131820724;

    public static final int mtrl_picker_a11y_prev_month = 2131820725;

    public static final int mtrl_picker_announce_current_selection = 2131820726;

    public static final int mtrl_picker_cancel = 2131820727;

    public static final int mtrl_picker_confirm = 2131820728;

    public static final int mtrl_picker_date_header_selected = 2131820729;

    public static final int mtrl_picker_date_header_title = 2131820730;

    public static final int mtrl_picker_date_header_unselected = 2131820731;

    public static final int mtrl_picker_day_of_week_column_header = 2131820732;

    public static final int mtrl_picker_invalid_format = 2131820733;

    public static final int mtrl_picker_invalid_format_example = 2131820734;

    public static final int mtrl_picker_invalid_format_use = 2131820735;

    public static final int mtrl_picker_invalid_range = 2131820736;

    public static final int mtrl_picker_navigate_to_year_description = 2131820737;

    public static final int mtrl_picker_out_of_range = 2131820738;

    public static final int mtrl_picker_range_header_only_end_selected = 2131820739;

    public static final int mtrl_picker_range_header_only_start_selected = 2131820740;

    public static final int mtrl_picker_range_header_selected = 2131820741;

    public static final int mtrl_picker_range_header_title = 2131820742;

    public static final int mtrl_picker_range_header_unselected = 2131820743;

    public static final int mtrl_picker_save = 2131820744;

    public static final int mtrl_picker_text_input_date_hint = 2131820745;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820746;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820747;

    public static final int mtrl_picker_text_input_day_abbr = 2131820748;

    public static final int mtrl_picker_text_input_month_abbr = 2131820749;

    public static final int mtrl_picker_text_input_year_abbr = 2131820750;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820751;

    public static final int mtrl_picker_toggle_to_day_selection = 2131820752;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820753;

    public static final int mtrl_picker_toggle_to_year_selection = 2131820754;

    public static final int my_save = 2131820755;

    public static final int native_test = 2131820756;

    public static final int nav_app_bar_navigate_up_description = 2131820757;

    public static final int nav_app_bar_open_drawer_description = 2131820758;

    public static final int no = 2131820759;

    public static final int no_ads_will_display = 2131820760;

    public static final int not_good = 2131820761;

    public static final int noti_noconec_internet = 2131820762;

    public static final int offline_notification_text = 2131820763;

    public static final int offline_notification_title = 2131820764;

    public static final int offline_opt_in_confirm = 2131820765;

    public static final int offline_opt_in_confirmation = 2131820766;

    public static final int offline_opt_in_decline = 2131820767;

    public static final int offline_opt_in_message = 2131820768;

    public static final int offline_opt_in_title = 2131820769;

    public static final int ok = 2131820770;

    public static final int opacity = 2131820771;

    public static final int open_premium = 2131820772;

    public static final int paint = 2131820773;

    public static final int password_toggle_content_description = 2131820774;

    public static final int path_password_eye = 2131820775;

    public static final int path_password_eye_mask_strike_through = 2131820776;

    public static final int path_password_eye_mask_visible = 2131820777;

    public static final int path_password_strike_through = 2131820778;

    public static final int photo = 2131820779;

    /**
     * 2131820780 is skipped between photo (2131820779) and pick_image_intent_chooser_title.
     */
    public static final int pick_image_intent_chooser_title = 2131820781;

    public static final int please_wating = 2131820782;

    public static final int premium = 2131820783;

    public static final int privacy = 2131820784;

    /**
     * 2131820785 is skipped between privacy (2131820784) and rate_app (2131820786).
     */
    public static final int rate_app = 2131820786;

    public static final int rate_msg = 2131820787;

    public static final int rating = 2131820788;

    /**
     * The ratio_ names are compared as strings, digit by digit, so ratio_169 sorts before ratio_34
     * and ratio_free comes last, at 2131820794.
     */
    public static final int ratio_11 = 2131820789;

    public static final int ratio_169 = 2131820790;

    public static final int ratio_34 = 2131820791;

    public static final int ratio_43 = 2131820792;

    public static final int ratio_916 = 2131820793;

    public static final int ratio_free = 2131820794;

    public static final int rationale_ask = 2131820795;

    public static final int rationale_ask_again = 2131820796;

    public static final int ready_made_thumnail = 2131820797;

    public static final int remind_later = 2131820799;

    public static final int reset = 2131820800;

    public static final int reset_background = 2131820801;

    public static final int rotate = 2131820802;

    /**
     * s1 through s7 take 2131820803 to 2131820809 and come before save (2131820810), because the
     * digits '1' to '7' are below 'a'.
     */
    public static final int s1 = 2131820803;

    public static final int s2 = 2131820804;

    public static final int s3 = 2131820805;

    public static final int s4 = 2131820806;

    public static final int s5 = 2131820807;

    public static final int s6 = 2131820808;

    public static final int s7 = 2131820809;

    public static final int save = 2131820810;

    /**
     * A blank final whose value 2131820811, set in the static block, falls between save
     * (2131820810) and save_draft (2131820812), keeping the sequence unbroken there.
     */
    public static final int save_and_share;

    public static final int save_draft = 2131820812;

    public static final int save_empty = 2131820813;

    public static final int save_photo = 2131820814;

    public static final int search_menu_title = 2131820815;

    public static final int select_your_image = 2131820817;

    public static final int shadow = 2131820819;

    public static final int shop = 2131820820;

    public static final int signature = 2131820821;

    public static final int size = 2131820822;

    public static final int sponsored_content = 2131820823;

    public static final int status_bar_notification_info_overflow = 2131820824;

    public static final int sticker = 2131820825;

    public static final int stroke = 2131820826;

    public static final int subscribe = 2131820827;

    /**
     * A blank final set to 2131820828, right after subscribe (2131820827). The values 2131820829
     * through 2131820831 are unnamed before text (2131820832).
     */
    public static final int successUploadthumbnail;

    public static final int text = 2131820832;

    public static final int texture = 2131820833;

    public static final int thank_for_rating = 2131820834;

    public static final int thumbnail = 2131820835;

    public static final int title_activity_mores_app = 2131820836;

    public static final int title_brightness = 2131820837;

    /**
     * 2131820838 is skipped between title_brightness (2131820837) and title_contrast (2131820839).
     */
    public static final int title_contrast = 2131820839;

    public static final int title_dialog_feed_back = 2131820840;

    public static final int title_saturation = 2131820841;

    public static final int title_settings_dialog = 2131820842;

    public static final int tv_edit = 2131820843;

    public static final int type = 2131820844;

    /**
     * The values from 2131820845 through 2131820852 have no field between type (2131820844) and
     * unlock_everything (2131820853). This is the widest gap in the class.
     */
    public static final int unlock_everything = 2131820853;

    public static final int update = 2131820854;

    public static final int update_now = 2131820855;

    /**
     * 2131820856 is skipped between update_now (2131820855) and upload_video (2131820857).
     */
    public static final int upload_video = 2131820857;

    public static final int upload_video_surport = 2131820858;

    /**
     * yes is last by name and holds the highest value, 2131820859. The class therefore spans
     * 2131820544 through 2131820859, with the gaps noted above.
     */
    public static final int yes = 2131820859;

    // These identifiers are assigned at class initialization rather than as compile-time constants.
    static {
        // Each assignment places its value at the name's sorted position among the literal
        // constants, so no value repeats and the rising order holds across both kinds of field.
        // Here 2131820589 fits between advertised and appbar_scrolling_view_behavior.
        app_name = 2131820589;
        // 2131820660 fits between email_feedback (2131820659) and error_icon_content_description
        // (2131820661).
        erroUrl = 2131820660;
        // These two lines give consecutive values to the two fail names, so the shorter name,
        // failUpload_bietnguyennhan, does not get the lower value; the order comes from character
        // codes. 'U' is shared, and then 'p','l','o','a','d' are matched before '_' (95) is
        // compared with 't' (116), which puts the underscore name first.
        failUpload_bietnguyennhan = 2131820667;
        failUploadthumbnail = 2131820668;
        // These five assignments run in alphabetical order and produce 2131820691 to 2131820695.
        // Any value outside that run would collide with later (2131820690) or
        // material_clock_display_divider (2131820696).
        lbl_brightness = 2131820691;
        lbl_contrast = 2131820692;
        lbl_exposure = 2131820693;
        lbl_saturation = 2131820694;
        lbl_sharpness = 2131820695;
        // 2131820811 is the only value between save and save_draft, so this assignment completes
        // that run of three consecutive identifiers.
        save_and_share = 2131820811;
        // 2131820828 is the last assignment in the block. Once the block finishes, all eleven
        // blank finals hold their values, and class initialization is complete before any other
        // class can read them.
        successUploadthumbnail = 2131820828;
    }
}
