/*
 * Bundles a featureset feature with a FeatureStateCallback so that one object serves as both an
 * Expected.Action and a QueryFeatureStateCallback; each run passes both, along with its payload,
 * to a static MapboxMap method.
 */
package unnamed;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.QueryFeatureStateCallback;
import com.mapbox.maps.interactions.FeatureStateCallback;
import com.mapbox.maps.interactions.FeaturesetFeature;

public final class FeatureStateAction implements Expected.Action, QueryFeatureStateCallback {
    public final FeatureStateCallback callback;
    public final FeaturesetFeature feature;

    public FeatureStateAction(FeaturesetFeature feature, FeatureStateCallback callback) {
        this.callback = callback;
        this.feature = feature;
    }

    @Override
    public void run(Expected<String, Value> value) {
        MapboxMap.j(this.callback, this.feature, value);
    }

    @Override
    public void run(Object value) {
        // A payload that is not a Value throws ClassCastException here.
        MapboxMap.q(this.callback, this.feature, (Value) value);
    }
}
