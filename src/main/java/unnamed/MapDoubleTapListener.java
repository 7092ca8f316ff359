/*
 * Handles gestures on the main map, where only a double tap does any work. Unless that tap just
 * closes the circle menu, its screen position becomes a geographic point. The rendered features of
 * the dynamic NOTAM and SIGMET fill layers at that spot are then queried. The results go to a
 * MultiTask callback together with a new TappedAreaDialogFragment that carries the tapped point.
 * Every gesture callback returns true, so each event is consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.RenderedQueryGeometry;
import com.mapbox.maps.RenderedQueryOptions;
import com.mapbox.maps.ScreenCoordinate;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.ArrayList;

public final class MapDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    public final MainActivity activity;

    public MapDoubleTapListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        int flags = MainActivity.DEFAULT_FLAGS;
        // A double tap that closes the circle menu is consumed and queries nothing.
        if (activity.hideCircleMenu()) {
            return true;
        } else {
            // The touch position in view pixels becomes a map coordinate and then a pixel again,
            // so the query uses the pixel that the map itself reports for that point.
            ScreenCoordinate coordinate = new ScreenCoordinate(event.getX(), event.getY());
            MapView mapView = activity.mapView;
            if (mapView != null) {
                Point point = mapView.getMapboxMap().coordinateForPixel(coordinate);
                ArrayList<String> layerIds = new ArrayList<>();
                // Only these two layer ids are searched, and a null filter keeps every feature
                // found in them.
                layerIds.add("dynamic_graphical_notam_fill");
                layerIds.add("dynamic_sigmet_fill");
                RenderedQueryOptions options = new RenderedQueryOptions(layerIds, null);
                mapView = activity.mapView;
                if (mapView != null) {
                    ScreenCoordinate pixel = mapView.getMapboxMap().pixelForCoordinate(point);
                    TappedAreaDialogFragment notamDialog = new TappedAreaDialogFragment();
                    notamDialog.tapPoint = point;
                    mapView = activity.mapView;
                    if (mapView != null) {
                        // The query runs asynchronously, and the MultiTask built with 7 and the
                        // activity receives the features along with the dialog.
                        mapView.getMapboxMap().queryRenderedFeatures(new RenderedQueryGeometry(pixel), options, new MultiTask(notamDialog, 7, activity));
                        return true;
                    } else {
                        // Each null check on mapView ends here, with a missing map view reported
                        // as an uninitialized property rather than a null pointer.
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mapView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mapView");
                throw null;
            }
        }
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return true;
    }
}
