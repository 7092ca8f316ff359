/*
 * Seven read-only string fields grouped into one value, compared field by field.
 */
package fr.alvatix.sdvfrnext.api

data class ApiLoginRequest(
    val email: String,
    val password: String,
    val device: String,
    val appId: String,
    val fcmToken: String,
    val type: String,
    val version: String
)
