/*
 * Immutable bundle of a Mapbox map with its telemetry and geofencing-consent objects; the
 * constructor takes telemetry before consent.
 */
package unnamed;

import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.geofencing.MapGeofencingConsent;
import com.mapbox.maps.module.MapTelemetry;

public final class MapComponents {
    public final MapboxMap map;
    public final MapGeofencingConsent geofencingConsent;
    public final MapTelemetry telemetry;

    public MapComponents(
            MapboxMap map,
            MapTelemetry telemetry,
            MapGeofencingConsent geofencingConsent
    ) {
        this.map = map;
        this.telemetry = telemetry;
        this.geofencingConsent = geofencingConsent;
    }
}
