package unnamed;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;

/**
 * Callbacks a map component receives: map attach and detach, start, style load, center, zoom and
 * scale changes, size changes, layer and source updates and raw Values, plus an isActive query.
 */
public interface MapListener {
    void onCenterChanged(Point center);

    void onLayerUpdated(int layerIndex, float verticalFactor, Float horizontalFactor);

    void onMapAttached(MapboxMap map);

    void onDetached();

    void onSizeChanged(int width, int height);

    void onSourceChanged(SolverCache source);

    void onValue(Value value);

    boolean isActive();

    void onStart();

    void onStyleLoaded(Style style);

    void onZoomChanged(double zoomDelta);

    void onScaleChanged(float scaleFactor);
}
