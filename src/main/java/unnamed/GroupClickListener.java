package unnamed;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Arrays;

/**
 * The group box of the shapes (kind 0) or colours (kind 1) of the user waypoint layer filter:
 * checks or clears every box of the group, then shows the group's state.
 */
public final class GroupClickListener implements View.OnClickListener {
    public final UserWaypointFilterDialog dialog;
    public final MaterialCheckBox groupCheckBox;
    public final String[] values;
    public final int kind;

    public GroupClickListener(UserWaypointFilterDialog dialog, MaterialCheckBox groupCheckBox, String[] values, int kind) {
        this.dialog = dialog;
        this.groupCheckBox = groupCheckBox;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean checked = this.groupCheckBox.isChecked();
        if (this.kind == 0) {
            UserWaypointFilterDialog.setAllChecked("PREF_UW_DISPLAYED_SHAPES", this.dialog.shapeCheckBoxes, checked);
            this.dialog.updateParentCheckBox(this.groupCheckBox, Arrays.asList(this.values), FilterPrefs.getSelectedShapes());
        } else {
            UserWaypointFilterDialog.setAllChecked("PREF_UW_DISPLAYED_COLORS", this.dialog.colorCheckBoxes, checked);
            this.dialog.updateParentCheckBox(this.groupCheckBox, Arrays.asList(this.values), FilterPrefs.getSelectedColors());
        }
    }
}
