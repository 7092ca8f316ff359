package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;

/**
 * The category spinner of the aircraft form: the chosen position is the ordinal of
 * Aircraft.Categories, stored by its value.
 */
public final class CategorySelectedListener implements AdapterView.OnItemSelectedListener {
    public final AircraftFormActivity activity;

    public CategorySelectedListener(AircraftFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.activity.aircraft.setCategory(Aircraft.Categories.values()[position].getValue());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
