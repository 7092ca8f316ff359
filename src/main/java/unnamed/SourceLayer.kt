package unnamed

/** A style layer read back from a style; see MapLayer2. */
typealias SourceLayer = MapLayer2
