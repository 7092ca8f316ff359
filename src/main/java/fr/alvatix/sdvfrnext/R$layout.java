package fr.alvatix.sdvfrnext;

/**
 * Layout resource IDs, type 0x0D: activity_aircraft_form is 2131558428, or 0x7F0D001C. Pass these
 * to inflation calls; the number itself carries no layout data. Do not store them outside the
 * running app, since adding a resource can renumber them.
 */
public final class R$layout {
    /**
     * Because the names sort alphabetically, the activity_, dialog_, fragment_, item_ and page_
     * layouts each fall in one ascending run of IDs. That grouping comes from the names only. It
     * is not a range to test membership against, since a new layout moves every later ID.
     */
    public static int activity_aircraft_form = 2131558428;
    public static int activity_login = 2131558430;
    public static int activity_main = 2131558431;
    public static int activity_nav = 2131558432;
    public static int activity_open = 2131558433;
    public static int activity_region = 2131558434;
    public static int activity_scratch_pad = 2131558435;
    public static int activity_setting = 2131558436;
    public static int activity_update = 2131558437;
    public static int activity_user = 2131558438;
    public static int activity_weather_map = 2131558439;
    public static int alternates_view = 2131558440;
    public static int button_navigation = 2131558443;
    public static int chronometers = 2131558444;
    public static int circle_menu = 2131558445;
    public static int coord_keyboard_view = 2131558446;
    public static int data_blocks = 2131558448;
    public static int dialog_aircraft_station = 2131558464;
    public static int dialog_airport = 2131558465;
    public static int dialog_alert = 2131558466;
    public static int dialog_alternates = 2131558467;
    public static int dialog_auto_map = 2131558468;
    public static int dialog_auto_tempo_airspace = 2131558469;
    public static int dialog_chrono = 2131558470;
    public static int dialog_datablocks = 2131558471;
    public static int dialog_direct = 2131558472;
    public static int dialog_edit = 2131558473;
    public static int dialog_external_traffic = 2131558474;
    public static int dialog_fuel = 2131558475;
    public static int dialog_gnss = 2131558476;
    public static int dialog_graphical_notam = 2131558477;
    public static int dialog_log = 2131558478;
    public static int dialog_man_tempo_airspace = 2131558479;
    public static int dialog_metar_taf_widget = 2131558480;
    public static int dialog_multi = 2131558481;
    public static int dialog_nav_point = 2131558482;
    public static int dialog_next_point = 2131558483;
    public static int dialog_notam_settings = 2131558484;
    public static int dialog_onetouch = 2131558485;
    public static int dialog_overlay = 2131558486;
    public static int dialog_profile = 2131558487;
    public static int dialog_route_settings = 2131558488;
    public static int dialog_slider = 2131558489;
    public static int dialog_tapped_area = 2131558490;
    public static int dialog_terms = 2131558491;
    public static int dialog_top_bar = 2131558492;
    public static int dialog_user_waypoint = 2131558493;
    public static int dialog_user_waypoint_filter = 2131558494;
    public static int dialog_user_waypoint_import = 2131558495;
    /**
     * The plain wait layout and the wait layout with progress are two separate resources, with IDs
     * 2131558496 and 2131558497. Code that needs a progress display must inflate the second one.
     */
    public static int dialog_wait = 2131558496;
    public static int dialog_wait_with_progress = 2131558497;
    public static int dialog_weather_station = 2131558498;
    public static int dialog_weather_zones = 2131558499;
    public static int dialog_wintem = 2131558500;
    public static int fragment_account = 2131558501;
    public static int fragment_aircrafts = 2131558502;
    public static int fragment_balance = 2131558503;
    public static int fragment_documents = 2131558504;
    public static int fragment_fuel = 2131558505;
    public static int fragment_log = 2131558506;
    public static int fragment_notams = 2131558507;
    public static int fragment_products = 2131558508;
    public static int fragment_profile = 2131558509;
    public static int fragment_route = 2131558510;
    public static int fragment_traces = 2131558511;
    public static int fragment_user_documents = 2131558512;
    public static int fragment_user_waypoints = 2131558513;
    public static int fragment_weather_maps = 2131558514;
    public static int item_aircraft = 2131558517;
    public static int item_aircraft_point = 2131558518;
    public static int item_aircraft_station = 2131558519;
    public static int item_alert_button = 2131558520;
    public static int item_auto_complete = 2131558521;
    public static int item_balance = 2131558522;
    public static int item_direct = 2131558523;
    public static int item_document_header = 2131558524;
    public static int item_document_leaf = 2131558525;
    public static int item_frequency = 2131558526;
    public static int item_layer = 2131558527;
    /**
     * The header and row layouts of a list, such as item_log_report_header and item_log_report,
     * are distinct resources. A list that shows both must inflate each by its own ID.
     */
    public static int item_log_report = 2131558528;
    public static int item_log_report_header = 2131558529;
    public static int item_log_segment = 2131558530;
    public static int item_log_segment_header = 2131558531;
    public static int item_map_auto = 2131558532;
    public static int item_menu = 2131558533;
    public static int item_multi = 2131558534;
    public static int item_navaid = 2131558535;
    public static int item_navigation = 2131558536;
    public static int item_node = 2131558537;
    public static int item_notam = 2131558538;
    public static int item_onetouch = 2131558539;
    public static int item_overlay = 2131558540;
    public static int item_product = 2131558541;
    public static int item_profile_airspace = 2131558542;
    public static int item_route = 2131558543;
    public static int item_route_notam = 2131558544;
    public static int item_row_key_value = 2131558545;
    public static int item_runway = 2131558546;
    public static int item_setting = 2131558547;
    public static int item_spinner = 2131558548;
    public static int item_swipe = 2131558549;
    public static int item_switch = 2131558550;
    public static int item_tapped_area = 2131558551;
    public static int item_top_bar = 2131558552;
    public static int item_trace = 2131558553;
    public static int item_user_document = 2131558554;
    public static int item_user_waypoint = 2131558555;
    public static int item_user_waypoint_import = 2131558556;
    public static int item_weather_map = 2131558557;
    public static int item_wintem_layer = 2131558558;
    public static int item_wintem_section = 2131558559;
    public static int metar_taf_widget = 2131558586;
    public static int page_airport_infos = 2131558625;
    public static int page_airport_notams = 2131558626;
    public static int page_gen_position = 2131558627;
    public static int page_gen_weather = 2131558628;
    public static int page_log_load_save = 2131558629;
    public static int page_log_settings = 2131558630;
    public static int page_nav_point_coordinates = 2131558631;
    public static int page_nav_point_cross = 2131558632;
    public static int page_nav_point_freq = 2131558633;
    public static int page_nav_point_infos = 2131558634;
    public static int page_uw_coordinates = 2131558635;
    public static int page_uw_infos = 2131558636;
    public static int popup_documents = 2131558637;
    public static int profile_nav_view = 2131558638;
    public static int radar_control = 2131558639;
    public static int scratch_pad_view = 2131558640;
    public static int status_view = 2131558644;
    public static int title = 2131558646;
    public static int top_bar_view = 2131558647;
    public static int weather_view = 2131558648;
}
