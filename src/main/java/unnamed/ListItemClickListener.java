/*
 * Click handler that acts on one adapter row, with the action chosen by mode. Modes 0, 1, 3 and
 * any other value remove node from the owner's items list and report the removal at the stored
 * position. Mode 2 instead copies a checkbox's state into a dialog's checked list. owner and node
 * are cast according to mode, so a mismatched pair makes onClick throw ClassCastException.
 */
package unnamed;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.io.File;
import java.util.ArrayList;

public final class ListItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object node;
    /**
     * Captured when the listener is built; onClick uses it unchanged, as the removal position or
     * as the checked-list index.
     */
    public final int position;

    /**
     * Always builds a mode 2 listener bound to the checkbox for index i.
     */
    public ListItemClickListener(MultiChoiceDialog multiChoiceDialog, int i, MaterialCheckBox materialCheckBox) {
        this.mode = 2;
        this.owner = multiChoiceDialog;
        this.position = i;
        this.node = materialCheckBox;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AircraftListHolder aircraftListHolder = (AircraftListHolder) this.owner;
                Aircraft aircraft = (Aircraft) this.node;
                aircraftListHolder.items.remove(aircraft);
                aircraftListHolder.notifyItemRemoved(this.position);
                return;
            case 1:
                NavigationListHolder navigationListHolder = (NavigationListHolder) this.owner;
                Navigation navigation = (Navigation) this.node;
                navigationListHolder.items.remove(navigation);
                navigationListHolder.notifyItemRemoved(this.position);
                return;
            // Overwrites the existing entry at position with the checkbox's current state, so
            // checkedItems must already hold at least position + 1 entries.
            case 2:
                MultiChoiceDialog multiChoiceDialog = (MultiChoiceDialog) this.owner;
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.node;
                int i = this.position;
                boolean isChecked = materialCheckBox.isChecked();
                ((ArrayList) multiChoiceDialog.checkedItems).set(i, isChecked);
                return;
            case 3:
                FileListHolder fileListHolder = (FileListHolder) this.owner;
                File file = (File) this.node;
                fileListHolder.items.remove(file);
                fileListHolder.notifyItemRemoved(this.position);
                return;
            // Any mode other than 0 to 3 treats owner as a WaypointAdapter and node as a
            // UserWaypoint.
            default:
                WaypointAdapter waypointAdapter = (WaypointAdapter) this.owner;
                UserWaypoint userWaypoint = (UserWaypoint) this.node;
                waypointAdapter.items.remove(userWaypoint);
                waypointAdapter.notifyItemRemoved(this.position);
                return;
        }
    }

    /**
     * mode decides how owner and node are cast in onClick, so the caller must pair them to match.
     */
    public ListItemClickListener(AdapterBase adapterBase, Object obj, int i, int mode) {
        this.mode = mode;
        this.owner = adapterBase;
        this.node = obj;
        this.position = i;
    }
}
