package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.ui.CoordKeyboardView;

/**
 * The coordinates page of UserWaypointDialog: the coordinate keypad, opened on the position of the
 * dialog's copy of the waypoint. What a field reads as goes into the copy; a field that reads as
 * no coordinate, such as "999", is refused with an error and the copy has the waypoint's own
 * value again.
 */
public final class UwCoordinatesPage extends BaseFragment implements KeyboardCallback {
    public CoordKeyboardView keyboard;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_uw_coordinates, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        UserWaypoint waypoint = ((UserWaypointDialog) getParentFragment()).getCopiedWaypoint();
        keyboard = view.findViewById(R.id.coordKeyboardUw);
        keyboard.latitude = waypoint.getLat();
        keyboard.longitude = waypoint.getLon();
        keyboard.refreshDisplay();
        keyboard.callback = this;
    }

    @Override
    public final void onCoordinateTyped(boolean latitude, Double value) {
        UserWaypointDialog dialog = (UserWaypointDialog) getParentFragment();
        TextInputLayout field = keyboard.findViewById(latitude ? R.id.edlKeyboardLat : R.id.edlKeyboardLon);
        field.setError(value == null ? getString(R.string.invalidCoordinate) : null);
        if (latitude) {
            dialog.getCopiedWaypoint().setLat(value != null ? value : dialog.getOriginalWaypoint().getLat());
        } else {
            dialog.getCopiedWaypoint().setLon(value != null ? value : dialog.getOriginalWaypoint().getLon());
        }
    }
}
