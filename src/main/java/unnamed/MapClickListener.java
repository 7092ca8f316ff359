package unnamed;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;

import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * A tap on the map looks up the features under it (user waypoints, and in USER mode the navigation
 * points and weather layers).
 */
public final class MapClickListener implements OnMapClickListener {
    public final MainActivity activity;

    public MapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMapClick(Point point) {
        this.activity.queryFeaturesAt(point, ProfileMode.USER);
        return true;
    }
}
