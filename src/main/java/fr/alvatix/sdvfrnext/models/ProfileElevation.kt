/*
 * Immutable pair of an Int index and an Int elevation.
 */
package fr.alvatix.sdvfrnext.models

data class ProfileElevation(val index: Int, val elevation: Int)
