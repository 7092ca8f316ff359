package com.mapbox.maps

/**
 * Helper for creating [IndoorFloor].
 *
 * @param id the floor ID
 * @param name the floor name
 * @param block the block which specifies the [IndoorFloor.Builder]
 */
public inline fun indoorFloor(
  id: String,
  name: String,
  crossinline block: IndoorFloor.Builder.() -> Unit = {}
): IndoorFloor =
  IndoorFloor.Builder(id, name).apply(block).build()
