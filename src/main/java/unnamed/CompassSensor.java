package unnamed;

import android.location.Location;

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
}
