/*
 * Binds a list of import items to rows that each have a toggle, showing each item's type and
 * count. A row's switch is shown checked only when selectedNames does not contain that item's
 * type. A new listener is attached for each binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class WaypointImportAdapter extends AdapterBase {

    public List items;
    public ArrayList selectedNames;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof WaypointImportViewHolder)
        {
            UWImportItem item = (UWImportItem) this.items.get(position);
            WaypointImportViewHolder viewHolder = (WaypointImportViewHolder) holder;
            SwitchCompat selectionSwitch = viewHolder.toggle;

            viewHolder.nameView.setText(item.type);

            // Formatting with Locale.US keeps the count in ASCII digits whatever the device
            // locale.
            FormatHelper.format(new Object[]{Integer.valueOf(item.count)}, 1, Locale.US, "%d", viewHolder.indexView);

            // The old listener is removed before setChecked, so restoring the state of a recycled
            // row does not fire a change for the item it showed before.
            selectionSwitch.setOnCheckedChangeListener(null);
            selectionSwitch.setChecked(!this.selectedNames.contains(item.type));

            selectionSwitch.setOnCheckedChangeListener(new SelectionListener(this, item, 1));
        }
    }

    // Adapter interface
    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_waypoint_import, parent, false);
        return new WaypointImportViewHolder(Objects.requireNonNull(view));
    }
}
