package unnamed;

import android.os.Build;
import android.content.Context;
import android.util.TypedValue;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import java.io.File;
import java.util.concurrent.Executor;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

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

    public static String distanceUnit() {
        return getDistanceUnit();
    }

    public static String distanceUnitLabel() {
        return getDistanceUnit();
    }

    public static String distanceUnitString() {
        return getDistanceUnit();
    }

    public static String getUnitLabel() {
        return getDistanceUnit();
    }

    public static String altitudeUnit() {
        return getAltitudeUnit();
    }

    public static String currentUnit() {
        return getAltitudeUnit();
    }

    public static String unitLabel() {
        return getAltitudeUnit();
    }

    /** A distance when from is "NM" or "KM", otherwise an altitude. */
    public static double convert(double value, String from, String to) {
        return "NM".equals(from) || "KM".equals(from) ? convertDistance(value, from, to) : convertAltitude(value, from, to);
    }

    public static double formatWithUnit(double value, String from, String to) {
        return convertDistance(value, from, to);
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean isReady(Context context) {
        return NetworkState.isAvailable();
    }

    public static boolean canExport(Context context) {
        return NetworkState.isAvailable();
    }

    public static boolean unzipTo(File zipFile, File directory) {
        return CoroutineUtils.unzip(zipFile, directory);
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> databaseClass, String name) {
        return Room.databaseBuilder(context, databaseClass, name);
    }

    public static CoroutineDispatcher toDispatcher(Executor executor) {
        return ExecutorsKt.from(executor);
    }
}
