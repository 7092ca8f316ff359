package unnamed;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

/**
 * Told of the user waypoint picked in UserWaypointDialog (its pendingCallback).
 */
public interface MapEventListener {
    void onUserWaypointSelected(UserWaypoint waypoint);
}
