/*
 * Immutable pairing of a NOTAM text with an Int filtered value.
 */
package fr.alvatix.sdvfrnext.models

data class FlightReportNotam(
    val text: String,
    val filtered: Int
)
