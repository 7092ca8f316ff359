package unnamed;

import android.location.Location;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Aircraft;

import java.util.ArrayList;

/**
 * The current GNSS state, written by MainService.processLocation: the last fix, the last fixes
 * used for the vertical speed, and that vertical speed in feet per minute. location starts as an
 * empty fix so readers never see null; location and lastLocation always hold the same fix.
 */
public abstract class CompassSensor {
    public static volatile Location location = new Location("");
    public static volatile Location lastLocation = location;
    public static final ArrayList<Location> history = new ArrayList<>();
    public static volatile double verticalSpeed;

    /** True once a fix has been processed. */
    public static boolean hasLocation() {
        return !history.isEmpty();
    }

    /** A speed in knots in the aircraft's speed unit (km/h or mph); unknown units stay knots. */
    public static double convertSpeed(double knots) {
        int unit = NavManager.getAircraft().getSpeedUnit();
        if (unit == Aircraft.SpeedUnits.KPH.ordinal()) {
            return knots * 1.852d;
        }
        if (unit == Aircraft.SpeedUnits.MPH.ordinal()) {
            return knots * 1.15078d;
        }
        return knots;
    }

    /** The label of the aircraft's speed unit, from the speedUnits array (kt, km/h, mph). */
    public static String getSpeedUnitLabel() {
        return App.instance.getResources().getStringArray(R.array.speedUnits)[NavManager.getAircraft().getSpeedUnit()];
    }
}
