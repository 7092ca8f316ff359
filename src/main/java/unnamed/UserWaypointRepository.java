package unnamed;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The user waypoints in memory as the map screen sees them (the list FilterPrefs keeps), looked up
 * by local id, and put into the current navigation.
 */
public final class UserWaypointRepository {
    public static final ArrayList<UserWaypoint> waypoints = FilterPrefs.waypoints;

    private UserWaypointRepository() {
    }

    /**
     * The stored waypoint with this local id, or null when none has it.
     */
    public static UserWaypoint getById(String localId) {
        FilterPrefs.lock.lock();
        try {
            for (UserWaypoint waypoint : waypoints) {
                if (waypoint.getLocalId().equals(localId)) {
                    return waypoint;
                }
            }
            return null;
        } finally {
            FilterPrefs.lock.unlock();
        }
    }

    /**
     * The distinct types of the stored waypoints, sorted.
     */
    public static List<String> getTypes() {
        return FilterPrefs.getAllTypes();
    }

    /**
     * Puts the waypoint into the current navigation under its name: at the end with append, else
     * before the selected point. With save the navigation is stored and a sync is asked for.
     */
    public static void addToNavigation(UserWaypoint waypoint, boolean append, boolean save) {
        int count = NavManager.getPointCount();
        int index = append ? count : Math.max(0, Math.min(NavManager.selectedIndex, count));
        new WaypointRequest(index, 1, Point.fromLngLat(waypoint.getLon(), waypoint.getLat()), waypoint.getName()).invoke();
        if (save) {
            NavManager.saveNavigation(NavManager.getNavigation(), false, true);
        }
    }
}
