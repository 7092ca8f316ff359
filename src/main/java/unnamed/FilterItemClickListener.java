/*
 * Each click writes one box's new state into the selection stored under the group's preference
 * key. It then passes the group's full value list and the selection, read back afresh from
 * FilterPrefs, to the dialog, so the group box reflects the write just made.
 */
package unnamed;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.Arrays;
import java.util.List;

/**
 * One box of the user waypoint layer filter, by kind: 0 a shape, 1 a colour, 2 a type. The box's
 * state goes into the kept selection, then the group's box shows all, some or none.
 */
public final class FilterItemClickListener implements View.OnClickListener {
    public final UserWaypointFilterDialog dialog;
    public final String value;
    public final MaterialCheckBox checkBox;
    public final MaterialCheckBox groupCheckBox;
    public final List values;
    public final int kind;

    public FilterItemClickListener(UserWaypointFilterDialog dialog, String value, MaterialCheckBox checkBox, MaterialCheckBox groupCheckBox, List values, int kind) {
        this.dialog = dialog;
        this.value = value;
        this.checkBox = checkBox;
        this.groupCheckBox = groupCheckBox;
        this.values = values;
        this.kind = kind;
    }

    /**
     * Arrays.asList wraps the array as a fixed-size list backed by it, so both constructors hold
     * the values as a List.
     */
    public FilterItemClickListener(UserWaypointFilterDialog dialog, String value, MaterialCheckBox checkBox, MaterialCheckBox groupCheckBox, String[] values, int kind) {
        this(dialog, value, checkBox, groupCheckBox, Arrays.asList(values), kind);
    }

    @Override
    public final void onClick(View view) {
        // Kind 2 and any other kind both land in the default branch, which uses the type
        // selection.
        switch (this.kind) {
            case 0:
                // A checkbox toggles before its click listener runs, so isChecked is the state the
                // user just set: true adds the value, false removes it.
                SettingsStore.setListValue("PREF_UW_DISPLAYED_SHAPES", this.value, this.checkBox.isChecked());
                this.dialog.updateParentCheckBox(this.groupCheckBox, this.values, FilterPrefs.getSelectedShapes());
                return;
            case 1:
                SettingsStore.setListValue("PREF_UW_DISPLAYED_COLORS", this.value, this.checkBox.isChecked());
                this.dialog.updateParentCheckBox(this.groupCheckBox, this.values, FilterPrefs.getSelectedColors());
                return;
            // An unknown kind is treated as a type box rather than rejected.
            default:
                SettingsStore.setListValue("PREF_UW_DISPLAYED_TYPES", this.value, this.checkBox.isChecked());
                this.dialog.updateParentCheckBox(this.groupCheckBox, this.values, FilterPrefs.getSelectedTypes());
                return;
        }
    }
}
