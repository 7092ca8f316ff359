package unnamed;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

/**
 * The loaded style of a map view; see MapStyles.
 */
public final class MapViewUtils {
    private MapViewUtils() {
    }

    public static Style getStyle(MapView mapView) {
        return MapStyles.requireStyle(mapView);
    }

    public static Style requireStyle(MapView mapView) {
        return MapStyles.requireStyle(mapView);
    }
}
