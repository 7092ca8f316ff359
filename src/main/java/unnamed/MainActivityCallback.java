/*
 * Turns one callback into a MainActivity action picked by switching_field: most values refresh the
 * navigation layers and set the profile navigation visibility, 1 eases the map camera to the given
 * CameraOptions, 2 adds a map layer for each GeoMap in a list, 3 calls updateRecordedTraces(true)
 * and 5 calls toggleUserWaypointLayer.
 */
package unnamed;

import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.GeoMap;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback class for several events, chosen by switching_field. obj must be of the type that
 * branch casts to, or a ClassCastException is thrown. Every branch returns Unit.INSTANCE.
 */
public final class MainActivityCallback implements ActionFunction2 {
    /**
     * The activity every branch acts on; it is not null-checked here, so a null activity fails at
     * the first call on it.
     */
    public final MainActivity activity;
    /**
     * Fixed at construction, so one instance always takes the same branch; any value outside 0 to
     * 10, negative ones included, falls into the default.
     */
    public final int switching_field;

    public MainActivityCallback(MainActivity mainActivity, int i) {
        this.switching_field = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.switching_field;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0: {
                Unit value = (Unit) obj;
                int flag = MainActivity.DEFAULT_FLAGS;
                // A null obj passes the cast but throws NullPointerException here, before any
                // activity method runs; every branch makes the same check first.
                value.getClass();
                mainActivity.updateNavigationLayers();
                mainActivity.setProfileNavVisible(true);
                return unit;
            }
            case 1: {
                CameraOptions options = (CameraOptions) obj;
                int flag = MainActivity.DEFAULT_FLAGS;
                options.getClass();
                MapView mapView = mainActivity.mapView;
                // If mapView has not been set yet, this branch throws
                // UninitializedPropertyAccessException naming mapView; the throw null after it is
                // never reached, since that call always throws.
                if (mapView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapView");
                    throw null;
                }
                // The easing is started inside the camera animations plugin callback, with options
                // captured by the lambda and the activity's animationOptions as the third
                // argument.
                mapView.getMapboxMap().cameraAnimationsPlugin(plugin -> plugin.easeTo(options, null, mainActivity.animationOptions));
                return unit;
            }
            case 2: {
                List list = (List) obj;
                int flag = MainActivity.DEFAULT_FLAGS;
                list.getClass();
                // Elements are cast to GeoMap one at a time, so a list with another type throws
                // ClassCastException partway, after earlier layers were already added; an empty
                // list adds nothing.
                for (GeoMap map : (List<GeoMap>) list) {
                    mainActivity.addGeoMapLayer(map);
                }
                return unit;
            }
            case 3: {
                Unit value = (Unit) obj;
                int flag = MainActivity.DEFAULT_FLAGS;
                value.getClass();
                // Only the recorded traces are refreshed; the navigation layers and profile
                // visibility stay as they are.
                mainActivity.updateRecordedTraces(true);
                return unit;
            }
            case 4: {
                Unit value = (Unit) obj;
                int flag = MainActivity.DEFAULT_FLAGS;
                value.getClass();
                mainActivity.updateNavigationLayers();
                // Same as case 0 except that setProfileNavVisible gets false.
                mainActivity.setProfileNavVisible(false);
                return unit;
            }
            case 5: {
                Unit value = (Unit) obj;
                int flag = MainActivity.DEFAULT_FLAGS;
                value.getClass();
                // Toggles rather than sets, so each call flips the waypoint layer relative to its
                // current state.
                mainActivity.toggleUserWaypointLayer();
                return unit;
            }
            case 6: {
                Unit value = (Unit) obj;
                int flag = MainActivity.DEFAULT_FLAGS;
                value.getClass();
                mainActivity.updateNavigationLayers();
                mainActivity.setProfileNavVisible(true);
                return unit;
            }
            // Cases 6 to 10 and the default all do what case 0 does: redraw the route, then
            // setProfileNavVisible(true).
            case 7: {
                ((Unit) obj).getClass();
                int flag = MainActivity.DEFAULT_FLAGS;
                mainActivity.updateNavigationLayers();
                mainActivity.setProfileNavVisible(true);
                return unit;
            }
            case 8: {
                ((Unit) obj).getClass();
                int flag = MainActivity.DEFAULT_FLAGS;
                mainActivity.updateNavigationLayers();
                mainActivity.setProfileNavVisible(true);
                return unit;
            }
            case 9: {
                ((Unit) obj).getClass();
                int flag = MainActivity.DEFAULT_FLAGS;
                mainActivity.updateNavigationLayers();
                mainActivity.setProfileNavVisible(true);
                return unit;
            }
            case 10: {
                ((Unit) obj).getClass();
                int flag = MainActivity.DEFAULT_FLAGS;
                mainActivity.updateNavigationLayers();
                mainActivity.setProfileNavVisible(true);
                return unit;
            }
            default: {
                ((Unit) obj).getClass();
                int flag = MainActivity.DEFAULT_FLAGS;
                mainActivity.updateNavigationLayers();
                mainActivity.setProfileNavVisible(true);
                return unit;
            }
        }
    }
}
