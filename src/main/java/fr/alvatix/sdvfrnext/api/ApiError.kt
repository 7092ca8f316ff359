/*
 * Holds an integer code and a text message as one value.
 */
package fr.alvatix.sdvfrnext.api

data class ApiError(
    val code: Int,
    val message: String,
)
