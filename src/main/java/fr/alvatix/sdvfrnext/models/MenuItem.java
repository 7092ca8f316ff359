/*
 * Describes one entry of a menu: its kind from MenuItemType, a label, a code string and whether
 * the user may delete it. getDescription and getImageResId both switch on the current type to pick
 * Android resource ids, a string for the description and a drawable for the icon. Because they
 * read the type on each call, the ids they return follow any later setType call. The string and
 * type setters reject null by dereferencing the argument, while canBeDeleted takes any boolean.
 */
package fr.alvatix.sdvfrnext.models;

import fr.alvatix.sdvfrnext.R;

import unnamed.DataCodec;
import kotlin.enums.EnumEntries;
import unnamed.ErrorUtils;

public final class MenuItem {
    /**
     * Starts as true for every item built through the constructor and changes only through
     * setCanBeDeleted.
     */
    private boolean canBeDeleted;
    private String label;
    private MenuItemType type;
    /**
     * The constructor does not touch this, so it stays empty until setCode is called.
     */
    private String code = "";

    /**
     * Each constant needs a matching case in both getDescription and getImageResId, or it falls to
     * their default branch.
     */
    public enum MenuItemType {
        ACCOUNT,
        NAVIGATION,
        DIRECT,
        GENERAL_SETTINGS,
        AUTO_CENTER,
        MAP_ORIENTATION,
        AUTO_GEO_MAP,
        CHRONOMETERS,
        FLIGHT_PROFILE,
        NAV_PROFILE,
        AUTO_MAP,
        METAR,
        TAF,
        SIGMET,
        WINTEM,
        WEATHER_MAPS,
        RADAR,
        SCRATCH_PAD,
        ZOOM_IN,
        ZOOM_OUT;

        /**
         * Built once when the enum class initializes, from the constants in declaration order;
         * getEntries returns this same instance on each call.
         */
        private static final EnumEntries $ENTRIES = DataCodec.entriesOf(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * The type is stored without a null check, unlike setType, and a null type would make both
     * resource switches throw NullPointerException when they switch on it.
     */
    public MenuItem(MenuItemType menuItemType) {
        this.type = menuItemType;
        this.label = "";
        this.canBeDeleted = true;
    }

    public final boolean getCanBeDeleted() {
        return this.canBeDeleted;
    }

    public final String getCode() {
        return this.code;
    }

    /**
     * Maps the type to a string resource id, one case per constant; for example NAVIGATION yields
     * R.string.navigationMenuDesc.
     */
    public final int getDescription() {
        switch (this.type) {
            case ACCOUNT:
                return R.string.accountMenuDesc;
            case NAVIGATION:
                return R.string.navigationMenuDesc;
            case DIRECT:
                return R.string.directMenuDesc;
            case GENERAL_SETTINGS:
                return R.string.generalSettingsMenuDesc;
            case AUTO_CENTER:
                return R.string.autoCenterMenuDesc;
            case MAP_ORIENTATION:
                return R.string.mapOrientationMenuDesc;
            case AUTO_GEO_MAP:
                return R.string.autoGeoMapMenuDesc;
            case CHRONOMETERS:
                return R.string.chronometersMenuDesc;
            case FLIGHT_PROFILE:
                return R.string.flightProfileMenuDesc;
            case NAV_PROFILE:
                return R.string.navProfileMenuDesc;
            case AUTO_MAP:
                return R.string.autoMapMenuDesc;
            case METAR:
                return R.string.metarMenuDesc;
            case TAF:
                return R.string.tafMenuDesc;
            case SIGMET:
                return R.string.sigmetMenuDesc;
            case WINTEM:
                return R.string.wintemMenuDesc;
            case WEATHER_MAPS:
                return R.string.weatherMapMenuDesc;
            case RADAR:
                return R.string.radarMenuDesc;
            case SCRATCH_PAD:
                return R.string.scratchMenuDesc;
            case ZOOM_IN:
                return R.string.zoomInMenuDesc;
            case ZOOM_OUT:
                return R.string.zoomOutMenuDesc;
            // Every constant has a case above, so this branch is reached only for a constant added
            // to the enum without a case here; the 0 is returned only if the helper call comes
            // back.
            default:
                ErrorUtils.throwNoBranchMatched();
                return 0;
        }
    }

    /**
     * Maps the type to a drawable resource id with one case per constant; for example
     * MAP_ORIENTATION gives R.drawable.ic_explore_off and RADAR gives R.drawable.ic_rainy.
     */
    public final int getImageResId() {
        switch (this.type) {
            case ACCOUNT:
                return R.drawable.ic_user;
            case NAVIGATION:
                return R.drawable.ic_route;
            case DIRECT:
                return R.drawable.ic_direct;
            case GENERAL_SETTINGS:
                return R.drawable.ic_settings;
            case AUTO_CENTER:
                return R.drawable.ic_center;
            case MAP_ORIENTATION:
                return R.drawable.ic_explore_off;
            case AUTO_GEO_MAP:
                return R.drawable.ic_map;
            case CHRONOMETERS:
                return R.drawable.ic_timer;
            case FLIGHT_PROFILE:
                return R.drawable.ic_altitude;
            case NAV_PROFILE:
                return R.drawable.ic_elevation;
            case AUTO_MAP:
                return R.drawable.ic_layers;
            case METAR:
                return R.drawable.ic_thunder;
            case TAF:
                return R.drawable.ic_acute;
            case SIGMET:
                return R.drawable.ic_report;
            case WINTEM:
                return R.drawable.ic_wind;
            case WEATHER_MAPS:
                return R.drawable.ic_cloudy_day;
            case RADAR:
                return R.drawable.ic_rainy;
            case SCRATCH_PAD:
                return R.drawable.ic_draw;
            case ZOOM_IN:
                return R.drawable.ic_zoom_in;
            case ZOOM_OUT:
                return R.drawable.ic_zoom_out;
            default:
                ErrorUtils.throwNoBranchMatched();
                return 0;
        }
    }

    public final String getLabel() {
        return this.label;
    }

    public final MenuItemType getType() {
        return this.type;
    }

    public final void setCanBeDeleted(boolean canBeDeleted) {
        this.canBeDeleted = canBeDeleted;
    }

    public final void setCode(String code) {
        // Calling getClass on a null argument throws NullPointerException, so a null code never
        // replaces the current value.
        code.getClass();
        this.code = code;
    }

    public final void setLabel(String label) {
        label.getClass();
        this.label = label;
    }

    public final void setType(MenuItemType menuItemType) {
        // Same null rejection as the other setters; the new type changes what both resource
        // lookups return from then on.
        menuItemType.getClass();
        this.type = menuItemType;
    }
}
