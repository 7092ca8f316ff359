/*
 * Immutable fuel record of an item name, an Int time and a quantity.
 */
package fr.alvatix.sdvfrnext.models

data class FlightReportFuel(
    val item: String,
    val time: Int,
    val quantity: Double
)
