/*
 * Declares int ids as public static final fields of one final class, for other code to read by
 * name; it has no methods and no mutable state. Most fields are set from hex literals, which makes
 * them compile-time constants that javac copies into every class that reads them, so such reads
 * never touch this class at run time. Four fields are blank finals filled in by the static block
 * at the end, so each read of one loads the field at run time, and this class is initialized
 * first. The values rise in declaration order with gaps between runs, and the four late-assigned
 * values fit that same order between their neighbours.
 */
package norbelia.sticker.stickerview;

/**
 * Dimension resource ids.
 */
public final class DimenResources {

    /**
     * In decimal, 0x7f0702f8 is 2131165184 + 760 = 2131165944, the form a debugger or log prints.
     * Every value in the class starts with 0x7f07, so each is below 0x7fffffff and fits a positive
     * int.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f0702f8;

    /**
     * Adjacent ids here differ by one (0x7f0702f8, then 0x7f0702f9), but that holds only within a
     * run; later runs have gaps, so code must take each id from its field by name rather than by
     * adding an offset to another id.
     */
    public static final int abc_action_bar_content_inset_with_nav = 0x7f0702f9;

    public static final int abc_action_bar_default_height_material = 0x7f0702fa;

    public static final int abc_action_bar_default_padding_end_material = 0x7f0702fb;

    public static final int abc_action_bar_default_padding_start_material = 0x7f0702fc;

    public static final int abc_action_bar_elevation_material = 0x7f0702fd;

    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f0702fe;

    public static final int abc_action_bar_overflow_padding_end_material = 0x7f0702ff;

    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070300;

    public static final int abc_action_bar_stacked_max_height = 0x7f070301;

    public static final int abc_action_bar_stacked_tab_max_width = 0x7f070302;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f070303;

    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f070304;

    public static final int abc_action_button_min_height_material = 0x7f070305;

    public static final int abc_action_button_min_width_material = 0x7f070306;

    public static final int abc_action_button_min_width_overflow_material = 0x7f070307;

    public static final int abc_alert_dialog_button_bar_height = 0x7f070308;

    public static final int abc_alert_dialog_button_dimen = 0x7f070309;

    public static final int abc_button_inset_horizontal_material = 0x7f07030a;

    public static final int abc_button_inset_vertical_material = 0x7f07030b;

    public static final int abc_button_padding_horizontal_material = 0x7f07030c;

    public static final int abc_button_padding_vertical_material = 0x7f07030d;

    public static final int abc_cascading_menus_min_smallest_width = 0x7f07030e;

    public static final int abc_config_prefDialogWidth = 0x7f07030f;

    public static final int abc_control_corner_material = 0x7f070310;

    public static final int abc_control_inset_material = 0x7f070311;

    public static final int abc_control_padding_material = 0x7f070312;

    public static final int abc_dialog_corner_radius_material = 0x7f070313;

    public static final int abc_dialog_fixed_height_major = 0x7f070314;

    public static final int abc_dialog_fixed_height_minor = 0x7f070315;

    public static final int abc_dialog_fixed_width_major = 0x7f070316;

    public static final int abc_dialog_fixed_width_minor = 0x7f070317;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070318;

    public static final int abc_dialog_list_padding_top_no_title = 0x7f070319;

    public static final int abc_dialog_min_width_major = 0x7f07031a;

    public static final int abc_dialog_min_width_minor = 0x7f07031b;

    public static final int abc_dialog_padding_material = 0x7f07031c;

    public static final int abc_dialog_padding_top_material = 0x7f07031d;

    public static final int abc_dialog_title_divider_material = 0x7f07031e;

    public static final int abc_disabled_alpha_material_dark = 0x7f07031f;

    public static final int abc_disabled_alpha_material_light = 0x7f070320;

    public static final int abc_dropdownitem_icon_width = 0x7f070321;

    public static final int abc_dropdownitem_text_padding_left = 0x7f070322;

    public static final int abc_dropdownitem_text_padding_right = 0x7f070323;

    public static final int abc_edit_text_inset_bottom_material = 0x7f070324;

    public static final int abc_edit_text_inset_horizontal_material = 0x7f070325;

    public static final int abc_edit_text_inset_top_material = 0x7f070326;

    public static final int abc_floating_window_z = 0x7f070327;

    public static final int abc_list_item_height_large_material = 0x7f070328;

    public static final int abc_list_item_height_material = 0x7f070329;

    public static final int abc_list_item_height_small_material = 0x7f07032a;

    public static final int abc_list_item_padding_horizontal_material = 0x7f07032b;

    public static final int abc_panel_menu_list_width = 0x7f07032c;

    public static final int abc_progress_bar_height_material = 0x7f07032d;

    public static final int abc_search_view_preferred_height = 0x7f07032e;

    public static final int abc_search_view_preferred_width = 0x7f07032f;

    public static final int abc_seekbar_track_background_height_material = 0x7f070330;

    public static final int abc_seekbar_track_progress_height_material = 0x7f070331;

    public static final int abc_select_dialog_padding_start_material = 0x7f070332;

    public static final int abc_switch_padding = 0x7f070333;

    public static final int abc_text_size_body_1_material = 0x7f070334;

    public static final int abc_text_size_body_2_material = 0x7f070335;

    public static final int abc_text_size_button_material = 0x7f070336;

    public static final int abc_text_size_caption_material = 0x7f070337;

    public static final int abc_text_size_display_1_material = 0x7f070338;

    public static final int abc_text_size_display_2_material = 0x7f070339;

    public static final int abc_text_size_display_3_material = 0x7f07033a;

    public static final int abc_text_size_display_4_material = 0x7f07033b;

    public static final int abc_text_size_headline_material = 0x7f07033c;

    public static final int abc_text_size_large_material = 0x7f07033d;

    public static final int abc_text_size_medium_material = 0x7f07033e;

    public static final int abc_text_size_menu_header_material = 0x7f07033f;

    public static final int abc_text_size_menu_material = 0x7f070340;

    public static final int abc_text_size_small_material = 0x7f070341;

    public static final int abc_text_size_subhead_material = 0x7f070342;

    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070343;

    public static final int abc_text_size_title_material = 0x7f070344;

    public static final int abc_text_size_title_material_toolbar = 0x7f070345;

    /**
     * As a compile-time constant it may appear as a case label in a switch over an int id or as an
     * annotation element value; in decimal it is 2131165184 + 838 = 2131166022.
     */
    public static final int action_bar_size = 0x7f070346;

    public static final int appcompat_dialog_background_inset = 0x7f070347;

    /**
     * The run breaks here: 0x7f07034a minus 0x7f070347 is 3, so cardview_compat_inset_shadow -
     * appcompat_dialog_background_inset yields 3, not 1, and the two values between are not
     * declared in this class.
     */
    public static final int cardview_compat_inset_shadow = 0x7f07034a;

    public static final int cardview_default_elevation = 0x7f07034b;

    public static final int cardview_default_radius = 0x7f07034c;

    /**
     * Another break of 2 after 0x7f07034c; the run that follows is contiguous from 0x7f07034e to
     * 0x7f070354.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f07034e;

    public static final int compat_button_inset_vertical_material = 0x7f07034f;

    public static final int compat_button_padding_horizontal_material = 0x7f070350;

    public static final int compat_button_padding_vertical_material = 0x7f070351;

    public static final int compat_control_corner_material = 0x7f070352;

    public static final int compat_notification_large_icon_max_height = 0x7f070353;

    public static final int compat_notification_large_icon_max_width = 0x7f070354;

    /**
     * Stands alone between two gaps: 0x7f07035e is 10 past 0x7f070354 and 9 below the next value,
     * 0x7f070367.
     */
    public static final int default_dimension = 0x7f07035e;

    /**
     * Because this literal is copied into callers when they compile, editing it here changes
     * nothing for a caller until that caller is recompiled as well.
     */
    public static final int design_appbar_elevation = 0x7f070367;

    public static final int design_bottom_navigation_active_item_max_width = 0x7f070368;

    public static final int design_bottom_navigation_active_item_min_width = 0x7f070369;

    public static final int design_bottom_navigation_active_text_size = 0x7f07036a;

    public static final int design_bottom_navigation_elevation = 0x7f07036b;

    public static final int design_bottom_navigation_height = 0x7f07036c;

    public static final int design_bottom_navigation_icon_size = 0x7f07036d;

    public static final int design_bottom_navigation_item_max_width = 0x7f07036e;

    public static final int design_bottom_navigation_item_min_width = 0x7f07036f;

    /**
     * Gap of 2 after 0x7f07036f; the values otherwise run without breaks from 0x7f070367 to
     * 0x7f070397.
     */
    public static final int design_bottom_navigation_margin = 0x7f070371;

    public static final int design_bottom_navigation_shadow_height = 0x7f070372;

    public static final int design_bottom_navigation_text_size = 0x7f070373;

    public static final int design_bottom_sheet_elevation = 0x7f070374;

    public static final int design_bottom_sheet_modal_elevation = 0x7f070375;

    public static final int design_bottom_sheet_peek_height_min = 0x7f070376;

    public static final int design_fab_border_width = 0x7f070377;

    public static final int design_fab_elevation = 0x7f070378;

    public static final int design_fab_image_size = 0x7f070379;

    public static final int design_fab_size_mini = 0x7f07037a;

    public static final int design_fab_size_normal = 0x7f07037b;

    public static final int design_fab_translation_z_hovered_focused = 0x7f07037c;

    public static final int design_fab_translation_z_pressed = 0x7f07037d;

    public static final int design_navigation_elevation = 0x7f07037e;

    public static final int design_navigation_icon_padding = 0x7f07037f;

    public static final int design_navigation_icon_size = 0x7f070380;

    public static final int design_navigation_item_horizontal_padding = 0x7f070381;

    public static final int design_navigation_item_icon_padding = 0x7f070382;

    public static final int design_navigation_max_width = 0x7f070383;

    public static final int design_navigation_padding_bottom = 0x7f070384;

    public static final int design_navigation_separator_vertical_padding = 0x7f070385;

    public static final int design_snackbar_action_inline_max_width = 0x7f070386;

    public static final int design_snackbar_action_text_color_alpha = 0x7f070387;

    public static final int design_snackbar_background_corner_radius = 0x7f070388;

    public static final int design_snackbar_elevation = 0x7f070389;

    public static final int design_snackbar_extra_spacing_horizontal = 0x7f07038a;

    public static final int design_snackbar_max_width = 0x7f07038b;

    public static final int design_snackbar_min_width = 0x7f07038c;

    public static final int design_snackbar_padding_horizontal = 0x7f07038d;

    public static final int design_snackbar_padding_vertical = 0x7f07038e;

    public static final int design_snackbar_padding_vertical_2lines = 0x7f07038f;

    public static final int design_snackbar_text_size = 0x7f070390;

    public static final int design_tab_max_width = 0x7f070391;

    public static final int design_tab_scrollable_min_width = 0x7f070392;

    public static final int design_tab_text_size = 0x7f070393;

    public static final int design_tab_text_size_2line = 0x7f070394;

    public static final int design_textinput_caption_translate_y = 0x7f070395;

    public static final int disabled_alpha_material_dark = 0x7f070396;

    public static final int disabled_alpha_material_light = 0x7f070397;

    /**
     * The largest jump so far: 0x7f0703b4 minus 0x7f070397 is 0x1d, that is 29.
     */
    public static final int fastscroll_default_thickness = 0x7f0703b4;

    public static final int fastscroll_margin = 0x7f0703b5;

    public static final int fastscroll_minimum_range = 0x7f0703b6;

    /**
     * Gap of 6 after 0x7f0703b6; this run covers seven consecutive values, 0x7f0703bc to
     * 0x7f0703c2.
     */
    public static final int highlight_alpha_material_colored = 0x7f0703bc;

    public static final int highlight_alpha_material_dark = 0x7f0703bd;

    public static final int highlight_alpha_material_light = 0x7f0703be;

    public static final int hint_alpha_material_dark = 0x7f0703bf;

    public static final int hint_alpha_material_light = 0x7f0703c0;

    public static final int hint_pressed_alpha_material_dark = 0x7f0703c1;

    public static final int hint_pressed_alpha_material_light = 0x7f0703c2;

    /**
     * Gap of 2 after 0x7f0703c2, then three consecutive values up to 0x7f0703c6.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0703c4;

    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0703c5;

    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0703c6;

    /**
     * Gap of 16 after 0x7f0703c6, followed by three consecutive values.
     */
    public static final int material_emphasis_disabled = 0x7f0703d6;

    public static final int material_emphasis_high_type = 0x7f0703d7;

    public static final int material_emphasis_medium = 0x7f0703d8;

    /**
     * Gap of 11 after 0x7f0703d8; this field and the next are the last literals before the two
     * blank finals below, whose values 0x7f0703eb and 0x7f0703ec keep the rising order.
     */
    public static final int material_text_view_test_line_height = 0x7f0703e3;

    public static final int material_text_view_test_line_height_override = 0x7f0703e4;

    /**
     * Blank final with no initializer; the static block assigns it 0x7f0703eb (2131166187). Since
     * it is not a constant variable, a switch case label naming it fails to compile with a
     * constant-expression error, and it cannot serve as an annotation element value; each read
     * loads the field at run time.
     */
    public static final int maxTextSizePixels;

    /**
     * Set to 0x7f0703ec (2131166188) by the static block, one above maxTextSizePixels; the same
     * limits on case labels and annotation values apply.
     */
    public static final int minTextSizePixels;

    /**
     * The literal values resume at 0x7f0703ed, directly after minTextSizePixels, so the order of
     * values matches the order of declarations across the blank finals.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0703ed;

    public static final int mtrl_alert_dialog_background_inset_end = 0x7f0703ee;

    public static final int mtrl_alert_dialog_background_inset_start = 0x7f0703ef;

    public static final int mtrl_alert_dialog_background_inset_top = 0x7f0703f0;

    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0703f1;

    public static final int mtrl_badge_horizontal_edge_offset = 0x7f0703f2;

    public static final int mtrl_badge_long_text_horizontal_padding = 0x7f0703f3;

    public static final int mtrl_badge_radius = 0x7f0703f4;

    public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f0703f5;

    public static final int mtrl_badge_text_size = 0x7f0703f6;

    /**
     * Gap of 3 after 0x7f0703f6.
     */
    public static final int mtrl_badge_with_text_radius = 0x7f0703f9;

    public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0703fa;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f0703fb;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0703fc;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0703fd;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0703fe;

    public static final int mtrl_bottomappbar_height = 0x7f0703ff;

    public static final int mtrl_btn_corner_radius = 0x7f070400;

    public static final int mtrl_btn_dialog_btn_min_width = 0x7f070401;

    public static final int mtrl_btn_disabled_elevation = 0x7f070402;

    public static final int mtrl_btn_disabled_z = 0x7f070403;

    public static final int mtrl_btn_elevation = 0x7f070404;

    public static final int mtrl_btn_focused_z = 0x7f070405;

    public static final int mtrl_btn_hovered_z = 0x7f070406;

    public static final int mtrl_btn_icon_btn_padding_left = 0x7f070407;

    public static final int mtrl_btn_icon_padding = 0x7f070408;

    public static final int mtrl_btn_inset = 0x7f070409;

    public static final int mtrl_btn_letter_spacing = 0x7f07040a;

    /**
     * A single value is skipped: 0x7f07040a is followed by 0x7f07040c.
     */
    public static final int mtrl_btn_padding_bottom = 0x7f07040c;

    public static final int mtrl_btn_padding_left = 0x7f07040d;

    public static final int mtrl_btn_padding_right = 0x7f07040e;

    public static final int mtrl_btn_padding_top = 0x7f07040f;

    public static final int mtrl_btn_pressed_z = 0x7f070410;

    /**
     * Another single skipped value, 0x7f070411.
     */
    public static final int mtrl_btn_stroke_size = 0x7f070412;

    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070413;

    public static final int mtrl_btn_text_btn_padding_left = 0x7f070414;

    public static final int mtrl_btn_text_btn_padding_right = 0x7f070415;

    public static final int mtrl_btn_text_size = 0x7f070416;

    public static final int mtrl_btn_z = 0x7f070417;

    /**
     * Skips 0x7f070418; from here the values climb one by one through 0x7f07046c without a break.
     */
    public static final int mtrl_calendar_action_height = 0x7f070419;

    public static final int mtrl_calendar_action_padding = 0x7f07041a;

    public static final int mtrl_calendar_bottom_padding = 0x7f07041b;

    public static final int mtrl_calendar_content_padding = 0x7f07041c;

    public static final int mtrl_calendar_day_corner = 0x7f07041d;

    public static final int mtrl_calendar_day_height = 0x7f07041e;

    public static final int mtrl_calendar_day_horizontal_padding = 0x7f07041f;

    public static final int mtrl_calendar_day_today_stroke = 0x7f070420;

    public static final int mtrl_calendar_day_vertical_padding = 0x7f070421;

    public static final int mtrl_calendar_day_width = 0x7f070422;

    public static final int mtrl_calendar_days_of_week_height = 0x7f070423;

    public static final int mtrl_calendar_dialog_background_inset = 0x7f070424;

    public static final int mtrl_calendar_header_content_padding = 0x7f070425;

    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f070426;

    public static final int mtrl_calendar_header_divider_thickness = 0x7f070427;

    public static final int mtrl_calendar_header_height = 0x7f070428;

    public static final int mtrl_calendar_header_height_fullscreen = 0x7f070429;

    public static final int mtrl_calendar_header_selection_line_height = 0x7f07042a;

    public static final int mtrl_calendar_header_text_padding = 0x7f07042b;

    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f07042c;

    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f07042d;

    public static final int mtrl_calendar_landscape_header_width = 0x7f07042e;

    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f07042f;

    public static final int mtrl_calendar_month_horizontal_padding = 0x7f070430;

    public static final int mtrl_calendar_month_vertical_padding = 0x7f070431;

    public static final int mtrl_calendar_navigation_bottom_padding = 0x7f070432;

    public static final int mtrl_calendar_navigation_height = 0x7f070433;

    public static final int mtrl_calendar_navigation_top_padding = 0x7f070434;

    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f070435;

    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f070436;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f070437;

    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f070438;

    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f070439;

    public static final int mtrl_calendar_text_input_padding_top = 0x7f07043a;

    public static final int mtrl_calendar_title_baseline_to_top = 0x7f07043b;

    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f07043c;

    public static final int mtrl_calendar_year_corner = 0x7f07043d;

    public static final int mtrl_calendar_year_height = 0x7f07043e;

    public static final int mtrl_calendar_year_horizontal_padding = 0x7f07043f;

    public static final int mtrl_calendar_year_vertical_padding = 0x7f070440;

    public static final int mtrl_calendar_year_width = 0x7f070441;

    public static final int mtrl_card_checked_icon_margin = 0x7f070442;

    public static final int mtrl_card_checked_icon_size = 0x7f070443;

    public static final int mtrl_card_corner_radius = 0x7f070444;

    public static final int mtrl_card_dragged_z = 0x7f070445;

    public static final int mtrl_card_elevation = 0x7f070446;

    public static final int mtrl_card_spacing = 0x7f070447;

    public static final int mtrl_chip_pressed_translation_z = 0x7f070448;

    public static final int mtrl_chip_text_size = 0x7f070449;

    public static final int mtrl_edittext_rectangle_top_offset = 0x7f07044a;

    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07044b;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f07044c;

    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f07044d;

    public static final int mtrl_extended_fab_bottom_padding = 0x7f07044e;

    public static final int mtrl_extended_fab_corner_radius = 0x7f07044f;

    public static final int mtrl_extended_fab_disabled_elevation = 0x7f070450;

    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f070451;

    public static final int mtrl_extended_fab_elevation = 0x7f070452;

    public static final int mtrl_extended_fab_end_padding = 0x7f070453;

    public static final int mtrl_extended_fab_end_padding_icon = 0x7f070454;

    public static final int mtrl_extended_fab_icon_size = 0x7f070455;

    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f070456;

    public static final int mtrl_extended_fab_min_height = 0x7f070457;

    public static final int mtrl_extended_fab_min_width = 0x7f070458;

    public static final int mtrl_extended_fab_start_padding = 0x7f070459;

    public static final int mtrl_extended_fab_start_padding_icon = 0x7f07045a;

    public static final int mtrl_extended_fab_top_padding = 0x7f07045b;

    public static final int mtrl_extended_fab_translation_z_base = 0x7f07045c;

    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f07045d;

    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f07045e;

    public static final int mtrl_fab_elevation = 0x7f07045f;

    public static final int mtrl_fab_min_touch_target = 0x7f070460;

    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070461;

    public static final int mtrl_fab_translation_z_pressed = 0x7f070462;

    public static final int mtrl_high_ripple_default_alpha = 0x7f070463;

    public static final int mtrl_high_ripple_focused_alpha = 0x7f070464;

    public static final int mtrl_high_ripple_hovered_alpha = 0x7f070465;

    public static final int mtrl_high_ripple_pressed_alpha = 0x7f070466;

    public static final int mtrl_large_touch_target = 0x7f070467;

    public static final int mtrl_low_ripple_default_alpha = 0x7f070468;

    public static final int mtrl_low_ripple_focused_alpha = 0x7f070469;

    public static final int mtrl_low_ripple_hovered_alpha = 0x7f07046a;

    public static final int mtrl_low_ripple_pressed_alpha = 0x7f07046b;

    public static final int mtrl_min_touch_target_size = 0x7f07046c;

    /**
     * Gap of 3 after 0x7f07046c; the run that follows is contiguous up to 0x7f070474.
     */
    public static final int mtrl_navigation_elevation = 0x7f07046f;

    public static final int mtrl_navigation_item_horizontal_padding = 0x7f070470;

    public static final int mtrl_navigation_item_icon_padding = 0x7f070471;

    public static final int mtrl_navigation_item_icon_size = 0x7f070472;

    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070473;

    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f070474;

    /**
     * Difference of 0x18, that is 24, from 0x7f070474, so the 23 values between are not declared
     * here.
     */
    public static final int mtrl_shape_corner_size_large_component = 0x7f07048c;

    public static final int mtrl_shape_corner_size_medium_component = 0x7f07048d;

    public static final int mtrl_shape_corner_size_small_component = 0x7f07048e;

    public static final int mtrl_slider_halo_radius = 0x7f07048f;

    public static final int mtrl_slider_label_padding = 0x7f070490;

    public static final int mtrl_slider_label_radius = 0x7f070491;

    public static final int mtrl_slider_label_square_side = 0x7f070492;

    public static final int mtrl_slider_thumb_elevation = 0x7f070493;

    public static final int mtrl_slider_thumb_radius = 0x7f070494;

    public static final int mtrl_slider_track_height = 0x7f070495;

    public static final int mtrl_slider_track_side_padding = 0x7f070496;

    public static final int mtrl_slider_track_top = 0x7f070497;

    public static final int mtrl_slider_widget_height = 0x7f070498;

    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f070499;

    public static final int mtrl_snackbar_background_corner_radius = 0x7f07049a;

    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f07049b;

    public static final int mtrl_snackbar_margin = 0x7f07049c;

    /**
     * Difference of 3 after 0x7f07049c; the values then run unbroken to 0x7f0704be.
     */
    public static final int mtrl_switch_thumb_elevation = 0x7f07049f;

    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f0704a0;

    public static final int mtrl_textinput_box_corner_radius_small = 0x7f0704a1;

    public static final int mtrl_textinput_box_label_cutout_padding = 0x7f0704a2;

    public static final int mtrl_textinput_box_stroke_width_default = 0x7f0704a3;

    public static final int mtrl_textinput_box_stroke_width_focused = 0x7f0704a4;

    public static final int mtrl_textinput_counter_margin_start = 0x7f0704a5;

    public static final int mtrl_textinput_end_icon_margin_start = 0x7f0704a6;

    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f0704a7;

    public static final int mtrl_textinput_start_icon_margin_end = 0x7f0704a8;

    public static final int mtrl_toolbar_default_height = 0x7f0704a9;

    public static final int mtrl_tooltip_arrowSize = 0x7f0704aa;

    public static final int mtrl_tooltip_cornerSize = 0x7f0704ab;

    public static final int mtrl_tooltip_minHeight = 0x7f0704ac;

    public static final int mtrl_tooltip_minWidth = 0x7f0704ad;

    public static final int mtrl_tooltip_padding = 0x7f0704ae;

    public static final int mtrl_transition_shared_axis_slide_distance = 0x7f0704af;

    /**
     * Start of fifteen consecutive values, 0x7f0704b0 to 0x7f0704be.
     */
    public static final int notification_action_icon_size = 0x7f0704b0;

    public static final int notification_action_text_size = 0x7f0704b1;

    public static final int notification_big_circle_margin = 0x7f0704b2;

    public static final int notification_content_margin_start = 0x7f0704b3;

    public static final int notification_large_icon_height = 0x7f0704b4;

    public static final int notification_large_icon_width = 0x7f0704b5;

    public static final int notification_main_column_padding_top = 0x7f0704b6;

    public static final int notification_media_narrow_margin = 0x7f0704b7;

    public static final int notification_right_icon_size = 0x7f0704b8;

    public static final int notification_right_side_padding_top = 0x7f0704b9;

    public static final int notification_small_icon_background_padding = 0x7f0704ba;

    public static final int notification_small_icon_size_as_large = 0x7f0704bb;

    public static final int notification_subtext_size = 0x7f0704bc;

    public static final int notification_top_pad = 0x7f0704bd;

    public static final int notification_top_pad_large_text = 0x7f0704be;

    /**
     * Blank final set to 0x7f0704cb (2131166411) in the static block. Its name and the next
     * field's differ only in their last word and their values differ by one, so using one in place
     * of the other compiles but yields the other id.
     */
    public static final int sticker_text_defaut_Textsize;

    /**
     * Set to 0x7f0704cc (2131166412). Like the other three blank finals, reading it first
     * initializes this class, which runs the whole static block once.
     */
    public static final int sticker_text_defaut_size;

    /**
     * Literals resume at 0x7f0704d1, 5 past the preceding blank final's value, so the rising order
     * still holds at this boundary.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f0704d1;

    /**
     * Gap of 14 after 0x7f0704d1; the run that starts here is eight consecutive values, 0x7f0704df
     * to 0x7f0704e6.
     */
    public static final int tooltip_corner_radius = 0x7f0704df;

    public static final int tooltip_horizontal_padding = 0x7f0704e0;

    public static final int tooltip_margin = 0x7f0704e1;

    public static final int tooltip_precise_anchor_extra_offset = 0x7f0704e2;

    public static final int tooltip_precise_anchor_threshold = 0x7f0704e3;

    public static final int tooltip_vertical_padding = 0x7f0704e4;

    public static final int tooltip_y_offset_non_touch = 0x7f0704e5;

    /**
     * Highest value in the class: 0x7f0704e6, which is 2131165184 + 1254 = 2131166438.
     */
    public static final int tooltip_y_offset_touch = 0x7f0704e6;

    // Assigned at class initialization, so these ids are not compile-time constants.
    static {
        // Java requires each blank final to be definitely assigned exactly once, here in a static
        // initializer, so deleting any of these four lines or assigning one twice is a compile
        // error. The JVM runs this block once, under its class-initialization lock, before any
        // read of these fields completes, so every thread sees the assigned values.
        maxTextSizePixels = 0x7f0703eb;
        // One above maxTextSizePixels; these two values sit between 0x7f0703e4 and 0x7f0703ed, the
        // literals declared around them.
        minTextSizePixels = 0x7f0703ec;
        // Lies between 0x7f0704be and 0x7f0704d1, the values of the fields declared around it.
        sticker_text_defaut_Textsize = 0x7f0704cb;
        // Order inside the block does not matter, since no line here reads another field.
        sticker_text_defaut_size = 0x7f0704cc;
    }

}
