/*
 * Holds a colour string and stroke width for scratch-pad drawing.
 */
package fr.alvatix.sdvfrnext.models

data class ScratchPadPaint(
    val color: String,
    val stroke: Float,
) {
}
