/*
 * Adapter over the aircraft list of AircraftsFragment: a full bind fills a row and resets it to
 * its plain content, while a partial bind whose payloads contain TRUE only swaps in the swipe
 * panel. Cancel calls a plain notifyItemChanged, which reaches the full bind and so closes the
 * panel; delete hands the aircraft to the owner and then to ListItemClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Aircraft;

import java.util.ArrayList;

/**
 * The aircraft list. A row shows the registration and the model, and marks the default aircraft;
 * a swiped row (payload TRUE) shows cancel and delete.
 */
public final class AircraftListHolder extends AdapterBase {
    public final ArrayList items;
    public final AircraftsFragment owner;

    public AircraftListHolder(ArrayList items, AircraftsFragment owner) {
        this.items = items;
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aircraft, parent, false);
        return new ViewHolderBase(view) {
        };
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        View row = holder.itemView;
        Aircraft aircraft = (Aircraft) this.items.get(position);
        ((TextView) row.findViewById(R.id.lblAircraftRegistration)).setText(aircraft.getRegistration());
        ((TextView) row.findViewById(R.id.lblAircraftModel)).setText(aircraft.getModel());
        String defaultId = PrefsHelper.getStringOrDefault("PREF_DEFAULT_AIRCRAFT", "");
        ((ImageView) row.findViewById(R.id.imgAircraftDefault)).setVisibility(defaultId.equals(aircraft.getLocalId()) ? View.VISIBLE : View.INVISIBLE);
        View content = row.findViewById(R.id.llyAircraft);
        View swipe = row.findViewById(R.id.llySwipe);
        // Holders are recycled, so a row bound after a swiped one would otherwise still show
        // cancel and delete.
        content.setVisibility(View.VISIBLE);
        swipe.setVisibility(View.GONE);
        content.setOnClickListener(new ClickHandler2(this, 1, aircraft));
        ((Button) row.findViewById(R.id.btnCancel)).setOnClickListener(v -> notifyItemChanged(holder.getBindingAdapterPosition()));
        ((Button) row.findViewById(R.id.btnDelete)).setOnClickListener(v -> {
            this.owner.deleteAircraft(aircraft);
            // The position is read at click time rather than taken from this bind, since rows may
            // have moved since then.
            new ListItemClickListener(this, aircraft, holder.getBindingAdapterPosition(), 0).onClick(v);
        });
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position, java.util.List payloads) {
        if (payloads.contains(Boolean.TRUE)) {
            holder.itemView.findViewById(R.id.llyAircraft).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.llySwipe).setVisibility(View.VISIBLE);
            return;
        }
        // Without the TRUE payload, the base adapter falls back to the full bind above.
        super.onBindViewHolder(holder, position, payloads);
    }
}
