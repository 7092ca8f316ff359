/*
 * Adds a map point to the current navigation route. Mode 0 inserts the point at the index carried
 * in its altitude, copies the previous point's altitude, adds a segment and triggers a
 * recalculation; any other mode hands the point to NavManager.addPoint.
 */
package unnamed;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationSegment;
import kotlin.Unit;

public final class PointNavigationAction implements Invokable {

    public final int mode;
    public final Point point;

    public PointNavigationAction(Point point, int mode) {
        this.mode = mode;
        this.point = point;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Point point = this.point;
        switch (mode) {
            case 0:
                {
                    int flags = MainActivity.DEFAULT_FLAGS;
                    Navigation navigation = NavManager.navigation;
                    // The point's altitude carries the index to insert at.
                    int index = (int) point.altitude();
                    int previousIndex = index - 1;
                    NavigationPoint previous = NavManager.getPoint(previousIndex);
                    NavigationPoint inserted = NavigationPoint.Companion.fromLatLng(point);
                    // The new point takes the altitude of the one before it; inserting at index 3
                    // copies point 2's altitude.
                    inserted.setAlt(previous.getAlt());
                    // List insertion shifts later points up one, so for A,B,C with X inserted at 2
                    // the list becomes A,B,X,C.
                    NavManager.getNavigation().getNavigationPoints().add(index, inserted);
                    NavigationPoint start = NavManager.getPoint(index);
                    NavigationPoint end = NavManager.getPoint(index + 1);
                    // Links the new point to the one that now follows it, X to C in the example
                    // above.
                    NavigationSegment segment = new NavigationSegment(start, end);
                    // The segment is appended at the end of the segments list, not at the
                    // insertion index.
                    NavManager.segments.add(segment);
                    NavManager.markElevationToUpdate(index);
                    // The predecessor is also marked, since its outgoing leg now ends at the new
                    // point.
                    NavManager.markElevationToUpdate(previousIndex);
                    // Runs once after all list changes so it sees the final route.
                    NavManager.recalculate();
                    return unit;
                }
            default:
                {
                    int flags = MainActivity.DEFAULT_FLAGS;
                    Navigation navigation = NavManager.navigation;
                    NavManager.addPoint(point);
                    return unit;
                }
        }
    }
}
