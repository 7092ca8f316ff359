package unnamed;

import android.widget.CompoundButton;

/**
 * The switch of an import row. Kind 1: switching a type off puts it in the adapter's
 * selectedNames (the types left out of the import), switching it on takes it out again.
 */
public final class SelectionListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final WaypointImportAdapter adapter;
    public final UWImportItem item;

    public SelectionListener(WaypointImportAdapter adapter, UWImportItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            this.adapter.selectedNames.remove(this.item.type);
        } else if (!this.adapter.selectedNames.contains(this.item.type)) {
            this.adapter.selectedNames.add(this.item.type);
        }
    }
}
