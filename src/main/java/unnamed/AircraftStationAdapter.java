/*
 * Binds each station of the shared list to an item_aircraft_station row: its name, a type label
 * looked up in the stationTypes array, and its arm in the aircraft's arm unit. Whether a row shows
 * its station layout or its swipe layout depends only on whether its station is in selected. A
 * bind that carries a TRUE payload adds the station to selected before the normal bind runs. The
 * station layout, cancel and delete each get an AircraftStationClickListener built with this
 * adapter, the station and a kind from 0 to 2.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The loading stations of the aircraft form. A tap opens the station dialog; a swiped row joins
 * selected and shows cancel and delete.
 */
public final class AircraftStationAdapter extends AdapterBase {
    /**
     * Read by position on every bind, and getItemCount reports its size, so it must change
     * together with the notify calls below.
     */
    public final List<AircraftStation> stations;
    /**
     * Gives the bound rows the aircraft whose arm unit follows each arm value.
     */
    public final AircraftFormActivity activity;
    /** Stations whose row shows its cancel and delete buttons. */
    public final List<AircraftStation> selected = new ArrayList<>();

    public AircraftStationAdapter(List<AircraftStation> stations, AircraftFormActivity activity) {
        this.stations = stations;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.stations.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aircraft_station, parent, false);
        return new ViewHolderBase(view) {
        };
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        View row = holder.itemView;
        AircraftStation station = this.stations.get(position);
        // A type index past the end of this array shows an empty label instead of throwing.
        String[] types = row.getResources().getStringArray(R.array.stationTypes);
        ((TextView) row.findViewById(R.id.lblStationName)).setText(station.getName());
        ((TextView) row.findViewById(R.id.lblStationType)).setText(station.getType() < types.length ? types[station.getType()] : "");
        ((TextView) row.findViewById(R.id.lblStationArmValue)).setText(
                String.format(Locale.US, "%.2f %s", station.getArm(), this.activity.aircraft.armUnitString()));
        // Both layouts are set on every bind because recycled rows keep the visibility of the
        // station they showed before.
        boolean swiped = this.selected.contains(station);
        row.findViewById(R.id.llyStation).setVisibility(swiped ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.llySwipe).setVisibility(swiped ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.llyStation).setOnClickListener(new AircraftStationClickListener(this, station, 0));
        ((Button) row.findViewById(R.id.btnCancel)).setOnClickListener(new AircraftStationClickListener(this, station, 1));
        ((Button) row.findViewById(R.id.btnDelete)).setOnClickListener(new AircraftStationClickListener(this, station, 2));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position, List payloads) {
        // The station is added only if absent, so a repeated swipe payload leaves no duplicate in
        // selected.
        if (payloads.contains(Boolean.TRUE)) {
            AircraftStation station = this.stations.get(position);
            if (!this.selected.contains(station)) {
                this.selected.add(station);
            }
        }
        // The payload bind always falls through to the full bind, so the row switches to its swipe
        // layout at once.
        onBindViewHolder(holder, position);
    }

    /** The station left the selection: its row shows the station again. */
    public final void notifyStationRemoved(int position) {
        // The rebind reads selected, so the station must already be out of selected or the row
        // keeps its swipe layout.
        notifyItemChanged(position);
    }

    /**
     * The station must already be removed from stations, or the item count and the notified
     * removal disagree.
     */
    public final void notifyStationRemovedFromList(int position) {
        notifyItemRemoved(position);
    }
}
