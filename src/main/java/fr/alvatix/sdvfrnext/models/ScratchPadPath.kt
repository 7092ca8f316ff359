package fr.alvatix.sdvfrnext.models

// Modèle pour chaque segment (une ligne dessinée)
data class ScratchPadPath(
    val points: List<List<Int>>, // [[x,y], [x,y], ...]
    val paint: ScratchPadPaint
) {
}
