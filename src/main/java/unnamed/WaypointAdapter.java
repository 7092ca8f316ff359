/*
 * Binds each UserWaypoint of items to a UwViewHolder row and wires its tap, cancel and delete
 * buttons. A row holds two layouts, the waypoint itself and the swipe layout. The full bind shows
 * the first, and a bind with a TRUE payload swaps to the second, so a swipe is shown by notifying
 * that payload. Deleting saves the waypoint as soft-deleted, then passes the row to
 * ListItemClickListener kind 4 and refreshes the fragment's count label.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;

/**
 * The user waypoint list. A tap opens the waypoint; a swipe shows cancel and delete, and delete
 * marks the waypoint deleted, saves it and asks for a sync.
 */
public final class WaypointAdapter extends AdapterBase {
    /**
     * A raw list; each element is cast to UserWaypoint when its row is bound.
     */
    public ArrayList items;
    /** Holds the UserWaypointsFragment that shows the list. */
    public final TypedHolder callback;

    public WaypointAdapter(ArrayList items, TypedHolder callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_waypoint, parent, false);
        return new UwViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        UwViewHolder row = (UwViewHolder) holder;
        UserWaypoint waypoint = (UserWaypoint) this.items.get(position);
        row.nameView.setText(waypoint.getName());
        row.descriptionView.setText(waypoint.getDescription());
        row.typeView.setText(waypoint.getType());
        row.iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor(UserWaypoint.Companion.getColorHex(waypoint.getColor()))));
        // A recycled row starts closed.
        row.swipeLayout.setVisibility(View.GONE);
        row.uwLayout.setVisibility(View.VISIBLE);
        UserWaypointsFragment fragment = (UserWaypointsFragment) this.callback.value;
        row.uwLayout.setOnClickListener(v -> fragment.editWaypoint(waypoint));
        // Notifies without the TRUE payload, so the swipe layout is not asked for again. The
        // position is read at click time because inserts or removals may have moved the row since
        // it was bound.
        row.cancelButton.setOnClickListener(v -> notifyItemChanged(row.getBindingAdapterPosition()));
        row.deleteButton.setOnClickListener(v -> {
            waypoint.setSoftDeleted(true);
            // The waypoint is marked and saved before the list listener runs, so the stored copy
            // is already deleted whatever that listener does next.
            FilterPrefs.saveWaypoint(waypoint, true);
            new ListItemClickListener(this, waypoint, row.getBindingAdapterPosition(), 4).onClick(v);
            // Read after the listener, so the label shows the size of items as that listener
            // leaves it.
            fragment.lblNumberOfPoints.setText(String.valueOf(this.items.size()));
        });
    }

    /** A swiped row (payload TRUE) shows its cancel and delete buttons. */
    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position, java.util.List payloads) {
        // Any other payload, or none, falls through to the base class bind.
        if (payloads.contains(Boolean.TRUE)) {
            UwViewHolder row = (UwViewHolder) holder;
            row.uwLayout.setVisibility(View.GONE);
            row.swipeLayout.setVisibility(View.VISIBLE);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
