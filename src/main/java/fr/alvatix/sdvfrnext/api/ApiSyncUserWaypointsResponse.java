package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.List;

import unnamed.c70;

public final class ApiSyncUserWaypointsResponse {
    /**
     * This initial value is kept when the response has no userWaypoints key.
     */
    private final List<UserWaypoint> userWaypoints = c70.c;

    public final List<UserWaypoint> getUserWaypoints() {
        return this.userWaypoints;
    }
}
