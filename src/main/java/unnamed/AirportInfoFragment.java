/*
 * Fills the page once its view exists, taking the airport from the parent AirportDialog. The
 * coordinates are always shown. The distance and bearing line appears only when there is a
 * location, and the same position, or null, is passed to both weather views. Each weather view
 * stays hidden unless a report's code equals the airport code. The frequency list is built last
 * from a DatabaseManager.getServices query.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Taf;
import fr.alvatix.sdvfrnext.ui.WeatherView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Information tab of AirportDialog: the airport's position, its distance and magnetic bearing from
 * the own position once there is a fix, the METAR and TAF issued for its code, and its frequencies
 * from the region databases (InfoListAdapter).
 */
public final class AirportInfoFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_airport_infos, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // The parent fragment must be an AirportDialog, or this cast throws.
        Airport airport = ((AirportDialog) getParentFragment()).airport;
        // The first point of the airport geometry stands for the airport in the coordinates, the
        // distance and the bearing.
        Point position = GeoUtils.firstPoint(airport.getGeom());
        ((TextView) view.findViewById(R.id.lblAirportLatitude)).setText(MiscHelpers.formatCoordinate(position.latitude(), true, null));
        ((TextView) view.findViewById(R.id.lblAirportLongitude)).setText(MiscHelpers.formatCoordinate(position.longitude(), false, null));
        // Without a location, own is null: the from label keeps its layout visibility and the
        // weather views are bound with null.
        Point own = CompassSensor.hasLocation() ? GeoUtils.pointFromLocation(CompassSensor.location) : null;
        if (own != null) {
            TextView from = view.findViewById(R.id.lblAirportFrom);
            // The distance is measured in nautical miles and converted to the user's unit.
            double distance = UnitConverter.convertDistance(GeoUtils.vincentyDistance(own, position), "NM", null);
            // A distance of 12.34 shows as 12.3, and a bearing of 5.4 is zero padded to 005°.
            from.setText(String.format(Locale.US, "%.1f %s / %03.0f°", distance, UnitConverter.getDistanceUnit(), GeoUtils.bearing(own, position, true)));
            from.setVisibility(View.VISIBLE);
        }
        // Only the first METAR with a matching code is shown; the loop stops there.
        for (Metar metar : (List<Metar>) DataManager.metarList) {
            if (metar.getCode().equals(airport.getCode())) {
                WeatherView metarView = view.findViewById(R.id.airportMetarView);
                metarView.bindStation(metar, own);
                metarView.setVisibility(View.VISIBLE);
                break;
            }
        }
        for (Taf taf : (List<Taf>) DataManager.tafList) {
            if (taf.getCode().equals(airport.getCode())) {
                WeatherView tafView = view.findViewById(R.id.airportTafView);
                tafView.bindStation(taf, own);
                tafView.setVisibility(View.VISIBLE);
                break;
            }
        }
        RecyclerView frequencies = view.findViewById(R.id.airportFrequenciesRecyclerView);
        frequencies.setLayoutManager(new LinearLayoutManager(frequencies.getContext()));
        // The services are looked up from both the airport's geometry and its code, and shown with
        // InfoListAdapter kind 0.
        frequencies.setAdapter(new InfoListAdapter(DatabaseManager.getServices(airport.getGeom(), airport.getCode(), new ArrayList<String>(), true), 0));
    }
}
