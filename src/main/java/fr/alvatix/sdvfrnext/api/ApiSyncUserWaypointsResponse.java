/*
 * User waypoints returned by the waypoint sync call, or an empty list when the JSON has no
 * userWaypoints key.
 */
package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiSyncUserWaypointsResponse {
    private final List<UserWaypoint> userWaypoints = CollectionsKt.emptyList();

    public final List<UserWaypoint> getUserWaypoints() {
        return this.userWaypoints;
    }
}
