/*
 * Shows the reporting frequency of the navigation point chosen in the parent dialog, with a list
 * of radio frequencies found around it. onViewCreated finds the point by the dialog's index and
 * gathers frequencies first from the controlled airspaces around it, then from nearby airports. It
 * drops repeats by frequency id and gives the list to an adapter whose click handler gets the same
 * index.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.Frequency;
import fr.alvatix.sdvfrnext.models.NavigationPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class NavPointFrequencyFragment extends BaseFragment {

    public TextInputEditText editFrequency;
    public RecyclerView frequencyList;
    public NavigationPoint navPoint;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_nav_point_freq, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        editFrequency = view.findViewById(R.id.edtReportFreq);
        frequencyList = view.findViewById(R.id.freqView);

        // The parent fragment must be a NavPointDialog; its pointIndex selects the point and is
        // passed on to the text watcher and the click handler.
        NavPointDialog dialog = (NavPointDialog) getParentFragment();
        int tabIndex = dialog.pointIndex;

        navPoint = NavManager.getPoint(tabIndex);

        List<FrequencyEntry> allFrequencies = new ArrayList<>();

        // Frequencies of the airspaces containing the point, when the point is not below their lower limit
        Point position = Point.fromLngLat(navPoint.getLon(), navPoint.getLat());
        // fromLngLat above takes longitude first.
        List<Airspace> airspaces = DatabaseManager.getAirspaces(GeoUtils.toGeometry(position),
                ListUtils2.listOf(new String[]{"CTR", "CTA", "TMA", "SIV"}));
        for (Airspace airspace : airspaces) {
            Integer lowerLimitMsl = airspace.getLowerLimitMsl();
            // An airspace with no lower limit counts as starting at 0, so it is skipped only for a
            // point below 0.
            if (navPoint.getAlt() < (lowerLimitMsl != null ? lowerLimitMsl : 0)) {
                continue;
            }
            List<Frequency> frequencies = (List<Frequency>) ByteUtils.resolveFrequencies(airspace,
                    ByteUtils.locatePart(airspace, false, navPoint.toGeojsonPoint()));
            for (Frequency frequency : frequencies) {
                // Linear scan of everything gathered so far. Only the first entry for an id is
                // kept, so an airspace label wins over an airport label for the same frequency.
                if (allFrequencies.stream().anyMatch(e -> Objects.equals(e.frequency.getId(), frequency.getId()))) {
                    continue;
                }
                allFrequencies.add(new FrequencyEntry(frequency, airspace.toString()));
            }
        }

        // Frequencies of the airports within 10 NM
        List<Airport> airports = DatabaseManager.getAirportsNear(navPoint.getLat(), navPoint.getLon(), 18520.0);
        for (Airport airport : airports) {
            List<Frequency> frequencies = DatabaseManager.getServices(airport.getGeom(), airport.getCode(),
                    ListUtils2.listOf(new String[]{"GND", "TWR", "RDO", "CTF", "AIR", "UNI", "INF", "ATI"}), false);
            for (Frequency frequency : frequencies) {
                if (allFrequencies.stream().anyMatch(e -> Objects.equals(e.frequency.getId(), frequency.getId()))) {
                    continue;
                }
                // Airport entries are labelled with the airport code and the frequency's service,
                // joined by a space.
                allFrequencies.add(new FrequencyEntry(frequency, Util.concatThree(airport.getCode(), " ", frequency.getService())));
            }
        }

        editFrequency.setText(navPoint.getFrequency());
        // The watcher is attached after setText, so filling in the stored frequency does not
        // trigger it.
        editFrequency.addTextChangedListener(new FrequencyTextWatcher(tabIndex, 0));


        frequencyList.setLayoutManager(new LinearLayoutManager(frequencyList.getContext()));

        Context context = requireContext();
        // Adds the divider only when the list has no decoration yet, so a second pass over the
        // same list does not stack dividers.
        if (frequencyList.getItemDecorationCount() == 0) {
            DividerDecoration divider = new DividerDecoration(context);
            divider.setDrawable(context.getDrawable(R.drawable.divider_list));
            frequencyList.addItemDecoration(divider);
        }

        FrequencyClickHandler clickHandler = new FrequencyClickHandler(tabIndex, this);
        FrequencyAdapter adapter = new FrequencyAdapter(allFrequencies, clickHandler, 3);
        frequencyList.setAdapter(adapter);
    }
}
