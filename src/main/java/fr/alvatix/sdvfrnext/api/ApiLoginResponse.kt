/*
 * Pairs a token string with a Long expiredAt value, both read-only.
 */
package fr.alvatix.sdvfrnext.api

data class ApiLoginResponse(
    val token: String,
    val expiredAt: Long
)
