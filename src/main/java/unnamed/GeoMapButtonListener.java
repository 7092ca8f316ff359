package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.GeoMap;

/**
 * A geomap button of the airport picked on the map (kind 2, the only kind): the click shows the
 * geomap on the map, or takes it off when it is shown, and tints the button primary while it is
 * shown, disabled otherwise.
 */
public final class GeoMapButtonListener implements View.OnClickListener {
    public final Button button;
    public final MainActivity activity;
    public final GeoMap map;
    public final int kind;

    public GeoMapButtonListener(Button button, MainActivity activity, GeoMap map, int kind) {
        this.button = button;
        this.activity = activity;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        boolean shown = this.activity.addGeoMapLayer(this.map);
        this.button.setBackgroundTintList(ContextCompat.getColorStateList(this.button.getContext(), shown ? R.color.primary : R.color.disabled));
    }
}
