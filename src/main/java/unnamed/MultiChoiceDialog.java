/*
 * Builds an AlertDialog with one checkbox row per entry, each inflated into the llyMulti
 * container. The constructor copies the starting states into checkedItems and gives each box a
 * ListItemClickListener built with this dialog, its row index and the box. The OK handler passes
 * that same list to the listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of checkable entries. Each tap on a box updates checkedItems; OK hands the list to the
 * listener, Cancel drops the changes.
 */
public final class MultiChoiceDialog {
    public final AlertDialog dialog;
    public final List<String> entries;
    /**
     * Parallel to entries.
     */
    public final ArrayList<Boolean> checkedItems;

    public MultiChoiceDialog(Context context, String title, List<String> entries, List<Boolean> checkedItems, MultiChoiceListener listener) {
        this.entries = entries;
        // A new list, so taps never change the caller's list; the states list must be at least as
        // long as entries, or get(i) below throws IndexOutOfBoundsException.
        this.checkedItems = new ArrayList<>(checkedItems);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_multi, null);
        LinearLayout list = (LinearLayout) layout.findViewById(R.id.llyMulti);
        for (int i = 0; i < entries.size(); i++) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_multi, list, false);
            MaterialCheckBox checkBox = (MaterialCheckBox) row.findViewById(R.id.chbMulti);
            ((TextView) row.findViewById(R.id.lblMulti)).setText(entries.get(i));
            checkBox.setChecked(this.checkedItems.get(i));
            checkBox.setOnClickListener(new ListItemClickListener(this, i, checkBox));
            list.addView(row);
        }
        // checkedItems is read when OK is tapped, not now; Cancel has no handler, so it only
        // closes the dialog.
        this.dialog = new AlertDialog.Builder(new ThemeContext(context, R.style.AlertDialogTheme))
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> listener.onChoicesSelected(this.checkedItems))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
