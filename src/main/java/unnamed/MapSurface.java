package unnamed;

import java.util.List;

/**
 * What a background task hands to the map: the GeoJSON features of a source and the geometry
 * that covers them, for the camera.
 */
public final class MapSurface {
    public final List features;
    public final Object geometry;

    public MapSurface(List features, Object geometry) {
        this.features = features;
        this.geometry = geometry;
    }
}
