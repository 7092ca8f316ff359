package unnamed;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

/**
 * Static helpers: the loaded style of a map view.
 */
public final class Helpers {
    private Helpers() {
    }

    /** The map's loaded style; fails when none is loaded yet. */
    public static Style getStyle(MapView mapView) {
        return MapStyles.requireStyle(mapView);
    }
}
