package com.mapbox.maps

/**
 * Helper for creating [IndoorState].
 *
 * @param floors the list of [IndoorFloor]
 * @param activeFloorId the active floor's ID
 * @param block the block which constructs [IndoorState.Builder]
 */
public inline fun indoorState(
  floors: List<IndoorFloor>,
  activeFloorId: String,
  crossinline block: IndoorState.Builder.() -> Unit = {}
): IndoorState =
  IndoorState.Builder(floors, activeFloorId).apply(block).build()
