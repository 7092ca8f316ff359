/*
 * Handles four click actions on the ManTempoAirspaceFragment panel, chosen by kind: pick the start
 * date, pick the end date, apply the selected airspaces to a MainActivity, or flip the zoom
 * preference. Every branch works on the panel passed in, reading its buttons, request dates,
 * airspace list or icon.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.List;

public final class TempoAirspaceClickListener implements View.OnClickListener {
    /**
     * 0 and 1 open the start and end date pickers, 2 applies the selection, and any other value
     * toggles the zoom preference.
     */
    public final int kind;
    public final ManTempoAirspaceFragment panel;

    public TempoAirspaceClickListener(ManTempoAirspaceFragment manTempoAirspaceFragment, int i) {
        this.kind = i;
        this.panel = manTempoAirspaceFragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ManTempoAirspaceFragment manTempoAirspaceFragment = this.panel;
        switch (kind) {
            case 0:
                {
                    // Kind 0: the picker is tied to the start button and seeded with the request's
                    // current start; a null button stops the click here.
                    Button button = manTempoAirspaceFragment.startButton;
                    if (button == null) {
                        ErrorUtils.throwUninitialized("btnManTempoAirspaceStart");
                        throw null;
                    }
                    manTempoAirspaceFragment.showDatePicker(button, manTempoAirspaceFragment.request.getStart());
                    return;
                }
            case 1:
                {
                    // Kind 1: the same for the end button and the end date.
                    Button button2 = manTempoAirspaceFragment.endButton;
                    if (button2 == null) {
                        ErrorUtils.throwUninitialized("btnManTempoAirspaceEnd");
                        throw null;
                    }
                    manTempoAirspaceFragment.showDatePicker(button2, manTempoAirspaceFragment.request.getEnd());
                    return;
                }
            case 2:
                {
                    // Kind 2: the zoom preference is read before anything changes and later handed
                    // to AirspaceSourceUpdater; it defaults to false if it was never set.
                    boolean z = PrefsHelper.prefs.getBoolean("PREF_MAN_TEMPO_AIRSPACE_ZOOM", false);
                    // Nothing happens, not even dismissal, unless the panel's host is a
                    // MainActivity; with an empty airspace list the panel just closes without
                    // touching the activity.
                    if (manTempoAirspaceFragment.getActivity() instanceof MainActivity) {
                        if (!manTempoAirspaceFragment.airspaces.isEmpty()) {
                            androidx.fragment.app.FragmentActivity v = manTempoAirspaceFragment.getActivity();
                            MainActivity mainActivity = (MainActivity) v;
                            List airspaces = manTempoAirspaceFragment.airspaces;
                            // Existing airspace layers are removed and the tempo toggle reset
                            // before the new set is loaded.
                            mainActivity.removeAirspaceLayers();
                            mainActivity.toggleTempoAirspace(false);
                            if (!airspaces.isEmpty()) {
                                ImageView imageView = mainActivity.imgTempoAirspaces;
                                if (imageView == null) {
                                    ErrorUtils.throwUninitialized("imgTempoAirspaces");
                                    throw null;
                                }
                                // The indicator is switched on before AirspaceTask runs behind a
                                // progress dialog; the updater is given the activity and the zoom
                                // flag.
                                mainActivity.setIndicatorState(imageView, true);
                                LoaderType.runWithProgressDialog(mainActivity, new AirspaceTask(airspaces, 1),
                                        new AirspaceSourceUpdater(mainActivity, z), true);
                            }
                        }
                        // The panel closes whether or not any airspaces were loaded.
                        manTempoAirspaceFragment.dismissInternal(false, false);
                    }
                    return;
                }
            default:
                {
                    // toggle the zoom-to-airspaces preference
                    PrefsHelper.getEditor().putBoolean("PREF_MAN_TEMPO_AIRSPACE_ZOOM",
                            !PrefsHelper.prefs.getBoolean("PREF_MAN_TEMPO_AIRSPACE_ZOOM", false)).commit();
                    // The icon is refreshed after the synchronous commit, so it reflects the
                    // stored value.
                    manTempoAirspaceFragment.updateZoomIcon();
                    return;
                }
        }
    }
}
