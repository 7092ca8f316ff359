/*
 * Holds one MapboxMap under several delegate roles, plus its controller, indoor manager and a
 * deferred callback built from a map initializer.
 */
package unnamed;

import com.mapbox.maps.IndoorManager;
import com.mapbox.maps.MapController;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.geofencing.MapGeofencingConsent;
import com.mapbox.maps.module.MapTelemetry;

public final class MapBindings {
    public final MapboxMap map;
    public final MapboxMap styleDelegate;
    public final MapboxMap cameraDelegate;
    public final MapboxMap projectionDelegate;
    public final DeferredMapCallback deferredCallback;
    public final MapController controller;
    public final MapboxMap interactionDelegate;
    public final MapboxMap featureStateDelegate;
    public final MapboxMap transitionDelegate;
    public final IndoorManager indoorManager;

    public MapBindings(MapboxMap map, MapController mapController, MapTelemetry telemetry, MapGeofencingConsent mapGeofencingConsent) {
        this.map = map;
        // Style, camera, projection, interaction, feature-state and transition delegates all refer
        // to the same map instance.
        this.styleDelegate = map;
        this.cameraDelegate = map;
        this.projectionDelegate = map;
        // The initializer receives this while controller, the last three delegates and
        // indoorManager are still null.
        MapInitializer m = new MapInitializer(this, telemetry, mapGeofencingConsent, 1);
        this.deferredCallback = new DeferredMapCallback(m);
        this.controller = mapController;
        this.interactionDelegate = map;
        this.featureStateDelegate = map;
        this.transitionDelegate = map;
        // The indoor manager is fetched once here and kept for the object's lifetime.
        this.indoorManager = map.getIndoor();
    }
}
