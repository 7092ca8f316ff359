/*
 * Binds each recorded trace to a row and handles its buttons. A full bind fills the texts, sets
 * the eye icon from isDisplayed and resets the row to its normal layout; a bind with the TRUE
 * payload only swaps in the cancel and delete layout. Showing, hiding and deleting go through
 * setDisplayed, which keeps TraceRegistry.displayedTraces in step with each trace's displayed
 * flag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The recorded traces. A row shows departure and arrival, the UTC start, a button that shows or
 * hides the trace on the map and one that exports it; a swiped row (payload TRUE) shows cancel
 * and delete. onDelete holds the TracesFragment.
 */
public final class TraceAdapter extends AdapterBase {
    /**
     * The list passed in, not a copy: a delete removes its entry here, so the caller's list
     * shrinks too.
     */
    public ArrayList items;
    public final ClickCallback onDelete;

    public TraceAdapter(ArrayList items, ClickCallback onDelete) {
        this.items = items;
        this.onDelete = onDelete;
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace, parent, false);
        return new ViewHolderBase(view) {
        };
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        View row = holder.itemView;
        Trace trace = (Trace) this.items.get(position);
        TracesFragment fragment = (TracesFragment) this.onDelete.owner;
        ((TextView) row.findViewById(R.id.lblTraceRoute)).setText(trace.getDeparture() + " - " + trace.getArrival());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // Start times print in UTC whatever the device zone, so a start time of 0 ms shows as
        // 1970-01-01 00:00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        ((TextView) row.findViewById(R.id.lblTraceDate)).setText(format.format(new Date(trace.getStartTime())));
        ImageButton display = row.findViewById(R.id.btnTraceDisplay);
        display.setImageResource(trace.isDisplayed() ? R.drawable.ic_visibility : R.drawable.ic_visibility_off);
        display.setOnClickListener(v -> {
            setDisplayed(trace, !trace.isDisplayed());
            // The holder's position is read at click time, as the bound position can be stale once
            // rows above are removed.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
        row.findViewById(R.id.btnTraceExport).setOnClickListener(v -> TracesFragment.showExportDialog(fragment, trace));
        // A full bind always restores the trace layout, so a recycled holder or a cancelled swipe
        // comes back as a normal row.
        row.findViewById(R.id.llyTrace).setVisibility(View.VISIBLE);
        row.findViewById(R.id.llySwipe).setVisibility(View.GONE);
        ((Button) row.findViewById(R.id.btnCancel)).setOnClickListener(v -> notifyItemChanged(holder.getBindingAdapterPosition()));
        ((Button) row.findViewById(R.id.btnDelete)).setOnClickListener(v -> {
            // The trace leaves the map before it is soft-deleted; the flag is written as an update
            // (kind 1), then the sync is requested with no trace given.
            setDisplayed(trace, false);
            trace.setSoftDeleted(true);
            TraceRegistry.saveTrace(trace, 1);
            SynchronizationManager.requestTracesSynchronization(false, null);
            // The position is taken once, before removal, so the list and the notification use the
            // same index.
            int at = holder.getBindingAdapterPosition();
            this.items.remove(at);
            notifyItemRemoved(at);
        });
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position, List payloads) {
        // Only the two layouts swap here; texts and listeners stay as the last full bind set them.
        if (payloads.contains(Boolean.TRUE)) {
            holder.itemView.findViewById(R.id.llyTrace).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.llySwipe).setVisibility(View.VISIBLE);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /** The map draws the traces of TraceRegistry.displayedTraces; they are matched by local id. */
    private static void setDisplayed(Trace trace, boolean displayed) {
        trace.setDisplayed(displayed);
        Iterator iterator = TraceRegistry.displayedTraces.iterator();
        while (iterator.hasNext()) {
            if (((Trace) iterator.next()).getLocalId().equals(trace.getLocalId())) {
                iterator.remove();
            }
        }
        if (displayed) {
            TraceRegistry.displayedTraces.add(trace);
        }
    }
}
