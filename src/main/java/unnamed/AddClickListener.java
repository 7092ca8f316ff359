/*
 * Appends a new envelope point or loading station to the aircraft being edited in the form, tells
 * the matching adapter about the inserted row and scrolls the given list to it; the station path
 * also opens the station's dialog.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;

/**
 * The add buttons of the aircraft form. list 0 appends an envelope point, any other value a
 * loading station, whose dialog then opens; the list scrolls to the new row.
 */
public final class AddClickListener implements View.OnClickListener {
    public final AircraftFormActivity activity;
    public final RecyclerView recyclerView;
    public final int list;

    public AddClickListener(AircraftFormActivity activity, RecyclerView recyclerView, int list) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        AircraftFormActivity activity = this.activity;
        Aircraft aircraft = activity.aircraft;
        int position;
        if (this.list == 0) {
            AircraftPoint point = new AircraftPoint();
            point.setLocalAircraftId(aircraft.getLocalId());
            // The size before adding is the new row's index, and its order is one more, so orders
            // count from 1: with three points, position is 3 and order 4.
            position = aircraft.getAircraftPoints().size();
            point.setOrder(position + 1);
            aircraft.getAircraftPoints().add(point);
            // Called only after the add, so the adapter's count already includes the new row.
            activity.aircraftPointAdapter.notifyItemInserted(position);
        } else {
            AircraftStation station = new AircraftStation();
            station.setLocalAircraftId(aircraft.getLocalId());
            position = aircraft.getAircraftStations().size();
            station.setOrder(position + 1);
            aircraft.getAircraftStations().add(station);
            activity.aircraftStationAdapter.notifyItemInserted(position);
            StationDialogFragment dialog = new StationDialogFragment();
            // The dialog gets the very station just added to the list, so its edits reach that
            // row.
            dialog.station = station;
            dialog.show(activity.getSupportFragmentManager(), "AircraftStationDialog");
        }
        this.recyclerView.scrollToPosition(position);
    }
}
