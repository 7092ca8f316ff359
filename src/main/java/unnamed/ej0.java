package unnamed;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.maps.MapboxStyleManager;

/**
 * A GeoJSON source: g replaces its data with one feature or a collection, b adds it to a style.
 */
public interface ej0 {
    void g(Feature feature, String dataId);

    void g(FeatureCollection featureCollection, String dataId);

    void b(MapboxStyleManager style);
}
