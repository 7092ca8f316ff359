/*
 * Pushes a map surface's features into the "man_tempo_airspace" style source and can then move the
 * camera to that surface's geometry. The style comes from the activity's map view on each call.
 * The source is updated only if it exists and is GeoJsonData. The camera step depends only on the
 * replaceGeometry flag given to the constructor.
 */
package unnamed;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.Style;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.List;

public final class AirspaceSourceUpdater implements ActionFunction2 {
    public final MainActivity activity;
    public final boolean replaceGeometry;

    public AirspaceSourceUpdater(MainActivity mainActivity, boolean replaceGeometry) {
        this.activity = mainActivity;
        this.replaceGeometry = replaceGeometry;
    }

    @Override
    public final Object invoke(Object obj) {
        MapSurface surface = (MapSurface) obj;
        MainActivity activity = this.activity;
        MapView mapView = activity.mapView;
        StyleSource matchedSource = null;
        Style style = Helpers.getStyle(mapView);
        if (style.styleSourceExists("man_tempo_airspace")) {
            StyleSource source = StyleSources.getSource(style, "man_tempo_airspace");
            // Any other source type is logged as a warning and leaves matchedSource null, so the
            // null check below skips the update without throwing.
            if (!(source instanceof GeoJsonData)) {
                MapboxLogger.logW("StyleSourcePlugin",
                        "Given sourceId = man_tempo_airspace is not requested type in getSourceAs.");
            } else {
                matchedSource = source;
            }
            GeoJsonData airspaceData = (GeoJsonData) matchedSource;
            // The collection is built even when the source type did not match; only the
            // setFeatureCollection call is skipped in that case.
            FeatureCollection collection = FeatureCollection.fromFeatures((List) surface.features);
            if (airspaceData != null) {
                airspaceData.setFeatureCollection(collection, "");
            }
        }
        // This runs whether or not the airspace source existed or was updated, so the camera can
        // move even when nothing was drawn.
        if (this.replaceGeometry) {
            activity.fitCameraToGeometry((Geometry) surface.geometry);
        }
        return NoResult.INSTANCE;
    }
}
