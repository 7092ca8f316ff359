package fr.alvatix.sdvfrnext;

/**
 * Drawable resource IDs, type 0x08: balloon_black is 2131230848, or 0x7F080080. Each field is an
 * identifier for loading the image, not image data. Like the other classes here, the values follow
 * the alphabetical order of the names.
 */
public final class R$drawable {
    /**
     * balloon, heli and plane each have a _black and a _white entry with adjacent IDs, for example
     * 2131230848 and 2131230849. Pick each one by its own field rather than by adding one to the
     * other, because a new name sorted between them would shift the numbers.
     */
    public static int balloon_black = 2131230848;
    public static int balloon_white = 2131230849;
    public static int btn_rounded_accent = 2131230858;
    public static int btn_rounded_primary = 2131230859;
    public static int circle_background = 2131230860;
    public static int divider_list = 2131230885;
    public static int heli_black = 2131230888;
    public static int heli_white = 2131230889;
    public static int ic_3d = 2131230890;
    public static int ic_acute = 2131230891;
    public static int ic_add_location = 2131230892;
    public static int ic_airplanemode_inactive = 2131230893;
    public static int ic_align_hor = 2131230894;
    public static int ic_altitude = 2131230895;
    public static int ic_arrow_climb = 2131230897;
    public static int ic_arrow_cruise = 2131230898;
    public static int ic_arrow_descent = 2131230899;
    public static int ic_book = 2131230900;
    public static int ic_center = 2131230907;
    public static int ic_check_circle = 2131230908;
    public static int ic_checkbox_checked = 2131230909;
    public static int ic_checkbox_indeterminate = 2131230910;
    public static int ic_checkbox_unchecked = 2131230911;
    public static int ic_cloudy_day = 2131230914;
    public static int ic_compass = 2131230915;
    public static int ic_dark = 2131230916;
    public static int ic_dashboard = 2131230917;
    public static int ic_direct = 2131230918;
    public static int ic_draw = 2131230919;
    public static int ic_earth = 2131230920;
    public static int ic_elevation = 2131230921;
    public static int ic_ethernet = 2131230922;
    public static int ic_explore_off = 2131230925;
    public static int ic_flag = 2131230926;
    public static int ic_folder_open = 2131230927;
    public static int ic_font = 2131230928;
    public static int ic_fuel = 2131230929;
    public static int ic_gas_station = 2131230930;
    public static int ic_headset = 2131230931;
    public static int ic_hourglass = 2131230932;
    public static int ic_information = 2131230933;
    public static int ic_inventory = 2131230934;
    public static int ic_landing = 2131230936;
    public static int ic_launcher_foreground = 2131230937;
    public static int ic_layers = 2131230938;
    public static int ic_list = 2131230939;
    public static int ic_locality = 2131230940;
    public static int ic_lock = 2131230941;
    public static int ic_lock_open = 2131230942;
    public static int ic_logout = 2131230943;
    public static int ic_map = 2131230947;
    public static int ic_near_me_disabled = 2131230953;
    public static int ic_next_plan = 2131230954;
    public static int ic_notification = 2131230955;
    public static int ic_opacity = 2131230956;
    public static int ic_overflow = 2131230957;
    public static int ic_palette = 2131230958;
    public static int ic_pan_tool = 2131230959;
    public static int ic_pause = 2131230960;
    public static int ic_pdf = 2131230961;
    public static int ic_people = 2131230962;
    public static int ic_pin = 2131230963;
    public static int ic_plane = 2131230964;
    public static int ic_play = 2131230965;
    public static int ic_plus = 2131230966;
    public static int ic_question = 2131230967;
    public static int ic_radar = 2131230968;
    public static int ic_rainy = 2131230969;
    public static int ic_record = 2131230970;
    public static int ic_refresh = 2131230971;
    public static int ic_report = 2131230972;
    public static int ic_route = 2131230973;
    public static int ic_satellite = 2131230974;
    public static int ic_save = 2131230975;
    public static int ic_search = 2131230976;
    public static int ic_sensors = 2131230978;
    public static int ic_settings = 2131230979;
    public static int ic_share = 2131230980;
    public static int ic_show_chart = 2131230981;
    public static int ic_sip = 2131230982;
    public static int ic_star = 2131230983;
    public static int ic_suit = 2131230984;
    public static int ic_swap_horizontal = 2131230985;
    public static int ic_swap_vertical = 2131230986;
    public static int ic_sync = 2131230987;
    public static int ic_table_chart = 2131230988;
    public static int ic_table_rows = 2131230989;
    public static int ic_takeoff = 2131230990;
    public static int ic_thunder = 2131230991;
    public static int ic_tickness = 2131230992;
    public static int ic_timer = 2131230993;
    public static int ic_toggle_down = 2131230994;
    public static int ic_toggle_right = 2131230995;
    public static int ic_trash = 2131230996;
    public static int ic_tune = 2131230997;
    public static int ic_undo = 2131230998;
    public static int ic_unit = 2131230999;
    public static int ic_user = 2131231000;
    public static int ic_visibility = 2131231001;
    public static int ic_visibility_off = 2131231002;
    public static int ic_vor = 2131231003;
    public static int ic_warning = 2131231004;
    public static int ic_weight = 2131231005;
    public static int ic_wifi = 2131231006;
    public static int ic_wind = 2131231007;
    public static int ic_wintem = 2131231008;
    public static int ic_zoom_in = 2131231009;
    public static int ic_zoom_in_map = 2131231010;
    public static int ic_zoom_out = 2131231011;
    /**
     * Every log_shape combination of current, gray and the extt or extb suffixes is its own
     * drawable. A combination not listed here has no resource, and code must not build one from
     * the parts of the name.
     */
    public static int log_shape_header = 2131231012;
    public static int log_shape_header_extb_current = 2131231013;
    public static int log_shape_rectangle = 2131231014;
    public static int log_shape_rectangle_current = 2131231015;
    public static int log_shape_rectangle_gray = 2131231016;
    public static int log_shape_rectangle_without_left = 2131231017;
    public static int log_shape_time = 2131231018;
    public static int log_shape_time_current_extb_current = 2131231019;
    public static int log_shape_time_current_extt_gray_extb_current = 2131231020;
    public static int log_shape_time_extt_current = 2131231021;
    public static int log_shape_time_gray = 2131231022;
    public static int log_shape_time_gray_extb_gray = 2131231023;
    public static int log_shape_time_gray_extt_current = 2131231024;
    public static int log_shape_time_gray_extt_current_extb_gray = 2131231025;
    public static int log_shape_time_gray_extt_gray = 2131231026;
    /**
     * The metartaf entries form a block of twenty-five with no gap, 2131231129 through 2131231153.
     * Each of five names appears alone, followed by its pairs with the other four. Arithmetic over
     * this block breaks as soon as a drawable that sorts inside it is added, so choose the entry
     * by field.
     */
    public static int metartaf_ifr = 2131231129;
    public static int metartaf_ifr_lifr = 2131231130;
    public static int metartaf_ifr_mvfr = 2131231131;
    public static int metartaf_ifr_unknown = 2131231132;
    public static int metartaf_ifr_vfr = 2131231133;
    public static int metartaf_lifr = 2131231134;
    public static int metartaf_lifr_ifr = 2131231135;
    public static int metartaf_lifr_mvfr = 2131231136;
    public static int metartaf_lifr_unknown = 2131231137;
    public static int metartaf_lifr_vfr = 2131231138;
    public static int metartaf_mvfr = 2131231139;
    public static int metartaf_mvfr_ifr = 2131231140;
    public static int metartaf_mvfr_lifr = 2131231141;
    public static int metartaf_mvfr_unknown = 2131231142;
    public static int metartaf_mvfr_vfr = 2131231143;
    public static int metartaf_unknown = 2131231144;
    public static int metartaf_unknown_ifr = 2131231145;
    public static int metartaf_unknown_lifr = 2131231146;
    public static int metartaf_unknown_mvfr = 2131231147;
    public static int metartaf_unknown_vfr = 2131231148;
    public static int metartaf_vfr = 2131231149;
    public static int metartaf_vfr_ifr = 2131231150;
    public static int metartaf_vfr_lifr = 2131231151;
    public static int metartaf_vfr_mvfr = 2131231152;
    public static int metartaf_vfr_unknown = 2131231153;
    public static int plane_black = 2131231206;
    public static int plane_white = 2131231207;
    public static int rounded_background = 2131231208;
    public static int rounded_background_solid = 2131231209;
    public static int windsock = 2131231213;
}
