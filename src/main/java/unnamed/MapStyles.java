package unnamed;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;

/**
 * The loaded style of a map view.
 */
public final class MapStyles {
    private MapStyles() {
    }

    /** The map's loaded style; fails when none is loaded yet. */
    public static Style requireStyle(MapView mapView) {
        Style style = mapView.getMapboxMap().getStyle();
        if (style == null) {
            throw new IllegalStateException("The map style is not loaded");
        }
        return style;
    }
}
