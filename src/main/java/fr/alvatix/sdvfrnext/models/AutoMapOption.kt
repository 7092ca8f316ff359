/*
 * Pairs a map code and type with a label, which toString shows.
 */
package fr.alvatix.sdvfrnext.models

data class AutoMapOption(
    val mapCode: String,
    val mapLabel: String,
    val mapType: AutoMapConfiguration.MapType
) {
    override fun toString(): String {
        return mapLabel
    }
}
