/*
 * Groups a deviceId string with a list of UserWaypoint models.
 */
package fr.alvatix.sdvfrnext.api

import fr.alvatix.sdvfrnext.models.UserWaypoint

data class ApiSyncUserWaypointsRequest(
    val deviceId: String,
    val userWaypoints: List<UserWaypoint>,
)
