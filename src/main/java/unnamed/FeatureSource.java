package unnamed;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

/**
 * A GeoJSON source whose data can be replaced.
 */
public interface FeatureSource {
    void setData(Feature feature, String dataId);

    void setData(FeatureCollection featureCollection, String dataId);
}
