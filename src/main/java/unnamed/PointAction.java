package unnamed;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import kotlin.Unit;

/**
 * Runs on the main thread once a long-pressed point was appended to the route: the map is
 * redrawn and the new last point is selected, as if it had been long-pressed itself.
 */
public final class PointAction implements ActionFunction2 {
    public final MainActivity activity;
    public final Point point;
    public final int kind;

    public PointAction(MainActivity activity, Point point, int kind) {
        this.activity = activity;
        this.point = point;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        // The map is redrawn the same way as after a point inserted on the route.
        new MainActivityCallback(activity, 0).invoke(result);
        NavManager.selectedIndex = NavManager.getLastPointIndex();
        activity.selectNavPoint(point);
        return Unit.INSTANCE;
    }
}
