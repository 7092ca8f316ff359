// Stands in for the Mapbox Maps SDK: the gestures plugin. Taps, long presses and one-finger drags on
// the map view reach the click, long-click and move listeners; a drag pans the camera and, when on, a
// double tap zooms in by one around the tapped place. Rotation and pitch gestures are not done.
package com.mapbox.maps.plugin.gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.ScreenCoordinate;

import java.util.concurrent.CopyOnWriteArraySet;

public final class GesturesPluginImpl implements GesturesPlugin {
    private final MapView mapView;
    private final GestureDetector detector;
    private final MoveGestureDetector moveDetector = new MoveGestureDetector();
    private final CopyOnWriteArraySet<OnMapClickListener> clickListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<OnMapLongClickListener> longClickListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<OnMoveListener> moveListeners = new CopyOnWriteArraySet<>();
    private GesturesSettings settings = new GesturesSettings.Builder().build();
    private boolean moving;

    public GesturesPluginImpl(MapView mapView) {
        this.mapView = mapView;
        this.detector = new GestureDetector(mapView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                Point point = pointAt(event);
                for (OnMapClickListener listener : clickListeners) {
                    if (listener.onMapClick(point)) {
                        break;
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                Point point = pointAt(event);
                for (OnMapLongClickListener listener : longClickListeners) {
                    if (listener.onMapLongClick(point)) {
                        break;
                    }
                }
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (!settings.getDoubleTapToZoomInEnabled()) {
                    return false;
                }
                MapboxMap map = mapView.getMapboxMap();
                // The double-tap zoom jumps in one step through setCamera, while the Mapbox plugin
                // animates it.
                map.setCamera(new CameraOptions.Builder()
                        .anchor(new ScreenCoordinate(event.getX(), event.getY()))
                        .zoom(map.getCameraState().getZoom() + 1.0)
                        .build());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
                if (!settings.getScrollEnabled()) {
                    return false;
                }
                // Only the focal point of the move detector is ever set here, while the Mapbox
                // plugin hands listeners a detector that tracks the whole drag.
                moveDetector.getFocalPoint().set(event.getX(), event.getY());
                if (!moving) {
                    moving = true;
                    for (OnMoveListener listener : moveListeners) {
                        listener.onMoveBegin(moveDetector);
                    }
                }
                boolean handled = false;
                for (OnMoveListener listener : moveListeners) {
                    handled |= listener.onMove(moveDetector);
                }
                // Panning stops as soon as the finger lifts, with no fling, while the Mapbox
                // plugin can let the map glide on after a quick drag.
                if (!handled) {
                    // the place under the finger follows it
                    MapboxMap map = mapView.getMapboxMap();
                    ScreenCoordinate center = map.pixelForCoordinate(map.getCameraState().getCenter());
                    Point moved = map.coordinateForPixel(new ScreenCoordinate(center.getX() + distanceX, center.getY() + distanceY));
                    map.setCamera(new CameraOptions.Builder().center(moved).build());
                }
                return true;
            }
        });
    }

    private Point pointAt(MotionEvent event) {
        return mapView.getMapboxMap().coordinateForPixel(new ScreenCoordinate(event.getX(), event.getY()));
    }

    /** Called by the map view with each of its touch events. */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (moving && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            moving = false;
            for (OnMoveListener listener : moveListeners) {
                listener.onMoveEnd(moveDetector);
            }
        }
        return handled || action == MotionEvent.ACTION_DOWN;
    }

    @Override
    public GesturesSettings getSettings() {
        return settings;
    }

    @Override
    public void setSettings(GesturesSettings settings) {
        this.settings = settings;
    }

    @Override
    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    @Override
    public void removeOnMapClickListener(OnMapClickListener listener) {
        clickListeners.remove(listener);
    }

    @Override
    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListeners.add(listener);
    }

    @Override
    public void removeOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListeners.remove(listener);
    }

    @Override
    public void addOnMoveListener(OnMoveListener listener) {
        moveListeners.add(listener);
    }

    @Override
    public void removeOnMoveListener(OnMoveListener listener) {
        moveListeners.remove(listener);
    }
}
