/*
 * Asks DataManager once per view for the parent dialog's airport NOTAMs and shows them with
 * InfoListAdapter kind 2. The no-NOTAM label is shown only when that list is empty.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;

import java.util.List;

/**
 * NOTAM tab of AirportDialog: the airport's NOTAMs (DataManager.getNotamsForAirport), or a line
 * saying there is none.
 */
public final class AirportNotamsFragment extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_airport_notams, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // The parent must be an AirportDialog, or this cast throws.
        List notams = DataManager.getNotamsForAirport(((AirportDialog) getParentFragment()).airport);
        RecyclerView recyclerView = view.findViewById(R.id.airportNotamsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new InfoListAdapter(notams, 2));
        // An empty list still gets its adapter, so the label sits above an empty RecyclerView.
        view.findViewById(R.id.lblAirportNoNotam).setVisibility(notams.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
