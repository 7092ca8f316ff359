/*
 * Groups a deviceId string with a list of Trace models.
 */
package fr.alvatix.sdvfrnext.api

import fr.alvatix.sdvfrnext.models.Trace

data class ApiSyncTracesRequest(
    val deviceId: String,
    val traces: List<Trace>,
)
