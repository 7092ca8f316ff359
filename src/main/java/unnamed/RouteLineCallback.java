/*
 * Redraws the navigation layers, shows the navigation profile, and fits the map camera to the
 * straight line between two stored points.
 */
package unnamed;

import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import kotlin.Unit;

public final class RouteLineCallback implements ActionFunction2 {
    public final MainActivity activity;
    public final Point startPoint;
    public final Point endPoint;

    public RouteLineCallback(MainActivity mainActivity, Point point, Point point2) {
        this.activity = mainActivity;
        this.startPoint = point;
        this.endPoint = point2;
    }

    @Override
    public Object invoke(Object unit) {
        // Throws NullPointerException on a null argument; the argument is otherwise ignored.
        unit.getClass();
        MainActivity mainActivity = this.activity;
        mainActivity.updateNavigationLayers();
        mainActivity.setProfileNavVisible(true);
        // Longitude-latitude line from startPoint to endPoint, used only to frame the camera.
        LineString geo = LineString.fromLngLats(ListFactory.listOf(new Point[]{this.startPoint, this.endPoint}));
        geo.getClass();
        mainActivity.fitCameraToGeometry(geo);
        return Unit.INSTANCE;
    }
}
