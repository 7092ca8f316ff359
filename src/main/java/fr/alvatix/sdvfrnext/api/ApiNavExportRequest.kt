/*
 * Pairs a type string with one Navigation model as one value.
 */
package fr.alvatix.sdvfrnext.api

import fr.alvatix.sdvfrnext.models.Navigation

data class ApiNavExportRequest(
    val type: String,
    val navigation: Navigation,
)
