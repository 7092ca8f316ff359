/*
 * Wraps a single base64EncodedFile string; equality and hashing follow that field.
 */
package fr.alvatix.sdvfrnext.api

data class ApiNavImportRequest(
    val base64EncodedFile: String
)
