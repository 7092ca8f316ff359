/*
 * Fans a map Point out to every listener in the registry's copy-on-write set; iteration runs over
 * a snapshot, so adding or removing listeners during dispatch does not disturb the loop.
 */
package unnamed;

import com.mapbox.geojson.Point;

import java.util.concurrent.CopyOnWriteArraySet;

public final class PointDispatcher {
    public final ObserverRegistry hub;

    public PointDispatcher(ObserverRegistry hub) {
        this.hub = hub;
    }

    public final void dispatch(Point point) {
        for (PointDispatcher listener : (CopyOnWriteArraySet<PointDispatcher>) this.hub.listeners) {
            listener.dispatch(point);
        }
    }
}
