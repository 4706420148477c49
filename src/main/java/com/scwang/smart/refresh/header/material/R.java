package com.scwang.smart.refresh.header.material;

/**
 * Holds one int layout resource ID per field, following the Android 0xPPTTEEEE resource ID layout.
 * Every value here shares the high 16 bits 0x7f0c, so only the low 16-bit entry part differs. For
 * example, 0x7f0c0011 splits into package 0x7f, type 0x0c and entry 0x0011, which is 17.
 */
public final class R {
  private R() {}

  public static final class layout {

    /**
     * The private constructor and the final class mean this type is only a namespace for its static
     * fields. It is never instantiated or subclassed.
     */
    private layout() {}

    /**
     * These fields are static but not final, so Java does not inline them as constants. Callers read
     * the current value at run time, and they cannot be used as switch case labels. Assigning to any
     * of them changes that ID for every reader in the process, so treat them as read-only.
     */
    public static int abc_action_bar_title_item = 0x7f0c0011;
    public static int abc_action_bar_up_container = 0x7f0c0012;
    public static int abc_action_menu_item_layout = 0x7f0c0013;
    public static int abc_action_menu_layout = 0x7f0c0014;
    public static int abc_action_mode_bar = 0x7f0c0015;
    public static int abc_action_mode_close_item_material = 0x7f0c0016;
    public static int abc_activity_chooser_view = 0x7f0c0017;
    public static int abc_activity_chooser_view_list_item = 0x7f0c0018;
    public static int abc_alert_dialog_button_bar_material = 0x7f0c0019;
    public static int abc_alert_dialog_material = 0x7f0c001a;
    public static int abc_alert_dialog_title_material = 0x7f0c001b;
    public static int abc_cascading_menu_item_layout = 0x7f0c001c;
    public static int abc_dialog_title_material = 0x7f0c001d;
    public static int abc_expanded_menu_layout = 0x7f0c001e;
    public static int abc_list_menu_item_checkbox = 0x7f0c001f;
    public static int abc_list_menu_item_icon = 0x7f0c0020;
    public static int abc_list_menu_item_layout = 0x7f0c0021;
    public static int abc_list_menu_item_radio = 0x7f0c0022;
    public static int abc_popup_menu_header_item_layout = 0x7f0c0023;
    public static int abc_popup_menu_item_layout = 0x7f0c0024;
    public static int abc_screen_content_include = 0x7f0c0025;
    public static int abc_screen_simple = 0x7f0c0026;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0c0027;
    public static int abc_screen_toolbar = 0x7f0c0028;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0c0029;
    public static int abc_search_view = 0x7f0c002a;
    public static int abc_select_dialog_material = 0x7f0c002b;
    public static int abc_tooltip = 0x7f0c002c;
    /**
     * Entry values are not contiguous; this one jumps from 0x002c to 0x00a4. Always refer to a
     * layout by its field and never by arithmetic on a neighbouring ID.
     */
    public static int custom_dialog = 0x7f0c00a4;
    public static int design_bottom_navigation_item = 0x7f0c00a8;
    public static int design_bottom_sheet_dialog = 0x7f0c00a9;
    public static int design_layout_snackbar = 0x7f0c00aa;
    public static int design_layout_snackbar_include = 0x7f0c00ab;
    public static int design_layout_tab_icon = 0x7f0c00ac;
    public static int design_layout_tab_text = 0x7f0c00ad;
    public static int design_menu_item_action_area = 0x7f0c00ae;
    public static int design_navigation_item = 0x7f0c00af;
    public static int design_navigation_item_header = 0x7f0c00b0;
    public static int design_navigation_item_separator = 0x7f0c00b1;
    public static int design_navigation_item_subheader = 0x7f0c00b2;
    public static int design_navigation_menu = 0x7f0c00b3;
    public static int design_navigation_menu_item = 0x7f0c00b4;
    public static int design_text_input_end_icon = 0x7f0c00b5;
    public static int design_text_input_start_icon = 0x7f0c00b6;
    public static int m3_alert_dialog = 0x7f0c02b5;
    public static int m3_alert_dialog_actions = 0x7f0c02b6;
    public static int m3_alert_dialog_title = 0x7f0c02b7;
    public static int m3_auto_complete_simple_item = 0x7f0c02b8;
    public static int m3_side_sheet_dialog = 0x7f0c02b9;
    public static int material_chip_input_combo = 0x7f0c02bb;
    public static int material_clock_display = 0x7f0c02bc;
    public static int material_clock_display_divider = 0x7f0c02bd;
    public static int material_clock_period_toggle = 0x7f0c02be;
    public static int material_clock_period_toggle_land = 0x7f0c02bf;
    public static int material_clockface_textview = 0x7f0c02c0;
    public static int material_clockface_view = 0x7f0c02c1;
    public static int material_radial_view_group = 0x7f0c02c2;
    public static int material_textinput_timepicker = 0x7f0c02c3;
    public static int material_time_chip = 0x7f0c02c4;
    public static int material_time_input = 0x7f0c02c5;
    public static int material_timepicker = 0x7f0c02c6;
    public static int material_timepicker_dialog = 0x7f0c02c7;
    public static int material_timepicker_textinput_display = 0x7f0c02c8;
    public static int mtrl_alert_dialog = 0x7f0c02cb;
    public static int mtrl_alert_dialog_actions = 0x7f0c02cc;
    public static int mtrl_alert_dialog_title = 0x7f0c02cd;
    public static int mtrl_alert_select_dialog_item = 0x7f0c02ce;
    public static int mtrl_alert_select_dialog_multichoice = 0x7f0c02cf;
    public static int mtrl_alert_select_dialog_singlechoice = 0x7f0c02d0;
    public static int mtrl_auto_complete_simple_item = 0x7f0c02d1;
    public static int mtrl_calendar_day = 0x7f0c02d2;
    public static int mtrl_calendar_day_of_week = 0x7f0c02d3;
    public static int mtrl_calendar_days_of_week = 0x7f0c02d4;
    public static int mtrl_calendar_horizontal = 0x7f0c02d5;
    public static int mtrl_calendar_month = 0x7f0c02d6;
    public static int mtrl_calendar_month_labeled = 0x7f0c02d7;
    public static int mtrl_calendar_month_navigation = 0x7f0c02d8;
    public static int mtrl_calendar_months = 0x7f0c02d9;
    public static int mtrl_calendar_vertical = 0x7f0c02da;
    public static int mtrl_calendar_year = 0x7f0c02db;
    public static int mtrl_layout_snackbar = 0x7f0c02dc;
    public static int mtrl_layout_snackbar_include = 0x7f0c02dd;
    public static int mtrl_navigation_rail_item = 0x7f0c02de;
    public static int mtrl_picker_actions = 0x7f0c02df;
    public static int mtrl_picker_dialog = 0x7f0c02e0;
    public static int mtrl_picker_fullscreen = 0x7f0c02e1;
    public static int mtrl_picker_header_dialog = 0x7f0c02e2;
    public static int mtrl_picker_header_fullscreen = 0x7f0c02e3;
    public static int mtrl_picker_header_selection_text = 0x7f0c02e4;
    public static int mtrl_picker_header_title_text = 0x7f0c02e5;
    public static int mtrl_picker_header_toggle = 0x7f0c02e6;
    public static int mtrl_picker_text_input_date = 0x7f0c02e7;
    public static int mtrl_picker_text_input_date_range = 0x7f0c02e8;
    public static int mtrl_search_bar = 0x7f0c02e9;
    public static int mtrl_search_view = 0x7f0c02ea;
    public static int notification_action = 0x7f0c02eb;
    public static int notification_action_tombstone = 0x7f0c02ec;
    public static int notification_template_custom_big = 0x7f0c02f3;
    public static int notification_template_icon_group = 0x7f0c02f4;
    public static int notification_template_part_chronometer = 0x7f0c02f8;
    public static int notification_template_part_time = 0x7f0c02f9;
    public static int select_dialog_item_material = 0x7f0c0326;
    public static int select_dialog_multichoice_material = 0x7f0c0327;
    public static int select_dialog_singlechoice_material = 0x7f0c0328;
    public static int support_simple_spinner_dropdown_item = 0x7f0c033e;
  }
}
