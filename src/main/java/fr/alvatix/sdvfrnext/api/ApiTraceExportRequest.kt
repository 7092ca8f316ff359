/*
 * Pairs a type string with one Trace model as one value.
 */
package fr.alvatix.sdvfrnext.api

import fr.alvatix.sdvfrnext.models.Trace

data class ApiTraceExportRequest(
    val type: String,
    val trace: Trace,
)
