package unnamed;

import com.mapbox.geojson.FeatureCollection;

/**
 * A GeoJSON source whose features can be replaced.
 */
public interface GeoJsonData {
    void setFeatureCollection(FeatureCollection featureCollection, String dataId);
}
