/*
 * Holds public int identifiers, one per name, starting with a few theme and language entries and
 * followed by a long list of labels and descriptions. Most fields get a literal initializer, but
 * auto, dark, light and theme are assigned in a static block instead, which changes how Java
 * treats them. Nothing in the class computes, checks or maps the values; other code only reads
 * them by name.
 */
package app.theme.res;

public final class ThemeResources {

    /**
     * These four are blank finals set in the static block, so they are not constant variables:
     * code reading them gets the value when this class initializes, and they cannot be used as
     * switch case labels.
     */
    public static final int auto;
    public static final int dark;
    public static final int light;
    public static final int theme;
    /**
     * Fields with a literal initializer are constant variables, so code that reads them has the
     * value fixed when that code is compiled; after changing one here, that code must be compiled
     * again to see the new value.
     */
    public static final int language = 2131820690;
    public static final int not_set = 2131820736;

    /**
     * Like the entries above, every field in this group is a constant variable with its own
     * literal.
     */
    public static final int expand_button_title = 2131820663;
    public static final int bottom_sheet_behavior = 2131820580;
    public static final int appbar_scrolling_view_behavior = 2131820574;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820682;
    public static final int fab_transformation_scrim_behavior = 2131820665;
    public static final int fab_transformation_sheet_behavior = 2131820666;
    public static final int mtrl_chip_close_icon_content_description = 2131820696;
    public static final int search_menu_title = 2131820789;
    public static final int character_counter_overflowed_content_description = 2131820610;
    public static final int character_counter_content_description = 2131820609;
    public static final int character_counter_pattern = 2131820611;
    public static final int path_password_eye = 2131820741;
    public static final int path_password_strike_through = 2131820744;
    public static final int path_password_eye_mask_visible = 2131820743;
    public static final int path_password_eye_mask_strike_through = 2131820742;
    public static final int password_toggle_content_description = 2131820740;
    public static final int copy = 2131820636;
    public static final int preference_copied = 2131820760;

    /**
     * The abc_, common_, mtrl_ and remaining entries follow the same pattern: one public static
     * final int per name, each with a literal value.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int chip_text = 2131820612;
    public static final int clear_text_end_icon_content_description = 2131820614;
    public static final int common_google_play_services_enable_button = 2131820617;
    public static final int common_google_play_services_enable_text = 2131820618;
    public static final int common_google_play_services_enable_title = 2131820619;
    public static final int common_google_play_services_install_button = 2131820620;
    public static final int common_google_play_services_install_text = 2131820621;
    public static final int common_google_play_services_install_title = 2131820622;
    public static final int common_google_play_services_notification_channel_name = 2131820623;
    public static final int common_google_play_services_notification_ticker = 2131820624;
    public static final int common_google_play_services_unknown_issue = 2131820625;
    public static final int common_google_play_services_unsupported_text = 2131820626;
    public static final int common_google_play_services_update_button = 2131820627;
    public static final int common_google_play_services_update_text = 2131820628;
    public static final int common_google_play_services_update_title = 2131820629;
    public static final int common_google_play_services_updating_text = 2131820630;
    public static final int common_google_play_services_wear_update_text = 2131820631;
    public static final int common_open_on_phone = 2131820632;
    public static final int common_signin_button_text = 2131820633;
    public static final int common_signin_button_text_long = 2131820634;
    public static final int error_icon_content_description = 2131820661;
    public static final int exposed_dropdown_menu_content_description = 2131820664;
    public static final int icon_content_description = 2131820685;
    public static final int mtrl_badge_numberless_content_description = 2131820695;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820697;
    public static final int mtrl_picker_a11y_next_month = 2131820698;
    public static final int mtrl_picker_a11y_prev_month = 2131820699;
    public static final int mtrl_picker_announce_current_selection = 2131820700;
    public static final int mtrl_picker_cancel = 2131820701;
    public static final int mtrl_picker_confirm = 2131820702;
    public static final int mtrl_picker_date_header_selected = 2131820703;
    public static final int mtrl_picker_date_header_title = 2131820704;
    public static final int mtrl_picker_date_header_unselected = 2131820705;
    public static final int mtrl_picker_day_of_week_column_header = 2131820706;
    public static final int mtrl_picker_invalid_format = 2131820707;
    public static final int mtrl_picker_invalid_format_example = 2131820708;
    public static final int mtrl_picker_invalid_format_use = 2131820709;
    public static final int mtrl_picker_invalid_range = 2131820710;
    public static final int mtrl_picker_navigate_to_year_description = 2131820711;
    public static final int mtrl_picker_out_of_range = 2131820712;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820713;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820714;
    public static final int mtrl_picker_range_header_selected = 2131820715;
    public static final int mtrl_picker_range_header_title = 2131820716;
    public static final int mtrl_picker_range_header_unselected = 2131820717;
    public static final int mtrl_picker_save = 2131820718;
    public static final int mtrl_picker_text_input_date_hint = 2131820719;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820720;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820721;
    public static final int mtrl_picker_text_input_day_abbr = 2131820722;
    public static final int mtrl_picker_text_input_month_abbr = 2131820723;
    public static final int mtrl_picker_text_input_year_abbr = 2131820724;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820725;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820726;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820727;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820728;
    public static final int nav_app_bar_navigate_up_description = 2131820731;
    public static final int nav_app_bar_open_drawer_description = 2131820732;
    public static final int status_bar_notification_info_overflow = 2131820803;
    public static final int summary_collapsed_preference_list = 2131820809;
    public static final int v7_preference_off = 2131820823;
    public static final int v7_preference_on = 2131820824;

    static {
        auto = 2131820577;
        dark = 2131820648;
        light = 2131820691;
        theme = 2131820815;
    }
}
