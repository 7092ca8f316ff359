/*
 * Keeps the latest GeoJSON data and its data id for one source and passes them to the style
 * through the inherited delegate. Every public setter wraps its input with
 * GeoJSONSourceData.valueOf and goes through the private setData, which stores the pair and writes
 * it at once when a delegate exists. When no delegate exists, addTo writes the stored data after
 * the source is added. toValue supplies an empty collection so the source description is never
 * without data.
 */
package unnamed;

import android.os.HandlerThread;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.maps.GeoJSONSourceData;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.MapboxStyleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A "geojson" source. Data given before the source is in a style is set once it is added; data
 * given afterwards goes to the style at once.
 */
public class GeoJsonDataSource extends StyleSource implements FeatureSource, GeoJsonData, JsonFeatureSource, GeoJsonStyleSource {
    static final HandlerThread WORKER = new HandlerThread("GeoJsonSourceWorker");

    /**
     * Stays null until a setter runs; addTo checks it to decide whether there is pending data to
     * write.
     */
    private GeoJSONSourceData data;
    /**
     * Sent with the data on each write and replaced by every setter call.
     */
    private String dataId = "";

    public GeoJsonDataSource(String sourceId) {
        super(sourceId, "geojson");
    }

    @Override
    public Value toValue() {
        Value source = super.toValue();
        // a GeoJSON source must have data: an empty collection until its data is set
        @SuppressWarnings("unchecked")
        HashMap<String, Value> map = (HashMap<String, Value>) source.getContents();
        // Leaves a data entry that is already present untouched and fills in only a missing one.
        if (!map.containsKey("data")) {
            map.put("data", new Value(FeatureCollection.fromFeatures(new ArrayList<Feature>()).toJson()));
        }
        return source;
    }

    @Override
    public void addTo(MapboxStyleManager style) {
        super.addTo(style);
        // Runs after super.addTo and is guarded only by data, so it relies on the delegate being
        // available once the source is added.
        if (data != null) {
            write();
        }
    }

    private void setData(GeoJSONSourceData data, String dataId) {
        this.data = data;
        this.dataId = dataId;
        // Without a delegate the data is only stored, so a later call overwrites an earlier one
        // and only the last pending data reaches the style in addTo.
        if (delegate != null) {
            write();
        }
    }

    private void write() {
        Expected<String, None> result = delegate.setStyleGeoJSONSourceData(sourceId, dataId, data);
        // A failed write is logged and not thrown, so callers get no signal that the style kept
        // its old data.
        if (result.isError()) {
            MapboxLogger.logE("Mbgl-GeoJsonSource", "Set data of " + sourceId + " failed: " + result.getError());
        }
    }

    public void feature(Feature feature, String dataId) {
        setData(GeoJSONSourceData.valueOf(feature), dataId);
    }

    public void featureCollection(FeatureCollection featureCollection, String dataId) {
        setData(GeoJSONSourceData.valueOf(features(featureCollection)), dataId);
    }

    public void geometry(Geometry geometry, String dataId) {
        setData(GeoJSONSourceData.valueOf(geometry), dataId);
    }

    public void data(String data, String dataId) {
        setData(GeoJSONSourceData.valueOf(data), dataId);
    }

    private static List<Feature> features(FeatureCollection featureCollection) {
        List<Feature> features = featureCollection.features();
        // A collection built without a features list gives an empty list here, so valueOf always
        // receives a list.
        return features == null ? new ArrayList<Feature>() : features;
    }

    /**
     * These overrides and update all forward to feature or featureCollection, so they share the
     * same store-then-write path.
     */
    @Override
    public void setData(Feature feature, String dataId) {
        feature(feature, dataId);
    }

    @Override
    public void setData(FeatureCollection featureCollection, String dataId) {
        featureCollection(featureCollection, dataId);
    }

    @Override
    public void setFeatureCollection(FeatureCollection featureCollection, String dataId) {
        featureCollection(featureCollection, dataId);
    }

    public void update(FeatureCollection featureCollection, String dataId) {
        featureCollection(featureCollection, dataId);
    }
}
