package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mapbox.geojson.Point;
import com.mapbox.maps.ScreenCoordinate;

import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * Touch listener of the map view, picked by kind. Kind 0 (the usual one) hands every touch to the
 * activity's gesture detector, for double taps, and lets the map handle it too. Kind 1 is set
 * while a navigation point picked by a long press is dragged: the point follows the finger, and
 * on release kind 0 is put back and, if the point moved, the route is recalculated and saved.
 */
public final class ActionListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final int kind;

    public ActionListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity activity = this.activity;
        if (this.kind == 0) {
            activity.gestureDetector.onTouchEvent(event);
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // The moved point shows the drag icon until the finger is lifted.
                NavManager.previousIndex = NavManager.selectedIndex;
                Point point = activity.mapView.getMapboxMap().coordinateForPixel(new ScreenCoordinate(event.getX(), event.getY()));
                activity.updateNavigationPoint(point);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                view.setOnTouchListener(activity.getActionListener());
                // A point lifted without being moved leaves the route as it was.
                if (NavManager.previousIndex != -1) {
                    NavManager.previousIndex = -1;
                    int index = NavManager.selectedIndex;
                    // The segments ending and starting at the moved point get new elevations.
                    NavManager.markElevationToUpdate(index - 1);
                    NavManager.markElevationToUpdate(index);
                    NavManager.recalculate();
                    NavManager.saveNavigation(NavManager.getNavigation(), false, true);
                    activity.updateNavigationLayers();
                }
                return true;
            }
            default:
                return true;
        }
    }
}
