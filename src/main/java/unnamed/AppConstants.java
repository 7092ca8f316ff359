/*
 * Gathers the program's fixed values as static members of one final class: string keys whose names
 * start with PREF_, the DEFAULT_ values beside them, map source and layer identifiers, icon names
 * and sizes, color strings, unit, filter and datablock codes, and network bases. Nearly every
 * field is a String or primitive compile-time constant, so Java copies its value into each class
 * that uses it, and a changed value takes effect only where those classes are recompiled. The
 * five-entry minute array is the one value reached through a method, getListBubblesMinutes. That
 * array and INSTANCE are the only fields set while the class initializes rather than at compile
 * time.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Marked final and given only a private constructor, so no other class can subclass it or create
 * it. Every field is static, so the one object it makes holds no state of its own, and callers
 * read each member through the class name alone.
 */
public final class AppConstants {

    /**
     * Created first when the class initializes, before LIST_BUBBLES_MINUTES is assigned further
     * down. The constructor body is empty, so nothing depends on that order now. Code added to the
     * constructor that read the array would find it still null at that moment. The compile-time
     * constants are not affected, because their values exist before initialization starts.
     */
    public static final AppConstants INSTANCE = new AppConstants();

    @NonNull
    private static final int[] LIST_BUBBLES_MINUTES = {2, 3, 5, 10, 15};

    /**
     * Each PREF_ value is matched by its text wherever it is used, and the text matters, not the
     * constant name. Because the value is a compile-time constant, it is copied into the using
     * classes, so an edit needs those classes recompiled. Anything looked up or saved under the
     * old text no longer matches the new one.
     */
    public static final String PREF_APP_VERSION = "PREF_APP_VERSION";
    public static final String PREF_REGIONS = "PREF_REGIONS";
    public static final String PREF_REGIONS_TMP = "PREF_REGIONS_TMP";
    public static final String PREF_SCALE = "PREF_SCALE";
    public static final String PREF_CYCLE = "PREF_CYCLE";
    public static final String PREF_MAP_ORIENTATION = "PREF_MAP_ORIENTATION";
    public static final String PREF_INITIALIZED = "PREF_INITIALIZED";
    public static final String PREF_GEOID = "PREF_GEOID";
    public static final String PREF_SESSION_NAVIGATION_JSON = "PREF_SESSION_NAVIGATION_JSON";
    public static final String PREF_EXTERNAL_SOURCE = "PREF_EXTERNAL_SOURCE";
    public static final String PREF_EXTERNAL_HOR_LIMIT = "PREF_EXTERNAL_HOR_LIMIT";
    public static final String PREF_EXTERNAL_VER_LIMIT = "PREF_EXTERNAL_VER_LIMIT";
    public static final String PREF_EXTERNAL_SOURCE_UDP_PORT = "PREF_EXTERNAL_SOURCE_UDP_PORT";
    public static final String PREF_EXTERNAL_SOURCE_TCP_IP = "PREF_EXTERNAL_SOURCE_TCP_IP";
    public static final String PREF_EXTERNAL_SOURCE_TCP_PORT = "PREF_EXTERNAL_SOURCE_TCP_PORT";
    public static final String PREF_EXTERNAL_SOURCE_USE_LOCATION = "PREF_EXTERNAL_SOURCE_USE_LOCATION";
    public static final String PREF_CEILING_FILTER = "PREF_CEILING_FILTER";
    /**
     * 11500 is exactly 23 steps of CEILING_FILTER_STEP (23 × 500). Counting up in steps of 500
     * from any multiple of 500 therefore lands on the maximum without overshooting it. A new
     * maximum or step that does not divide evenly would lose that property.
     */
    public static final int CEILING_FILTER_MAX = 11500;
    public static final int CEILING_FILTER_STEP = 500;
    public static final String PREF_NOTAMS_IFR = "PREF_NOTAMS_IFR";
    public static final String PREF_NOTAMS_LINEQ = "PREF_NOTAMS_LINEQ";
    public static final String PREF_NOTAM_FILTER_NAV_CEILING = "PREF_NOTAM_FILTER_NAV_CEILING";
    public static final String PREF_NOTAM_FILTER_OBSTACLES = "PREF_NOTAM_FILTER_OBSTACLES";
    public static final String PREF_NOTAM_FILTER_6HOURS = "PREF_NOTAM_FILTER_6HOURS";
    public static final String PREF_NOTAM_FILTER_AERODROMES = "PREF_NOTAM_FILTER_AERODROMES";
    public static final String PREF_WIDGET_NEAREST = "PREF_WIDGET_NEAREST";
    public static final String PREF_WIDGET_METAR = "PREF_WIDGET_METAR";
    public static final String PREF_WIDGET_TAF = "PREF_WIDGET_TAF";
    public static final String PREF_WEATHER_MAP_ZONES = "PREF_WEATHER_MAP_ZONES";
    public static final String PREF_GRAPHICAL_NOTAM_FLOOR = "PREF_GRAPHICAL_NOTAM_FLOOR";
    public static final String PREF_GRAPHICAL_NOTAM_CEILING = "PREF_GRAPHICAL_NOTAM_CEILING";
    public static final String PREF_GRAPHICAL_NOTAM_RADIUS = "PREF_GRAPHICAL_NOTAM_RADIUS";
    public static final String PREF_GRAPHICAL_NOTAM_DISPLAY_OB = "PREF_GRAPHICAL_NOTAM_DISPLAY_OB";
    public static final String PREF_GRAPHICAL_NOTAM_DISPLAY_AD = "PREF_GRAPHICAL_NOTAM_DISPLAY_AD";
    public static final String PREF_ROUTE_SEMI_CORRIDOR = "PREF_ROUTE_SEMI_CORRIDOR";
    public static final String PREF_WEATHER_SEMI_CORRIDOR = "PREF_WEATHER_SEMI_CORRIDOR";
    public static final String PREF_NAV_SORT_SPINNER = "PREF_NAV_SORT_SPINNER";
    public static final String PREF_NAV_ACTIVITY_LAST_TAB = "PREF_NAV_ACTIVITY_LAST_TAB";
    public static final String PREF_DEFAULT_LATITUDE = "PREF_DEFAULT_LATITUDE";
    public static final String PREF_DEFAULT_LONGITUDE = "PREF_DEFAULT_LONGITUDE";
    public static final String PREF_DEFAULT_AIRCRAFT = "PREF_DEFAULT_AIRCRAFT";
    public static final String PREF_DISPLAYED_MAPS = "PREF_DISPLAYED_MAPS";
    public static final String PREF_AUTO_MAP = "PREF_AUTO_MAP";
    public static final String PREF_AUTO_GEOMAP = "PREF_AUTO_GEOMAP";
    public static final String PREF_DISPLAYED_OVERLAYS = "PREF_DISPLAYED_OVERLAYS";
    public static final String PREF_DOCS_FILTER = "PREF_DOCS_FILTER";
    public static final String PREF_LOCATION_PROVIDER = "PREF_LOCATION_PROVIDER";
    public static final String PREF_LOCATION_BLUETOOTH_DEVICE = "PREF_LOCATION_BLUETOOTH_DEVICE";
    public static final String PREF_LOCATION_STROKE = "PREF_LOCATION_STROKE";
    public static final String PREF_LOCATION_ICON = "PREF_LOCATION_ICON";
    public static final String PREF_LOCATION_COLOR = "PREF_LOCATION_COLOR";
    public static final String PREF_LOCATION_LEASH_STROKE = "PREF_LOCATION_LEASH_STROKE";
    public static final String PREF_LOCATION_LEASH_COLOR = "PREF_LOCATION_LEASH_COLOR";
    public static final String PREF_LOCATION_SIMULATOR = "PREF_LOCATION_SIMULATOR";
    public static final String PREF_LIVE_TRACE_STROKE = "PREF_LIVE_TRACE_STROKE";
    public static final String PREF_LIVE_TRACE_COLOR = "PREF_LIVE_TRACE_COLOR";
    public static final String PREF_PITCH_GESTURE = "PREF_PITCH_GESTURE";
    public static final String PREF_ROTATION_GESTURE = "PREF_ROTATION_GESTURE";
    public static final String PREF_AUTO_CENTER = "PREF_AUTO_CENTER";
    public static final String PREF_LIGHT_MODE = "PREF_LIGHT_MODE";
    public static final String PREF_DISABLE_LONG_PRESS_IN_FLIGHT = "PREF_DISABLE_LONG_PRESS_IN_FLIGHT";
    public static final String PREF_ALTITUDE_UNIT = "PREF_ALTITUDE_UNIT";
    public static final String PREF_DISTANCE_UNIT = "PREF_DISTANCE_UNIT";
    public static final String PREF_COORDINATES_FORMAT = "PREF_COORDINATES_FORMAT";
    public static final String PREF_DIRECT_FILTERS = "PREF_DIRECT_FILTERS";
    public static final String PREF_LOG_DELTA_FONT = "PREF_LOG_DELTA_FONT";
    /**
     * The key text here is PREF_LOG_TRACKS, which does not match the constant's name. The same
     * holds for PREF_LOG_TIME_WITHOUT_OR_WITH below, whose text is PREF_LOG_TIMES. Renaming either
     * constant leaves the key text untouched, while editing the text itself changes the key every
     * caller uses.
     */
    public static final String PREF_LOG_TRACK_MR_OR_MC = "PREF_LOG_TRACKS";
    public static final String PREF_LOG_TIME_WITHOUT_OR_WITH = "PREF_LOG_TIMES";
    public static final String PREF_FUEL_MARGIN = "PREF_FUEL_MARGIN";
    public static final String PREF_FUEL_TAXI = "PREF_FUEL_TAXI";
    public static final String PREF_FUEL_MANEUVERABILITY = "PREF_FUEL_MANEUVERABILITY";
    public static final String PREF_FUEL_ALTERNATE_RESERVE = "PREF_FUEL_ALTERNATE_RESERVE";
    public static final String PREF_FUEL_FINAL_RESERVE = "PREF_FUEL_FINAL_RESERVE";
    public static final String PREF_FUEL_EXTRA = "PREF_FUEL_EXTRA";
    public static final String PREF_PROFILE_VISIBILITY = "PREF_PROFILE_VISIBILITY";
    public static final String PREF_PROFILE_NAV_VISIBILITY = "PREF_PROFILE_NAV_VISIBILITY";
    public static final String PREF_PROFILE_DISTANCE = "PREF_PROFILE_DISTANCE";
    public static final String PREF_PROFILE_MARGIN = "PREF_PROFILE_MARGIN";
    public static final String PREF_PROFILE_REFRESH = "PREF_PROFILE_REFRESH";
    public static final String PREF_STYLE = "PREF_STYLE";
    public static final String PREF_NEXT_POINT_DIALOG = "PREF_NEXT_POINT_DIALOG";
    public static final String PREF_TERMS_READ = "PREF_TERMS_READ";
    public static final String PREF_USER_ACTIVITY_LAST_TAB = "PREF_USER_ACTIVITY_LAST_TAB";
    public static final String PREF_USER_WAYPOINTS = "PREF_USER_WAYPOINTS";
    public static final String PREF_UW_ICON_SIZE = "PREF_UW_ICON_SIZE";
    public static final String PREF_UW_LABEL = "PREF_UW_LABEL";
    public static final String PREF_UW_LABEL_SIZE = "PREF_UW_LABEL_SIZE";
    public static final String PREF_UW_DISPLAYED_TYPES = "PREF_UW_DISPLAYED_TYPES";
    public static final String PREF_UW_DISPLAYED_SHAPES = "PREF_UW_DISPLAYED_SHAPES";
    public static final String PREF_UW_DISPLAYED_COLORS = "PREF_UW_DISPLAYED_COLORS";
    public static final String PREF_TRACE_TAXI_CRUISE_SPEED_LIMIT = "PREF_TRACE_TAXI_CRUISE_SPEED_LIMIT";
    public static final String PREF_TRACE_MINIMUM_TURN_STEP = "PREF_TRACE_MINIMUM_TURN_STEP";
    public static final String PREF_TRACE_MINIMUM_ALTITUDE_STEP = "PREF_TRACE_MINIMUM_ALTITUDE_STEP";
    public static final String PREF_AUTO_TEMPO_AIRSPACE_AZBA = "PREF_AUTO_TEMPO_AIRSPACE_AZBA";
    public static final String PREF_AUTO_TEMPO_AIRSPACE_ZSM = "PREF_AUTO_TEMPO_AIRSPACE_ZSM";
    public static final String PREF_AUTO_TEMPO_AIRSPACE_SUPAIP = "PREF_AUTO_TEMPO_AIRSPACE_SUPAIP";
    public static final String PREF_MAN_TEMPO_AIRSPACE_SEARCH = "PREF_MAN_TEMPO_AIRSPACE_SEARCH";
    public static final String PREF_MAN_TEMPO_AIRSPACE_START = "PREF_MAN_TEMPO_AIRSPACE_START";
    public static final String PREF_MAN_TEMPO_AIRSPACE_END = "PREF_MAN_TEMPO_AIRSPACE_END";
    public static final String PREF_TEMPO_AIRSPACE_OPACITY = "PREF_TEMPO_AIRSPACE_OPACITY";
    public static final String PREF_MAN_TEMPO_AIRSPACE_CEILING = "PREF_MAN_TEMPO_AIRSPACE_CEILING";
    public static final String PREF_MAN_TEMPO_AIRSPACE_ZOOM = "PREF_MAN_TEMPO_AIRSPACE_ZOOM";
    public static final String PREF_AUTO_TEMPO_AIRSPACE_DELAY_BEFORE = "PREF_AUTO_TEMPO_AIRSPACE_DELAY_BEFORE";
    public static final String PREF_AUTO_TEMPO_AIRSPACE_CEILING = "PREF_AUTO_TEMPO_AIRSPACE_CEILING";
    public static final String PREF_TRACE_CRUISE_DISTANCE_BETWEEN_POINTS = "PREF_TRACE_CRUISE_DISTANCE_BETWEEN_POINTS";
    public static final String PREF_TRACE_TAXI_DISTANCE_BETWEEN_POINTS = "PREF_TRACE_TAXI_DISTANCE_BETWEEN_POINTS";
    public static final String PREF_TRACE_AUTO_CLOSING_DELAY = "PREF_TRACE_AUTO_CLOSING_DELAY";
    public static final String PREF_RECORDED_TRACE_STROKE = "PREF_RECORDED_TRACE_STROKE";
    public static final String PREF_RECORDED_TRACE_COLOR = "PREF_RECORDED_TRACE_COLOR";
    public static final String PREF_NAVPOINTS_LABEL = "PREF_NAVPOINTS_LABEL";
    public static final String PREF_ROUTE_FILTER_AIRPORT = "PREF_ROUTE_FILTER_AIRPORT";
    public static final String PREF_ROUTE_FILTER_HELIPORT = "PREF_ROUTE_FILTER_HELIPORT";
    public static final String PREF_ROUTE_FILTER_ULBASE = "PREF_ROUTE_FILTER_ULBASE";
    public static final String PREF_NAV_LINE_COLOR = "PREF_NAV_LINE_COLOR";
    public static final String PREF_NAV_LINE_STROKE = "PREF_NAV_LINE_STROKE";
    public static final String PREF_NAV_LINE_TEXT = "PREF_NAV_LINE_TEXT";
    public static final String PREF_NAV_CROSS_COLOR = "PREF_NAV_CROSS_COLOR";
    public static final String PREF_NAV_CROSS_STROKE = "PREF_NAV_CROSS_STROKE";
    public static final String PREF_NAV_CROSS_TEXT = "PREF_NAV_CROSS_TEXT";
    public static final String PREF_TRAFFIC_ACTIVE_COLOR = "PREF_TRAFFIC_ACTIVE_COLOR";
    public static final String PREF_TRAFFIC_INACTIVE_COLOR = "PREF_TRAFFIC_INACTIVE_COLOR";
    public static final String PREF_TRAFFIC_SPOT_SIZE = "PREF_TRAFFIC_SPOT_SIZE";
    public static final String PREF_TRAFFIC_VECTOR_STROKE = "PREF_TRAFFIC_VECTOR_STROKE";
    public static final String PREF_TRAFFIC_FONT_SIZE = "PREF_TRAFFIC_FONT_SIZE";
    public static final String PREF_TRAFFIC_EXPIRED_DELAY = "PREF_TRAFFIC_EXPIRED_DELAY";
    public static final String PREF_TRAFFIC_INACTIVE_DELAY = "PREF_TRAFFIC_INACTIVE_DELAY";
    public static final String PREF_TRAFFIC_VECTOR_TIME = "PREF_TRAFFIC_VECTOR_TIME";
    public static final String PREF_CHRONO_VISIBILITY = "PREF_CHRONO_VISIBILITY";
    public static final String PREF_CHRONO_FONT_SIZE = "PREF_CHRONO_FONT_SIZE";
    public static final String PREF_CHRONO_HOWMUCH = "PREF_CHRONO_HOWMUCH";
    /**
     * The two chrono prefixes end in an underscore because further text is appended to form a full
     * key. Since START_ and PAUSE_ differ, a key built from one can never equal a key built from
     * the other. Neither can equal any other PREF_CHRONO_ key declared here, as those continue
     * with different letters after PREF_CHRONO_.
     */
    public static final String PREF_CHRONO_START_PREFIX = "PREF_CHRONO_START_";
    public static final String PREF_CHRONO_PAUSE_PREFIX = "PREF_CHRONO_PAUSE_";
    public static final String PREF_TOP_BAR_HEIGHT = "PREF_TOP_BAR_HEIGHT";
    /**
     * Six datablock metric keys cover a grid of top and bottom rows by left, center and right
     * positions. The COLOR keys below follow the same six positions. The keys ending in _2 repeat
     * both sets, giving 24 position keys in all.
     */
    public static final String PREF_DATABLOCK_TOP_LEFT_METRIC = "PREF_DATABLOCK_TOP_LEFT_METRIC";
    public static final String PREF_DATABLOCK_TOP_RIGHT_METRIC = "PREF_DATABLOCK_TOP_RIGHT_METRIC";
    public static final String PREF_DATABLOCK_TOP_CENTER_METRIC = "PREF_DATABLOCK_TOP_CENTER_METRIC";
    public static final String PREF_DATABLOCK_BOTTOM_LEFT_METRIC = "PREF_DATABLOCK_BOTTOM_LEFT_METRIC";
    public static final String PREF_DATABLOCK_BOTTOM_RIGHT_METRIC = "PREF_DATABLOCK_BOTTOM_RIGHT_METRIC";
    public static final String PREF_DATABLOCK_BOTTOM_CENTER_METRIC = "PREF_DATABLOCK_BOTTOM_CENTER_METRIC";
    public static final String PREF_DATABLOCK_METRIC_HEIGHT = "PREF_DATABLOCK_METRIC_HEIGHT";
    public static final String PREF_TOP_BAR_LEFT_ON_LANDSCAPE = "PREF_TOP_BAR_LEFT_ON_LANDSCAPE";
    public static final String PREF_DATABLOCK_VISIBILITY = "PREF_DATABLOCK_VISIBILITY";
    public static final String PREF_DATABLOCK_TOP_LEFT_COLOR = "PREF_DATABLOCK_TOP_LEFT_COLOR";
    public static final String PREF_DATABLOCK_TOP_RIGHT_COLOR = "PREF_DATABLOCK_TOP_RIGHT_COLOR";
    public static final String PREF_DATABLOCK_TOP_CENTER_COLOR = "PREF_DATABLOCK_TOP_CENTER_COLOR";
    public static final String PREF_DATABLOCK_BOTTOM_LEFT_COLOR = "PREF_DATABLOCK_BOTTOM_LEFT_COLOR";
    public static final String PREF_DATABLOCK_BOTTOM_RIGHT_COLOR = "PREF_DATABLOCK_BOTTOM_RIGHT_COLOR";
    public static final String PREF_DATABLOCK_BOTTOM_CENTER_COLOR = "PREF_DATABLOCK_BOTTOM_CENTER_COLOR";
    public static final String PREF_DATABLOCK_TOP_LEFT_METRIC_2 = "PREF_DATABLOCK_TOP_LEFT_METRIC_2";
    public static final String PREF_DATABLOCK_TOP_RIGHT_METRIC_2 = "PREF_DATABLOCK_TOP_RIGHT_METRIC_2";
    public static final String PREF_DATABLOCK_TOP_CENTER_METRIC_2 = "PREF_DATABLOCK_TOP_CENTER_METRIC_2";
    public static final String PREF_DATABLOCK_BOTTOM_LEFT_METRIC_2 = "PREF_DATABLOCK_BOTTOM_LEFT_METRIC_2";
    public static final String PREF_DATABLOCK_BOTTOM_RIGHT_METRIC_2 = "PREF_DATABLOCK_BOTTOM_RIGHT_METRIC_2";
    public static final String PREF_DATABLOCK_BOTTOM_CENTER_METRIC_2 = "PREF_DATABLOCK_BOTTOM_CENTER_METRIC_2";
    public static final String PREF_DATABLOCK_TOP_LEFT_COLOR_2 = "PREF_DATABLOCK_TOP_LEFT_COLOR_2";
    public static final String PREF_DATABLOCK_TOP_RIGHT_COLOR_2 = "PREF_DATABLOCK_TOP_RIGHT_COLOR_2";
    public static final String PREF_DATABLOCK_TOP_CENTER_COLOR_2 = "PREF_DATABLOCK_TOP_CENTER_COLOR_2";
    public static final String PREF_DATABLOCK_BOTTOM_LEFT_COLOR_2 = "PREF_DATABLOCK_BOTTOM_LEFT_COLOR_2";
    public static final String PREF_DATABLOCK_BOTTOM_RIGHT_COLOR_2 = "PREF_DATABLOCK_BOTTOM_RIGHT_COLOR_2";
    public static final String PREF_DATABLOCK_BOTTOM_CENTER_COLOR_2 = "PREF_DATABLOCK_BOTTOM_CENTER_COLOR_2";
    public static final String PREF_TERRAIN_3D = "PREF_TERRAIN_3D";
    public static final int DEFAULT_EXTERNAL_HOR_LIMIT = 10;
    public static final int DEFAULT_EXTERNAL_VER_LIMIT = 5000;
    /**
     * If these two values serve as network ports, they must stay within 0 to 65535, and 4000 and
     * 2000 both do.
     */
    public static final int DEFAULT_EXTERNAL_SOURCE_UDP_PORT = 4000;
    public static final String DEFAULT_EXTERNAL_SOURCE_TCP_IP = "192.168.10.1";
    public static final int DEFAULT_EXTERNAL_SOURCE_TCP_PORT = 2000;
    /**
     * Declared as float with the f suffix, unlike the zoom defaults below, which are double.
     * Reading them into a double widens without loss. Assigning a double value here would need an
     * explicit cast.
     */
    public static final float DEFAULT_LATITUDE = 47f;
    public static final float DEFAULT_LONGITUDE = 2f;
    public static final String DEFAULT_APP_VERSION = "0.0";
    public static final boolean DEFAULT_GEOID = true;
    public static final boolean DEFAULT_SCALE = false;
    public static final boolean DEFAULT_AUTO_MAP = false;
    public static final boolean DEFAULT_AUTO_GEOMAP = false;
    public static final boolean DEFAULT_EXTERNAL_SOURCE_USE_LOCATION = false;
    /**
     * LOCATION_PROVIDER_NATIVE is declared further down. Java rejects a plain forward reference to
     * a static field inside an initializer, so the name is qualified with AppConstants. Because
     * the target is a compile-time constant, this default already holds the text
     * LOCATION_PROVIDER_NATIVE rather than null. The other defaults below that point at later
     * constants use the same pattern.
     */
    public static final String DEFAULT_LOCATION_PROVIDER = AppConstants.LOCATION_PROVIDER_NATIVE;
    public static final String DEFAULT_LOCATION_BLUETOOTH_DEVICE = "";
    public static final int DEFAULT_LOCATION_LEASH_STROKE = 0;
    /**
     * Refers to COLOR_MAGENTA, so it follows any edit to that constant.
     * DEFAULT_DATABLOCK_COLOR_ALTERNATE, RECORDED_TRACE_DEFAULT_COLOR and WINTEM_COLOR_FILL spell
     * the same text as separate literals and would not follow such an edit.
     */
    public static final String DEFAULT_LOCATION_LEASH_COLOR = AppConstants.COLOR_MAGENTA;
    public static final String DEFAULT_LOCATION_COLOR = "#000000";
    public static final String DEFAULT_LOCATION_ICON = "plane";
    /**
     * Holds 7, the same as LOCATION_DEFAULT_STROKE, LIVE_TRACE_DEFAULT_STROKE and
     * RECORDED_TRACE_DEFAULT_STROKE further down. Each of these is its own literal, so changing
     * one leaves the others at 7.
     */
    public static final int DEFAULT_LOCATION_STROKE = 7;
    public static final boolean DEFAULT_LOCATION_SIMULATOR = false;
    /**
     * The zoom defaults rise from 4 to 10 to 11, all as doubles. Nothing here enforces that order,
     * so editing one value can invert it.
     */
    public static final double DEFAULT_ZOOM_NO_BASE = 4;
    public static final double DEFAULT_ZOOM_BASE = 10;
    public static final double DEFAULT_ZOOM_FIRST_VALID_FIX = 11;
    public static final boolean DEFAULT_NOTAM_FILTER_NAV_CEILING = false;
    public static final boolean DEFAULT_NOTAM_FILTER_OBSTACLES = false;
    public static final boolean DEFAULT_NOTAM_FILTER_6HOURS = false;
    public static final boolean DEFAULT_NOTAM_FILTER_AERODROMES = false;
    public static final int DEFAULT_GRAPHICAL_NOTAM_FLOOR = 0;
    /**
     * The value 115 appears here and again as DEFAULT_MAN_TEMPO_AIRSPACE_CEILING and
     * DEFAULT_AUTO_TEMPO_AIRSPACE_CEILING. Each is a separate literal, so a change to one ceiling
     * default does not carry over to the others.
     */
    public static final int DEFAULT_GRAPHICAL_NOTAM_CEILING = 115;
    public static final int DEFAULT_GRAPHICAL_NOTAM_RADIUS = 20;
    /**
     * The default radius of 20 lies below this maximum of 100. Nothing in the class checks that,
     * so lowering the maximum below 20 would leave the default outside the allowed range.
     */
    public static final int MAX_GRAPHICAL_NOTAM_RADIUS = 100;
    public static final boolean DEFAULT_GRAPHICAL_NOTAM_DISPLAY_OB = false;
    public static final boolean DEFAULT_GRAPHICAL_NOTAM_DISPLAY_AD = false;

    public static final boolean DEFAULT_NOTAMS_IFR = false;
    public static final boolean DEFAULT_NOTAMS_LINEQ = false;
    public static final boolean DEFAULT_PITCH_GESTURE = true;
    public static final boolean DEFAULT_ROTATION_GESTURE = false;
    public static final boolean DEFAULT_DISABLE_LONG_PRESS_IN_FLIGHT = false;
    /**
     * Resolves through a qualified forward reference to DISTANCE_UNIT_NM, so its text is NM and
     * stays equal to that constant if it changes.
     */
    public static final String DEFAULT_DISTANCE_UNIT = AppConstants.DISTANCE_UNIT_NM;

    public static final String DEFAULT_NAV_ACTIVITY_LAST_TAB = "menuNavActivityLog";
    public static final String DEFAULT_USER_ACTIVITY_LAST_TAB = "menuUserActivityAccount";
    /**
     * Spelled as its own literal DMS rather than as a reference to COORDINATES_FORMAT_DMS. The two
     * are equal now, but an edit to one does not reach the other. DEFAULT_ALTITUDE_UNIT (FT, equal
     * to ALTITUDE_UNIT_FT) and DEFAULT_UW_LABEL (name, equal to UW_LABEL_NAME) are built the same
     * way.
     */
    public static final String DEFAULT_COORDINATES_FORMAT = "DMS";
    public static final int DEFAULT_NAV_SORT_SPINNER = 0;
    public static final int DEFAULT_LOG_DELTA_FONT = 0;
    public static final boolean DEFAULT_LOG_TRACK_MR_OR_MC = true;
    public static final boolean DEFAULT_LOG_TIME_WITHOUT_OR_WITH = true;
    public static final int DEFAULT_FUEL_MARGIN = 0;
    public static final int DEFAULT_FUEL_TAXI = 20;
    public static final int DEFAULT_FUEL_MANEUVERABILITY = 0;
    public static final int DEFAULT_FUEL_ALTERNATE_RESERVE = 15;
    public static final int DEFAULT_FUEL_FINAL_RESERVE = 30;
    public static final int DEFAULT_FUEL_EXTRA = 0;
    public static final boolean DEFAULT_PROFILE_VISIBILITY = false;
    public static final boolean DEFAULT_PROFILE_NAV_VISIBILITY = false;
    public static final int DEFAULT_PROFILE_DISTANCE = 20;
    public static final int DEFAULT_PROFILE_MARGIN = 1000;
    public static final int DEFAULT_PROFILE_REFRESH = 3;
    public static final boolean DEFAULT_NEXT_POINT_DIALOG = false;
    public static final boolean DEFAULT_TERRAIN_3D = false;
    public static final boolean DEFAULT_LIGHT_MODE = false;
    public static final boolean DEFAULT_USER_WAYPOINTS = false;
    public static final int DEFAULT_UW_ICON_SIZE = 25;
    public static final int DEFAULT_UW_LABEL_SIZE = 12;
    public static final String DEFAULT_UW_LABEL = "name";
    public static final String DEFAULT_ALTITUDE_UNIT = "FT";
    public static final int DEFAULT_TRACE_TAXI_CRUISE_SPEED_LIMIT = 15;
    public static final int DEFAULT_TRACE_MINIMUM_TURN_STEP = 5;
    public static final int DEFAULT_TRACE_MINIMUM_ALTITUDE_STEP = 100;
    public static final boolean DEFAULT_AUTO_TEMPO_AIRSPACE_AZBA = true;
    public static final boolean DEFAULT_AUTO_TEMPO_AIRSPACE_ZSM = true;
    public static final boolean DEFAULT_AUTO_TEMPO_AIRSPACE_SUPAIP = true;
    public static final String DEFAULT_MAN_TEMPO_AIRSPACE_SEARCH = "";
    public static final String DEFAULT_MAN_TEMPO_AIRSPACE_START = "";
    public static final String DEFAULT_MAN_TEMPO_AIRSPACE_END = "";
    public static final int DEFAULT_TEMPO_AIRSPACE_OPACITY = 10;
    public static final int DEFAULT_MAN_TEMPO_AIRSPACE_CEILING = 115;
    public static final int DEFAULT_AUTO_TEMPO_AIRSPACE_DELAY_BEFORE = 30;
    public static final int DEFAULT_AUTO_TEMPO_AIRSPACE_CEILING = 115;
    public static final boolean DEFAULT_MAN_TEMPO_AIRSPACE_ZOOM = false;
    public static final int DEFAULT_TRACE_CRUISE_DISTANCE_BETWEEN_POINTS = 500;
    public static final int DEFAULT_TRACE_TAXI_DISTANCE_BETWEEN_POINTS = 30;
    public static final int DEFAULT_TRACE_AUTO_CLOSING_DELAY = 5;
    /**
     * Forward reference to NAVPOINTS_LABEL_NONE. Its text, none, is also the text of
     * DATABLOCK_NONE and OVERLAY_DEFAULT_LABEL, so equals reports all three as the same value.
     */
    public static final String DEFAULT_NAVPOINTS_LABEL = AppConstants.NAVPOINTS_LABEL_NONE;
    public static final int DEFAULT_ROUTE_SEMI_CORRIDOR = 15;
    public static final int DEFAULT_WEATHER_SEMI_CORRIDOR = 30;
    /**
     * Concatenates ten FILTER_ constants with commas and no spaces, evaluated at compile time. The
     * result is airport,heliport,ulbase,vor,ndb,vfr,ifr,user,geocoding,coordinate. Splitting it on
     * commas gives back exactly the ten codes in this order, and changing any FILTER_ text changes
     * this default with it.
     */
    public static final String DEFAULT_DIRECT_FILTERS = AppConstants.FILTER_AIRPORT + "," + AppConstants.FILTER_HELIPORT + "," + AppConstants.FILTER_ULBASE + "," + AppConstants.FILTER_VOR + "," + AppConstants.FILTER_NDB + "," + AppConstants.FILTER_VFR + "," + AppConstants.FILTER_IFR + "," + AppConstants.FILTER_USER + "," + AppConstants.FILTER_GEOCODING + "," + AppConstants.FILTER_COORDINATE;
    public static final boolean DEFAULT_ROUTE_FILTER_AIRPORT = true;
    public static final boolean DEFAULT_ROUTE_FILTER_HELIPORT = false;
    public static final boolean DEFAULT_ROUTE_FILTER_ULBASE = false;
    public static final String NAV_CROSS_TEXT_QDR = "QDR";
    public static final String NAV_CROSS_TEXT_QDM = "QDM";
    public static final String NAV_CROSS_TEXT_DME = "DME";
    /**
     * Points back at NAV_CROSS_TEXT_QDR, declared just above, so no qualification is needed and
     * the value is QDR.
     */
    public static final String NAV_CROSS_TEXT_DEFAULT_VALUE = NAV_CROSS_TEXT_QDR;
    public static final String NAV_LINE_TEXT_ROUTE = "route";
    public static final String NAV_LINE_TEXT_MINUTES = "minutes";
    public static final String NAV_LINE_TEXT_DISTANCE = "distance";
    public static final String NAV_LINE_TEXT_COURSE = "course";
    /**
     * Joins two of the four NAV_LINE_TEXT codes into route,minutes, the same comma form as
     * DEFAULT_DIRECT_FILTERS. Distance and course are left out of the default.
     */
    public static final String NAV_LINE_TEXT_DEFAULT_VALUES = NAV_LINE_TEXT_ROUTE + "," + NAV_LINE_TEXT_MINUTES;
    public static final boolean DEFAULT_ACCORDIONS = true;
    public static final boolean DEFAULT_TERMS_READ = false;
    public static final int DEFAULT_CHRONO_FONT_SIZE = 30;
    public static final int DEFAULT_CHRONO_HOWMUCH = 2;
    public static final boolean DEFAULT_WIDGET_NEAREST = true;
    public static final String DEFAULT_WIDGET_METAR = "ZZZZ";
    public static final String DEFAULT_WIDGET_TAF = "ZZZZ";
    public static final int DEFAULT_TRAFFIC_SPOT_SIZE = 30;
    public static final int DEFAULT_TRAFFIC_VECTOR_STROKE = 6;
    public static final int DEFAULT_TRAFFIC_FONT_SIZE = 16;
    public static final int DEFAULT_TRAFFIC_EXPIRED_DELAY = 1;
    public static final int DEFAULT_TRAFFIC_INACTIVE_DELAY = 10;
    public static final int DEFAULT_TRAFFIC_VECTOR_TIME = 1;
    public static final String DEFAULT_TRAFFIC_ACTIVE_COLOR = "#00FFFF";
    public static final String DEFAULT_TRAFFIC_INACTIVE_COLOR = "#E4AA3F";
    public static final int DEFAULT_TOP_BAR_HEIGHT = 34;
    public static final boolean DEFAULT_TOP_BAR_LEFT_ON_LANDSCAPE = false;
    /**
     * The six default metrics forward-reference DATABLOCK_ codes declared further down. From left
     * to right, the top row is speed, magTrackGps, waypoint and the bottom row is altitude,
     * magTrackNav, waypointDt. No code is used twice.
     */
    public static final String DEFAULT_DATABLOCK_TOP_LEFT_METRIC = AppConstants.DATABLOCK_SPEED;
    public static final String DEFAULT_DATABLOCK_TOP_RIGHT_METRIC = AppConstants.DATABLOCK_WAYPOINT;
    public static final String DEFAULT_DATABLOCK_TOP_CENTER_METRIC = AppConstants.DATABLOCK_MAG_TRACK_GPS;
    public static final String DEFAULT_DATABLOCK_BOTTOM_LEFT_METRIC = AppConstants.DATABLOCK_ALTITUDE;
    public static final String DEFAULT_DATABLOCK_BOTTOM_RIGHT_METRIC = AppConstants.DATABLOCK_WAYPOINT_DT;
    public static final String DEFAULT_DATABLOCK_BOTTOM_CENTER_METRIC = AppConstants.DATABLOCK_MAG_TRACK_NAV;
    public static final int DEFAULT_DATABLOCK_METRIC_HEIGHT = 30;
    public static final boolean DEFAULT_DATABLOCK_VISIBILITY = true;
    /**
     * The primary datablock color has the same text as DEFAULT_TRAFFIC_ACTIVE_COLOR, and the
     * alternate has the same text as COLOR_MAGENTA. Both are separate literals, so neither follows
     * an edit to those other constants.
     */
    public static final String DEFAULT_DATABLOCK_COLOR = "#00FFFF";
    public static final String DEFAULT_DATABLOCK_COLOR_ALTERNATE = "#FF00FF";
    /**
     * The second set of defaults, from left to right: top row latitude, wind, height; bottom row
     * longitude, driftEffectiveWind, eta. None of these six codes appears in the first set, so all
     * twelve positions start with different metrics.
     */
    public static final String DEFAULT_DATABLOCK_TOP_LEFT_METRIC_2 = AppConstants.DATABLOCK_LATITUDE;
    public static final String DEFAULT_DATABLOCK_TOP_RIGHT_METRIC_2 = AppConstants.DATABLOCK_HEIGHT;
    public static final String DEFAULT_DATABLOCK_TOP_CENTER_METRIC_2 = AppConstants.DATABLOCK_WIND;
    public static final String DEFAULT_DATABLOCK_BOTTOM_LEFT_METRIC_2 = AppConstants.DATABLOCK_LONGITUDE;
    public static final String DEFAULT_DATABLOCK_BOTTOM_RIGHT_METRIC_2 = AppConstants.DATABLOCK_ETA;
    public static final String DEFAULT_DATABLOCK_BOTTOM_CENTER_METRIC_2 = AppConstants.DATABLOCK_DRIFT_EFFECTIVE_WIND;

    //Layers
    @NonNull
    public static final String SDVFR_LAYER_PREFIX = "sdvfr_";
    /**
     * A suffix whose leading underscore separates it from the text it follows, whereas the
     * prefixes near it end in an underscore instead.
     */
    @NonNull
    public static final String ONLINE_MAP_LAYER_SUFIX = "_online";
    @NonNull
    public static final String GEOMAP_LAYER_PREFIX = "geomap_";
    @NonNull
    public static final String MAP_LAYER_PREFIX = "map_";
    @NonNull
    public static final String OVERLAY_LAYER_PREFIX = "overlay_";
    /**
     * The nine LAYER_ identifiers are built by prepending SDVFR_LAYER_PREFIX, so this one reads
     * sdvfr_airport. Editing the prefix renames all nine at once, and each still compiles to a
     * constant.
     */
    @NonNull
    public static final String LAYER_AIRPORT = SDVFR_LAYER_PREFIX + "airport";
    @NonNull
    public static final String LAYER_HELIPORT = SDVFR_LAYER_PREFIX + "heliport";
    @NonNull
    public static final String LAYER_ULBASE = SDVFR_LAYER_PREFIX + "ulbase";
    @NonNull
    public static final String LAYER_VOR = SDVFR_LAYER_PREFIX + "vor";
    @NonNull
    public static final String LAYER_NDB = SDVFR_LAYER_PREFIX + "ndb";
    @NonNull
    public static final String LAYER_WVFR = SDVFR_LAYER_PREFIX + "waypointvfr";
    @NonNull
    public static final String LAYER_WIFR = SDVFR_LAYER_PREFIX + "waypointifr";
    @NonNull
    public static final String LAYER_FORESHORE = SDVFR_LAYER_PREFIX + "foreshore";
    @NonNull
    public static final String LAYER_BACKGROUND = SDVFR_LAYER_PREFIX + "background";
    //Json
    @NonNull
    public static final String TYPE_PREFIX = "TYPE_";
    //Info
    @NonNull
    public static final String DEFAULT_WEATHER_MAP_ZONES = "[]";
    //Map style
    public static final String DARK_STYLE = "sdvfr_night.json";
    public static final String LIGHT_STYLE = "sdvfr.json";
    public static final String OPEN_SANS_BOLD = "Open Sans Bold";
    //Map icons keys
    @NonNull
    public static final String NAV_ICON_CURRENT = "NAV_ICON_CURRENT";
    @NonNull
    public static final String NAV_ICON_DRAG = "NAV_ICON_DRAG";
    @NonNull
    public static final String NAV_ICON = "NAV_ICON";
    /**
     * The offsets follow from this size. NAV_ICON_OFFSET, -22, is minus half of 44, and
     * NAV_ICON_DRAG_OFFSET, -44, is minus the full 44. A new icon size needs both offsets
     * recomputed by hand.
     */
    public static final float NAV_ICON_SIZE = 44f;
    public static final float NAV_ICON_OFFSET = -22f;
    public static final float NAV_ICON_DRAG_OFFSET = -44f;
    @NonNull
    public static final String WINTEM_ICON = "WINTEM_ICON";
    @NonNull
    public static final String TRAFFIC_ACTIVE_IMAGE = "TRAFFIC_ACTIVE_IMAGE";
    @NonNull
    public static final String TRAFFIC_INACTIVE_IMAGE = "TRAFFIC_INACTIVE_IMAGE";
    /**
     * Marker source and layer share the text dynamic_location_marker. Several pairs below do the
     * same, such as bubbles, WINTEM, nav line, nav point, METAR, TAF, traffic symbols and user
     * waypoints. Code that looks up an identifier by text alone cannot tell the source of such a
     * pair from its layer.
     */
    @NonNull
    public static final String LOCATION_MARKER_SOURCE_ID = "dynamic_location_marker";
    @NonNull
    public static final String LOCATION_MARKER_LAYER_ID = "dynamic_location_marker";
    @NonNull
    public static final String LOCATION_BUBBLES_SOURCE_ID = "dynamic_location_bubbles";
    @NonNull
    public static final String LOCATION_BUBBLES_LAYER_ID = "dynamic_location_bubbles";
    @NonNull
    public static final String LOCATION_VECTOR_SOURCE_ID = "dynamic_location_vector";
    @NonNull
    public static final String LOCATION_VECTOR_UNDERLINE_LAYER_ID = "dynamic_location_vector_underline";
    @NonNull
    public static final String LOCATION_VECTOR_STROKE_LAYER_ID = "dynamic_location_vector_stroke";
    @NonNull
    public static final String LOCATION_LEASH_SOURCE_ID = "dynamic_location_leash";
    @NonNull
    public static final String LOCATION_LEASH_STROKE_LAYER_ID = "dynamic_location_leash_stroke";
    /**
     * Has the same value, 7, as DEFAULT_LOCATION_STROKE but is declared separately, so the two
     * drift apart if only one is edited.
     */
    public static final int LOCATION_DEFAULT_STROKE = 7;
    @NonNull
    public static final String LIVE_TRACE_SOURCE_ID = "dynamic_livetrace";
    @NonNull
    public static final String LIVE_TRACE_UNDERLINE_LAYER_ID = "dynamic_livetrace_underline";
    @NonNull
    public static final String LIVE_TRACE_STROKE_LAYER_ID = "dynamic_livetrace_stroke";
    @NonNull
    public static final String RECORDED_TRACE_SOURCE_ID = "dynamic_recordedtrace";
    @NonNull
    public static final String RECORDED_TRACE_UNDERLINE_LAYER_ID = "dynamic_recordedtrace_underline";
    @NonNull
    public static final String RECORDED_TRACE_STROKE_LAYER_ID = "dynamic_recordedtrace_stroke";
    @NonNull
    public static final String RECORDED_TRACE_EXTRUSION_SOURCE_ID = "dynamic_recordedtrace_extrusion";
    @NonNull
    public static final String RECORDED_TRACE_EXTRUSION_LAYER_ID = "dynamic_recordedtrace_extrusion";

    public static final String LIVE_TRACE_DEFAULT_COLOR = "#FFDB00";
    public static final int LIVE_TRACE_DEFAULT_STROKE = 7;
    public static final String RECORDED_TRACE_DEFAULT_COLOR = "#FF00FF";
    public static final int RECORDED_TRACE_DEFAULT_STROKE = 7;
    public static final double RECORDED_TRACE_PITCH_THRESHOLD = 10;
    public static final String NAV_LINE_SOURCE_ID = "dynamic_nav_line";
    public static final String NAV_LINE_LAYER_ID = "dynamic_nav_line";
    /**
     * This color, NAV_CROSS_DEFAULT_COLOR and OVERLAY_DEFAULT_FILL_COLOR carry eight hex digits
     * after the hash, while the other colors here carry six. Whatever turns these strings into
     * colors has to accept both lengths.
     */
    public static final String NAV_LINE_DEFAULT_COLOR = "#AA00FF00";
    public static final int NAV_LINE_DEFAULT_STROKE = 10;
    @NonNull
    public static final String NAV_POINT_SOURCE_ID = "dynamic_nav_point";
    @NonNull
    public static final String NAV_POINT_LAYER_ID = "dynamic_nav_point";
    @NonNull
    public static final String NAV_POINT_INDEX_PROP = "NAV_POINT_INDEX_PROP";
    @NonNull
    public static final String NAV_POINT_LABEL_PROP = "NAV_POINT_LABEL_PROP";
    @NonNull
    public static final String NAV_POINT_ICON_PROP = "NAV_POINT_ICON_PROP";
    public static final double NAV_POINT_LABEL_TEXT_SIZE = 14;
    @NonNull
    public static final String NAV_LABEL_SOURCE_ID = "dynamic_nav_label";
    @NonNull
    public static final String NAV_LABEL_LAYER_ID = "dynamic_nav_label";
    @NonNull
    public static final String NAV_CROSS_LINE_SOURCE_ID = "dynamic_nav_cross_line";
    @NonNull
    public static final String NAV_CROSS_LINE_LAYER_ID = "dynamic_nav_cross_line";
    @NonNull
    public static final String NAV_CROSS_LABEL_SOURCE_ID = "dynamic_nav_cross_label";
    @NonNull
    public static final String NAV_CROSS_LABEL_LAYER_ID = "dynamic_nav_cross_label";
    public static final String NAV_CROSS_DEFAULT_COLOR = "#AA318CE7";
    public static final int NAV_CROSS_DEFAULT_STROKE = 5;
    public static final int MAP_NAVLINE_TOLERANCE = 35;
    public static final int MAP_SEARCHBOX_TOLERANCE = 10;
    public static final int MAP_LAST_USER_ACTION_THRESHOLD = 5000;
    //GPS Marker
    public static final float MAP_AUTO_CENTER_OFFSET = 200;
    @NonNull
    public static final String LOCATION_ICON_BALLOON = "balloon";
    //WINTEM
    @NonNull
    public static final String WINTEM_SOURCE_ID = "dynamic_wintem";
    @NonNull
    public static final String WINTEM_LAYER_ID = "dynamic_wintem";
    /**
     * Same text as DEFAULT_LOCATION_COLOR, but written as its own literal, so the two are not
     * linked.
     */
    @NonNull
    public static final String WINTEM_COLOR_STROKE = "#000000";
    @NonNull
    public static final String WINTEM_COLOR_FILL = "#FF00FF";
    @NonNull
    public static final String EXTERNAL_SOURCE_UDP = "EXTERNAL_SOURCE_UDP";
    @NonNull
    public static final String EXTERNAL_SOURCE_TCP = "EXTERNAL_SOURCE_TCP";
    @NonNull
    public static final String EXTERNAL_SOURCE_NONE = "EXTERNAL_SOURCE_NONE";
    /**
     * Short lower-case provider tags. They share no text with the upper-case LOCATION_PROVIDER_
     * codes below, so the two sets cannot be confused by comparison.
     */
    public static final String NMEA_PROVIDER = "nmea";
    public static final String NAV_PROVIDER = "nav";
    public static final String SIM_PROVIDER = "sim";
    public static final String GDL_PROVIDER = "gdl90";
    //Fly plans
    public static final String WB_ADDRESS = "127.0.0.1";
    public static final int WB_PORT = 33069;
    /**
     * Assembled at compile time from a scheme, WB_ADDRESS, a colon, WB_PORT and a closing slash.
     * The int port becomes decimal text, so the string ends in :33069/ and a relative path can be
     * appended directly.
     */
    public static final String WB_ENDPOINT = "http://" + WB_ADDRESS + ":" + WB_PORT + "/";
    public static final String FPL="FPL";
    public static final String PLN = "PLN";
    public static final String GPX = "GPX";
    public static final String KML = "KML";
    /**
     * Three provider codes whose text is the constant name itself. DEFAULT_LOCATION_PROVIDER
     * points at the first one.
     */
    public static final String LOCATION_PROVIDER_NATIVE = "LOCATION_PROVIDER_NATIVE";
    public static final String LOCATION_PROVIDER_GOOGLE = "LOCATION_PROVIDER_GOOGLE";
    public static final String LOCATION_PROVIDER_BLUETOOTH = "LOCATION_PROVIDER_BLUETOOTH";
    public static final String ALL = "ALL";
    //Layers
    @NonNull
    public static final String USER_WAYPOINTS_SOURCE_ID = "dynamic_user_waypoint";
    @NonNull
    public static final String USER_WAYPOINTS_LAYER_ID = "dynamic_user_waypoint";
    /**
     * Manual and automatic temporary airspace, graphical NOTAM and tapped area each use one source
     * with up to four layers (offset, fill, text and stroke). Each layer name is the source text
     * plus a suffix. The manual set lacks the dynamic_ start that the automatic set has.
     */
    @NonNull
    public static final String MAN_TEMPO_AIRSPACE_SOURCE_ID = "man_tempo_airspace";
    @NonNull
    public static final String MAN_TEMPO_AIRSPACE_OFFSET_LAYER_ID = "man_tempo_airspace_offset";
    @NonNull
    public static final String MAN_TEMPO_AIRSPACE_FILL_LAYER_ID = "man_tempo_airspace_fill";
    @NonNull
    public static final String MAN_TEMPO_AIRSPACE_TEXT_LAYER_ID = "man_tempo_airspace_text";
    @NonNull
    public static final String MAN_TEMPO_AIRSPACE_STROKE_LAYER_ID = "man_tempo_airspace_stroke";
    @NonNull
    public static final String AUTO_TEMPO_AIRSPACE_SOURCE_ID = "dynamic_tempo_airspace";
    @NonNull
    public static final String AUTO_TEMPO_AIRSPACE_OFFSET_LAYER_ID = "dynamic_tempo_airspace_offset";
    @NonNull
    public static final String AUTO_TEMPO_AIRSPACE_FILL_LAYER_ID = "dynamic_tempo_airspace_fill";
    @NonNull
    public static final String AUTO_TEMPO_AIRSPACE_TEXT_LAYER_ID = "dynamic_tempo_airspace_text";
    @NonNull
    public static final String AUTO_TEMPO_AIRSPACE_STROKE_LAYER_ID = "dynamic_tempo_airspace_stroke";
    @NonNull
    public static final String GRAPHICAL_NOTAM_SOURCE_ID = "dynamic_graphical_notam";
    @NonNull
    public static final String GRAPHICAL_NOTAM_OFFSET_LAYER_ID = "dynamic_graphical_notam_offset";
    @NonNull
    public static final String GRAPHICAL_NOTAM_FILL_LAYER_ID = "dynamic_graphical_notam_fill";
    @NonNull
    public static final String GRAPHICAL_NOTAM_TEXT_LAYER_ID = "dynamic_graphical_notam_text";
    @NonNull
    public static final String GRAPHICAL_NOTAM_STROKE_LAYER_ID = "dynamic_graphical_notam_stroke";
    @NonNull
    public static final String HILLSHADE_LAYER_ID = "hillshade_layer";
    @NonNull
    public static final String TERRAIN_SOURCE_ID = "terrain_source";
    @NonNull
    public static final String HILLSHADE_SOURCE_ID = "hillshade_source";
    /**
     * The three coordinate format codes are nested spellings, D, DM and DMS. A startsWith check
     * for D matches all three, so only equals can tell them apart.
     */
    @NonNull
    public static final String COORDINATES_FORMAT_DMS = "DMS";
    @NonNull
    public static final String COORDINATES_FORMAT_DM = "DM";
    @NonNull
    public static final String COORDINATES_FORMAT_D = "D";
    @NonNull
    public static final String TRAFFIC_SYMBOLS_LAYER_ID = "dynamic_traffics_point";
    @NonNull
    public static final String TRAFFIC_SYMBOLS_SOURCE_ID = "dynamic_traffics_point";
    @NonNull
    public static final String TRAFFIC_VECTORS_STROKE_LAYER_ID = "dynamic_traffics_vector_stroke";
    @NonNull
    public static final String TRAFFIC_VECTORS_UNDERLINE_LAYER_ID = "dynamic_traffics_vector_underline";
    @NonNull
    public static final String TRAFFIC_VECTORS_SOURCE_ID = "dynamic_traffics_vector";
    @NonNull
    public static final String UW_LABEL_NAME = "name";
    @NonNull
    public static final String UW_LABEL_TYPE_FIRST_LETTER = "typeFirstLetter";
    @NonNull
    public static final String UW_LABEL_LIMITED_NAME = "limitedName";
    @NonNull
    public static final String UW_LABEL_NO_TEXT = "noText";
    public static final String NAVPOINTS_LABEL_PARTIAL = "partial";
    public static final String NAVPOINTS_LABEL_FULL = "full";
    public static final String NAVPOINTS_LABEL_NONE = "none";
    @NonNull
    public static final String COLOR_ORANGE = "#FF8C00";
    @NonNull
    public static final String COLOR_RED = "#FF0000";
    /**
     * Referenced by DEFAULT_LOCATION_LEASH_COLOR and OVERLAY_DEFAULT_STROKE_COLOR, so both follow
     * any edit here.
     */
    @NonNull
    public static final String COLOR_MAGENTA = "#FF00FF";
    @NonNull
    public static final String COLOR_DRAG = "#9F00C5";
    @NonNull
    public static final String OVERLAY_DEFAULT_LABEL = "none";
    @NonNull
    public static final String OVERLAY_DEFAULT_STROKE_COLOR = COLOR_MAGENTA;
    @NonNull
    public static final String OVERLAY_DEFAULT_FILL_COLOR = "#80FF00FF";
    public static final int OVERLAY_DEFAULT_STROKE = 2;
    public static final int OVERLAY_DEFAULT_RADIUS = 6;
    public static final int OVERLAY_DEFAULT_LABEL_SIZE = 12;
    public static final int OVERLAY_DEFAULT_LABEL_MIN_ZOOM = 11;
    public static final boolean OVERLAY_DEFAULT_VISIBLITY = true;
    @NonNull
    public static final String TAPPED_AREA_SOURCE_ID = "dynamic_tapped_area";
    @NonNull
    public static final String TAPPED_AREA_FILL_LAYER_ID = "dynamic_tapped_area_fill";
    @NonNull
    public static final String TAPPED_AREA_TEXT_LAYER_ID = "dynamic_tapped_area_text";
    @NonNull
    public static final String TAPPED_AREA_STROKE_LAYER_ID = "dynamic_tapped_area_stroke";
    /*
    MetarTaf     *****************************************************************************
             */
    @NonNull
    public static final String METAR_SOURCE_ID = "dynamic_metar";
    @NonNull
    public static final String METAR_LAYER_ID = "dynamic_metar";
    @NonNull
    public static final String TAF_SOURCE_ID = "dynamic_taf";
    @NonNull
    public static final String TAF_LAYER_ID = "dynamic_taf";
    /**
     * Ends in a semicolon, so text appended to it starts right after that separator with no space.
     */
    @NonNull
    public static final String WKT_SRID = "SRID=4326;";
    /*
    Colors
      */
    @NonNull
    public static final String COLOR_VFR_GREEN = "#34CA00";
    /*
    WindAlert
     */
    public static final int METARTAF_WIND_ALERT_THRESHOLD = 20;
    /**
     * METARTAF_ICON_PREFIX ends in an underscore and this suffix starts with one, so each joins to
     * a name without adding its own separator.
     */
    @NonNull
    public static final String METARTAF_WIND_SUFFIX = "_WIND";
    @NonNull
    public static final String METARTAF_ICON_PREFIX = "metartaf_";
    /*
    SigmetAirmetVaa
   */
    @NonNull
    public static final String SIGMET_SOURCE_ID = "dynamic_sigmet";
    @NonNull
    public static final String SIGMET_FILL_LAYER_ID = "dynamic_sigmet_fill";
    @NonNull
    public static final String SIGMET_TEXT_LAYER_ID = "dynamic_sigmet_text";
    @NonNull
    public static final String SIGMET_STROKE_LAYER_ID = "dynamic_sigmet_stroke";
    /*
    Radar
       */
    @NonNull
    public static final String RADAR_LAYER_ID_PREFIX = "dynamic_radar_";
    /**
     * Layer and source prefixes share the text dynamic_radar_. A radar layer and its source built
     * from the same remainder therefore get equal identifiers.
     */
    @NonNull
    public static final String RADAR_SOURCE_ID_PREFIX = "dynamic_radar_";
    @NonNull
    public static final String PREF_INSTALLED_PRODUCTS = "PREF_INSTALLED_PRODUCTS";
    /**
     * Among the unit codes, the vertical speed ones, ft/m and m/s, are lower case and contain a
     * slash, while the altitude and distance codes are bare upper-case letters.
     */
    @NonNull
    public static final String ALTITUDE_UNIT_FT = "FT";
    @NonNull
    public static final String ALTITUDE_UNIT_M = "M";
    @NonNull
    public static final String VERTICAL_SPEED_UNIT_FPM = "ft/m";
    @NonNull
    public static final String VERTICAL_SPEED_UNIT_MPS = "m/s";
    @NonNull
    public static final String DISTANCE_UNIT_KM = "KM";
    @NonNull
    public static final String DISTANCE_UNIT_NM = "NM";
    /**
     * The ten FILTER_ codes feed DEFAULT_DIRECT_FILTERS above, so changing any text here changes
     * that default list too. None of them contains a comma, which keeps the list splittable into
     * exactly ten parts.
     */
    @NonNull
    public static final String FILTER_AIRPORT = "airport";
    @NonNull
    public static final String FILTER_HELIPORT = "heliport";
    @NonNull
    public static final String FILTER_ULBASE = "ulbase";
    @NonNull
    public static final String FILTER_VOR = "vor";
    @NonNull
    public static final String FILTER_NDB = "ndb";
    @NonNull
    public static final String FILTER_VFR = "vfr";
    @NonNull
    public static final String FILTER_IFR = "ifr";
    @NonNull
    public static final String FILTER_USER = "user";
    @NonNull
    public static final String FILTER_GEOCODING = "geocoding";
    @NonNull
    public static final String FILTER_COORDINATE = "coordinate";
    /*
    Datablocks
    */
    @NonNull
    public static final String DATABLOCK_NONE = "none";
    /**
     * Twelve of the datablock codes serve as the DEFAULT_DATABLOCK_ metrics: speed, waypoint,
     * magTrackGps, altitude, waypointDt, magTrackNav, latitude, height, wind, longitude, eta and
     * driftEffectiveWind. Editing one of those texts also changes a default. The codes none,
     * targetAltitude, verticalSpeed, qnh, localTime, utcTime and frequency are not used by any
     * default here.
     */
    @NonNull
    public static final String DATABLOCK_TARGET_ALTITUDE = "targetAltitude";
    @NonNull
    public static final String DATABLOCK_SPEED = "speed";
    @NonNull
    public static final String DATABLOCK_VERTICAL_SPEED = "verticalSpeed";
    @NonNull
    public static final String DATABLOCK_MAG_TRACK_GPS = "magTrackGps";
    @NonNull
    public static final String DATABLOCK_MAG_TRACK_NAV = "magTrackNav";
    @NonNull
    public static final String DATABLOCK_ALTITUDE = "altitude";
    @NonNull
    public static final String DATABLOCK_HEIGHT = "height";
    @NonNull
    public static final String DATABLOCK_QNH = "qnh";
    @NonNull
    public static final String DATABLOCK_LOCAL_TIME = "localTime";
    @NonNull
    public static final String DATABLOCK_UTC_TIME = "utcTime";
    @NonNull
    public static final String DATABLOCK_LATITUDE = "latitude";
    @NonNull
    public static final String DATABLOCK_LONGITUDE = "longitude";
    @NonNull
    public static final String DATABLOCK_WAYPOINT = "waypoint";
    @NonNull
    public static final String DATABLOCK_WAYPOINT_DT = "waypointDt";
    @NonNull
    public static final String DATABLOCK_ETA = "eta";
    @NonNull
    public static final String DATABLOCK_DRIFT_EFFECTIVE_WIND = "driftEffectiveWind";

    @NonNull
    public static final String DATABLOCK_WIND = "wind";
    @NonNull
    public static final String DATABLOCK_FREQUENCY = "frequency";
    /**
     * All the base addresses end in a slash. API and DOMAIN share the same host, with API adding
     * an api/ path. DYNAMIC_REMOTE_FOLDER is a relative path without a leading slash, so appending
     * it to one of these bases yields a single separator.
     */
    public static final String WEBSITE = "https://flightmaps.example/";
    public static final String API = "https://next.flightmaps.example/api/";
    public static final String DYNAMIC_REMOTE_FOLDER = "output/dynamic/";
    public static final String DOMAIN = "https://next.flightmaps.example/";

    /**
     * Private and empty, so only the INSTANCE field can create the object. No code here calls the
     * constructor a second time.
     */
    private AppConstants() {
    }

    // Minute values of the location bubbles
    public static int[] getListBubblesMinutes() {
        // Returns the array field itself rather than a copy, so every caller receives the same
        // five-element object in ascending order.
        return LIST_BUBBLES_MINUTES;
    }

}
