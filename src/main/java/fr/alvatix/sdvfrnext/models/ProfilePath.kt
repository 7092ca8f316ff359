/*
 * Bundles an Android drawing Path with an integer index and vertical position.
 */
package fr.alvatix.sdvfrnext.models

import android.graphics.Path

data class ProfilePath(val path: Path, val index: Int, val y: Float) {
}
