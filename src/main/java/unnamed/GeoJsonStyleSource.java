package unnamed;

import android.os.HandlerThread;

import com.mapbox.geojson.FeatureCollection;

/**
 * A GeoJSON source whose features can be replaced.
 */
public interface GeoJsonStyleSource {
    /** The thread GeoJSON data could be parsed on; sources here take their data at once, so it is not started. */
    HandlerThread workerThread = GeoJsonDataSource.WORKER;

    void setFeatureCollection(FeatureCollection featureCollection, String dataId);
}
