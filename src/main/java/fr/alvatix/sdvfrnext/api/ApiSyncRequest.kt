/*
 * Groups a deviceId with lists of Aircraft and Navigation models into one value.
 */
package fr.alvatix.sdvfrnext.api

import fr.alvatix.sdvfrnext.models.Aircraft
import fr.alvatix.sdvfrnext.models.Navigation

data class ApiSyncRequest(
    val deviceId: String,
    val aircrafts: List<Aircraft>,
    val navigations: List<Navigation>
)
