package unnamed;

import com.mapbox.geojson.Feature;
import com.mapbox.maps.MapboxStyleManager;

/**
 * A GeoJSON source: g replaces its data with one feature, b adds it to a style.
 */
public interface ej0 {
    void g(Feature feature, String dataId);

    void b(MapboxStyleManager style);
}
