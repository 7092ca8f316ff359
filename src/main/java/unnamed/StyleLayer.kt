package unnamed

/** A style layer; see MapLayer2. */
typealias StyleLayer = MapLayer2
