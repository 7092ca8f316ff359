package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;

/**
 * The unit spinners of the aircraft form: the chosen position is stored as the unit. unit: 0
 * speed, 1 rate, 2 consumption, 3 arm, 4 weight. Arm and weight units are shown in the point and
 * station rows, which are bound again.
 */
public final class UnitSelectedListener implements AdapterView.OnItemSelectedListener {
    public final AircraftFormActivity activity;
    public final int unit;

    public UnitSelectedListener(AircraftFormActivity activity, int unit) {
        this.activity = activity;
        this.unit = unit;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AircraftFormActivity activity = this.activity;
        Aircraft aircraft = activity.aircraft;
        switch (this.unit) {
            case 0:
                aircraft.setSpeedUnit(position);
                return;
            case 1:
                aircraft.setRateUnit(position);
                return;
            case 2:
                aircraft.setConsumptionUnit(position);
                return;
            case 3:
                aircraft.setArmUnit(position);
                break;
            default:
                aircraft.setWeightUnit(position);
                break;
        }
        if (activity.aircraftPointAdapter != null) {
            activity.aircraftPointAdapter.notifyDataSetChanged();
        }
        if (activity.aircraftStationAdapter != null) {
            activity.aircraftStationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
