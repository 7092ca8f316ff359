package unnamed;

import android.content.DialogInterface;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.List;

import kotlin.Unit;

/**
 * The buttons of the choice dialog opened on a direct-to search result. kind 0 shows the result
 * on the map, 1 flies direct to it, and 2 creates a user waypoint at it. The item is a
 * UserWaypoint or a DataModel, and the search dialog is closed first in every case.
 */
public final class DirectChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final DirectSearchFragment fragment;
    public final Object item;

    public DirectChoiceListener(DirectSearchFragment fragment, Object item, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    /** Always kind 2: creates a user waypoint at the item. */
    public DirectChoiceListener(Object item, DirectSearchFragment fragment) {
        this(fragment, item, 2);
    }

    /** A user waypoint by its name, anything else as its code, a space and its label. */
    public static String nameOf(Object item) {
        if (item instanceof UserWaypoint) {
            return ((UserWaypoint) item).getName();
        }
        DataModel data = (DataModel) item;
        return FormatHelper.concatThree(data.getCode(), " ", data.getLabel());
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = (MainActivity) fragment.requireActivity();
        Point point = DirectSearchFragment.toPoint(item);
        fragment.dismiss();
        switch (kind) {
            case 0:
                // A null zoom keeps the current zoom.
                activity.moveCameraTo(point, null);
                return;
            case 1:
                // The route is replaced by a single leg from the current position to the item,
                // and that leg's end becomes the active point; RouteLineCallback draws the leg,
                // shows the profile and frames the camera on it.
                Point from = GeoUtils.pointFromLocation(CompassSensor.lastLocation);
                NavManager.reset(false);
                NavManager.addPoint(from);
                NavManager.addPoint(point);
                NavManager.renamePoint(NavManager.getLastPointIndex(), nameOf(item));
                NavManager.selectedIndex = NavManager.getLastPointIndex();
                activity.updateLocationLeash();
                new RouteLineCallback(activity, from, point).invoke(Unit.INSTANCE);
                return;
            default: {
                UserWaypoint waypoint = new UserWaypoint();
                waypoint.setName(nameOf(item));
                waypoint.setLat(point.latitude());
                waypoint.setLon(point.longitude());
                List<String> types = FilterPrefs.getAllTypes();
                // Falls back to "POI" when no waypoint types exist, otherwise uses the first type.
                waypoint.setType(types.isEmpty() ? "POI" : types.get(0));
                UserWaypointDialog waypointDialog = new UserWaypointDialog();
                waypointDialog.originalWaypoint = waypoint;
                waypointDialog.pendingCallback = activity;
                waypointDialog.show(activity.getSupportFragmentManager(), "UWDialog");
                return;
            }
        }
    }
}
