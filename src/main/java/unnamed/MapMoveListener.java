package unnamed;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.maps.plugin.gestures.OnMoveListener;

import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * While the map is dragged the scale and the auto-map layers follow it; when the drag ends the
 * circle menu closes and a camera snapshot looks for geo maps in view.
 */
public final class MapMoveListener implements OnMoveListener {
    public final MainActivity activity;

    public MapMoveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMoveBegin(MoveGestureDetector detector) {
    }

    @Override
    public final boolean onMove(MoveGestureDetector detector) {
        this.activity.updateScaleView();
        this.activity.updateMapLayers();
        // false lets the map pan.
        return false;
    }

    @Override
    public final void onMoveEnd(MoveGestureDetector detector) {
        this.activity.hideCircleMenu();
        this.activity.startCameraSnapshot();
    }
}
