package unnamed;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationSegment;

import java.util.List;

import kotlin.Unit;

/**
 * Work run off the main thread behind the wait dialog. Kind 1 (the only kind) puts a point named
 * label at point into the current navigation at position index: index equal to the point count
 * appends it, a smaller one inserts it before the point that held that position.
 */
public final class WaypointRequest implements Invokable {
    public final int index;
    public final int kind;
    public final Point point;
    public final String label;

    public WaypointRequest(int index, int kind, Point point, String label) {
        this.index = index;
        this.kind = kind;
        this.point = point;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        List<NavigationPoint> points = NavManager.getNavigation().getNavigationPoints();
        NavigationPoint navigationPoint = NavigationPoint.Companion.fromLatLng(this.point);
        navigationPoint.setName(this.label);
        points.add(this.index, navigationPoint);
        int count = points.size();
        if (count > 1) {
            // segments.get(i) joins point i to point i+1: an appended point needs a segment at
            // the end, an inserted one a segment at its own position. recalculate re-links the
            // endpoints of every segment.
            int segmentIndex = this.index == count - 1 ? this.index - 1 : this.index;
            NavManager.segments.add(segmentIndex, new NavigationSegment(points.get(segmentIndex), points.get(segmentIndex + 1)));
            NavManager.markElevationToUpdate(segmentIndex - 1);
            NavManager.markElevationToUpdate(segmentIndex);
            NavManager.markElevationToUpdate(segmentIndex + 1);
        }
        NavManager.recalculate();
        return Unit.INSTANCE;
    }
}
