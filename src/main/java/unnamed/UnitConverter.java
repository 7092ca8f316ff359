package unnamed;

import android.os.Build;

/**
 * The device description sent with the login requests, for example "Google Pixel 7"; and
 * conversions to and from the units chosen in the settings: altitudes in feet ("FT") or metres
 * ("M"), distances in nautical miles ("NM") or kilometres ("KM"). A null unit stands for the unit
 * of the settings.
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static String getUnitSystem() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected() {
        return NetworkState.isAvailable();
    }

    public static String getAltitudeUnit() {
        return PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT");
    }

    public static String getDistanceUnit() {
        return PrefsHelper.getStringOrDefault("PREF_DISTANCE_UNIT", "NM");
    }

    /** 1000 ft gives 304.8 m. */
    public static double convertAltitude(double value, String from, String to) {
        String source = from == null ? getAltitudeUnit() : from;
        String target = to == null ? getAltitudeUnit() : to;
        if (source.equals(target)) return value;
        double feet = source.equals("M") ? value / 0.3048 : value;
        return target.equals("M") ? feet * 0.3048 : feet;
    }

    /** 10 NM gives 18.52 km. */
    public static double convertDistance(double value, String from, String to) {
        String source = from == null ? getDistanceUnit() : from;
        String target = to == null ? getDistanceUnit() : to;
        if (source.equals(target)) return value;
        double nauticalMiles = source.equals("KM") ? value / 1.852 : value;
        return target.equals("KM") ? nauticalMiles * 1.852 : nauticalMiles;
    }
}
