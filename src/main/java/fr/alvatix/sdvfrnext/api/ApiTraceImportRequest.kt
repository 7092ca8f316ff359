/*
 * Wraps a single base64EncodedFile string; copy and equality use that field.
 */
package fr.alvatix.sdvfrnext.api

data class ApiTraceImportRequest(
    val base64EncodedFile: String
)
