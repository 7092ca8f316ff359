/*
 * Handles a tap on one aircraft station row, and the action code given at construction picks the
 * effect. Action 0 shows a StationDialogFragment for the station, action 1 drops it from the
 * adapter's selection only, and any other value drops it from both the selection and the station
 * list. Lookups use equals, so a station that is not in the lists causes no notification.
 */
package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.List;
import androidx.fragment.app.FragmentManager;

public final class AircraftStationClickListener implements View.OnClickListener {
    public final int action;
    public final AircraftStationAdapter adapter;
    public final AircraftStation station;

    public AircraftStationClickListener(AircraftStationAdapter adapter, AircraftStation station, int action) {
        this.action = action;
        this.adapter = adapter;
        this.station = station;
    }

    @Override
    public final void onClick(View v) {
        AircraftStation station = this.station;
        AircraftStationAdapter adapter = this.adapter;
        switch (action) {
            case 0: {
                AircraftFormActivity activity = adapter.activity;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // The fixed tag lets a second tap while the dialog is showing find it and skip
                // creating a duplicate.
                if (fragmentManager.findFragmentByTag("AircraftStationDialog") == null) {
                    StationDialogFragment stationDialogFragment = new StationDialogFragment();
                    stationDialogFragment.station = station;
                    stationDialogFragment.show(fragmentManager, "AircraftStationDialog");
                }
                break;
            }
            case 1: {
                List<AircraftStation> selected = adapter.selected;
                selected.remove(station);
                List<AircraftStation> stations = adapter.stations;
                // In this branch the station stays in stations, and its position is only used to
                // notify the adapter; -1 (not found) skips the notification.
                int position = stations.indexOf(station);
                if (position != -1) {
                    adapter.notifyStationRemoved(position);
                }
                break;
            }
            default: {
                List<AircraftStation> selected = adapter.selected;
                selected.remove(station);
                List<AircraftStation> stations = adapter.stations;
                // The index is read before the removal, so the notification gets the position the
                // station held.
                int position = stations.indexOf(station);
                if (position != -1) {
                    stations.remove(position);
                    adapter.notifyStationRemovedFromList(position);
                }
                break;
            }
        }
    }
}
