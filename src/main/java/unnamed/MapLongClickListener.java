package unnamed;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;

/**
 * A long press on the map looks for a navigation point under the finger; MultiTask kind 6 then
 * selects it for dragging, or offers the tapped place.
 */
public final class MapLongClickListener implements OnMapLongClickListener {
    public final MainActivity activity;

    public MapLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMapLongClick(Point point) {
        MainActivity mainActivity = this.activity;
        // With the in-flight setting on, long presses are ignored above 10 kt (speed is in m/s).
        if (!PrefsHelper.prefs.getBoolean("PREF_DISABLE_LONG_PRESS_IN_FLIGHT", false)
                || !(CompassSensor.lastLocation.getSpeed() * 1.94384 > 10.0d)) {
            mainActivity.hideCircleMenu();
            ArrayList<String> layerIds = new ArrayList<>();
            layerIds.add("dynamic_nav_point");
            RenderedQueryOptions options = new RenderedQueryOptions(layerIds, null);
            MapView mapView = mainActivity.mapView;
            mapView.getMapboxMap().queryRenderedFeatures(new RenderedQueryGeometry(mainActivity.getTouchBox(point)), options, new MultiTask(mainActivity, 6, point));
        }
        return true;
    }
}
