package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.ui.WeatherView;

/**
 * A weather station tapped on the map: its METAR or TAF (item), with the distance from the own
 * position once there is a fix.
 */
public final class WeatherStationDialog extends BaseDialogFragment {
    public Object item;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_weather_station, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // Recreated after a configuration change without its item: nothing to show.
        if (item == null) {
            dismissInternal(true, false);
            return;
        }
        WeatherView weatherView = view.findViewById(R.id.weatherStationView);
        weatherView.bindStation(item, CompassSensor.hasLocation() ? GeoUtils.pointFromLocation(CompassSensor.location) : null);
    }

    public final void showIn(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
