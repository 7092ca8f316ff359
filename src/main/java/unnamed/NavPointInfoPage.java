/*
 * Fills three edit fields from the point at the parent dialog's pointIndex, then adds a Watcher to
 * each so every edit is written back at once. The name and altitude go through NavManager by
 * index, and an altitude change is followed by a full recalculation. Notes are set directly on the
 * point object fetched here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.NavigationPoint;

import java.util.Locale;

/**
 * The information page of a navigation point: its name, its altitude (in the unit of the
 * settings) and its notes, each kept on the point as it is typed.
 */
public final class NavPointInfoPage extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_nav_point_infos, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        int index = ((NavPointDialog) getParentFragment()).pointIndex;
        NavigationPoint point = NavManager.getPoint(index);
        EditText name = view.findViewById(R.id.edtNavPointName);
        EditText altitude = view.findViewById(R.id.edtNavPointAltitude);
        EditText notes = view.findViewById(R.id.edtNavPointNotes);
        ((TextView) view.findViewById(R.id.lblNavPointAltitudeUnit)).setText(UnitConverter.getAltitudeUnit().toLowerCase(Locale.ROOT));
        name.setText(point.getName());
        // The stored altitude is in feet ("FT" as source unit) and is converted to the settings'
        // unit before display.
        altitude.setText(MiscHelpers.formatWhole(UnitConverter.convertAltitude(point.getAlt(), "FT", null)));
        notes.setText(point.getNotes());
        // All setText calls above run before any watcher is added, so filling the fields writes
        // nothing back.
        name.addTextChangedListener(new Watcher(() -> NavManager.renamePoint(index, name.getText().toString())));
        altitude.addTextChangedListener(new Watcher(() -> {
            try {
                // Input is trimmed first, so " 1500 " parses; an empty or non-numeric field
                // throws, and the stored altitude keeps its last valid value.
                NavManager.setPointAltitude(index, Double.parseDouble(altitude.getText().toString().trim()), true);
                NavManager.recalculate();
            } catch (NumberFormatException e) {
                // Kept until the altitude is a number
            }
        }));
        // Unlike name and altitude, notes go straight onto the point object, not through
        // NavManager.
        notes.addTextChangedListener(new Watcher(() -> point.setNotes(notes.getText().toString())));
    }

    /**
     * Adapts a Runnable to TextWatcher: it runs once after each change and ignores what changed.
     */
    static final class Watcher implements TextWatcher {
        private final Runnable action;

        Watcher(Runnable action) {
            this.action = action;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            action.run();
        }
    }
}
