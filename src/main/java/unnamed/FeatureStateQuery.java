/*
 * Adapts a feature-state callback and featureset descriptor to two callback interfaces, forwarding
 * each incoming result to static MapboxMap helpers together with the stored pair.
 */
package unnamed;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.Value;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.QueryFeatureStateCallback;
import com.mapbox.maps.interactions.FeatureStateCallback;
import com.mapbox.maps.interactions.TypedFeaturesetDescriptor;

public final class FeatureStateQuery implements Expected.Action, QueryFeatureStateCallback {

    public final FeatureStateCallback callback;
    public final TypedFeaturesetDescriptor descriptor;

    public FeatureStateQuery(FeatureStateCallback callback, TypedFeaturesetDescriptor descriptor) {
        this.callback = callback;
        this.descriptor = descriptor;
    }

    @Override
    public final void run(Object obj) {
        TypedFeaturesetDescriptor descriptor = this.descriptor;
        // The incoming object is cast to Value, so any other type throws ClassCastException.
        Value result = (Value) obj;
        MapboxMap.h(this.callback, descriptor, result);
    }

    @Override
    public final void run(Expected expected) {
        // This form hands over the whole Expected, unopened.
        MapboxMap.b(this.callback, this.descriptor, expected);
    }
}
