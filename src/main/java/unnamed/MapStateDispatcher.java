/*
 * Holds listener sets and lifecycle observers for a map and fans state out to them.
 * dispatchCameraState gives each camera listener the center, padding, zoom, pitch and bearing of
 * one CameraState. setLifecycleState records a new state and calls onStart or onStop on the
 * LifecycleAware observers.
 */
package unnamed;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.EdgeInsets;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MapStateDispatcher {
    public final MapBindings host;
    public int lifecycleState;
    /**
     * Insertion-ordered, so lifecycle callbacks reach observers in the order they were added.
     */
    public final LinkedHashMap lifecycleObservers = new LinkedHashMap();
    /**
     * Copy-on-write sets let dispatch iterate over a snapshot, so listeners may add or remove
     * themselves during a callback without ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet cameraListeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet moveListeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet idleListeners = new CopyOnWriteArraySet();
    public final CopyOnWriteArraySet styleListeners = new CopyOnWriteArraySet();
    public MapSurface surface = null;
    public NoOpListener renderer = null;

    public MapStateDispatcher(MapBindings mapBindings) {
        this.host = mapBindings;
        this.lifecycleState = 2;
    }

    public final void dispatchCameraState(CameraState cameraState) {
        Iterator it = this.cameraListeners.iterator();
        while (it.hasNext()) {
            CameraChangeListener listener = (CameraChangeListener) it.next();
            Point center = cameraState.getCenter();
            // center and padding are null-checked for every listener; a null value throws before
            // that listener is called.
            center.getClass();
            double zoom = cameraState.getZoom();
            double pitch = cameraState.getPitch();
            double bearing = cameraState.getBearing();
            EdgeInsets padding = cameraState.getPadding();
            padding.getClass();
            listener.onCameraChanged(center, padding, zoom, pitch, bearing);
        }
    }

    public final void setLifecycleState(int i2) {
        // Setting the same state again is a no-op, so repeated calls never send duplicate onStart
        // or onStop.
        if (i2 != this.lifecycleState) {
            this.lifecycleState = i2;
            int decrement = Util.decrement(i2);
            LinkedHashMap linkedHashMap = this.lifecycleObservers;
            // The result of Util.decrement selects the callback: 0 calls onStart, 1 calls onStop,
            // and any other value only records the state. The new state is stored first, so an
            // observer reading it during the callback sees the new value.
            if (decrement == 0) {
                Iterator it = linkedHashMap.values().iterator();
                while (it.hasNext()) {
                    ComponentInitializer componentInitializer = (ComponentInitializer) it.next();
                    if (componentInitializer instanceof LifecycleAware) {
                        ((LifecycleAware) componentInitializer).onStart();
                    }
                }
                return;
            }
            if (decrement != 1) {
                return;
            }
            Iterator it2 = linkedHashMap.values().iterator();
            while (it2.hasNext()) {
                ComponentInitializer componentInitializer2 = (ComponentInitializer) it2.next();
                if (componentInitializer2 instanceof LifecycleAware) {
                    ((LifecycleAware) componentInitializer2).onStop();
                }
            }
        }
    }
}
