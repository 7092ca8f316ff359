// Stands in for the Mapbox Maps SDK: asked to fetch (or cancel) one tile of a custom geometry source.
package com.mapbox.maps;

public interface TileFunctionCallback {
    void run(CanonicalTileID tileID);
}
