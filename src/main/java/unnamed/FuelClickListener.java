/*
 * Handles the two fuel page buttons, both acting on the navigation NavManager holds at click time.
 * Kind 0 copies the stored defaults onto that navigation, recalculates and redraws. Any other kind
 * asks for confirmation, then writes the navigation's values into the same preference keys that
 * kind 0 reads.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Navigation;

/**
 * The fuel page's buttons: kind 0 puts the default values back on the navigation (jettison back
 * to the endurance), kind 1 keeps the navigation's values as the defaults of new navigations.
 */
public final class FuelClickListener implements View.OnClickListener {
    public final FuelFragment fragment;
    public final int kind;

    public FuelClickListener(FuelFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Navigation navigation = NavManager.getNavigation();
        if (kind == 0) {
            // When no defaults were ever saved, these fallbacks apply: 20 for taxi, 15 for the
            // alternate reserve, 30 for the final reserve, and 0 for margin, maneuverability and
            // extra.
            navigation.setTaxi(PrefsHelper.prefs.getInt("PREF_FUEL_TAXI", 20));
            navigation.setMargin(PrefsHelper.prefs.getInt("PREF_FUEL_MARGIN", 0));
            navigation.setAlternateReserve(PrefsHelper.prefs.getInt("PREF_FUEL_ALTERNATE_RESERVE", 15));
            navigation.setFinalReserve(PrefsHelper.prefs.getInt("PREF_FUEL_FINAL_RESERVE", 30));
            navigation.setManeuverability(PrefsHelper.prefs.getInt("PREF_FUEL_MANEUVERABILITY", 0));
            navigation.setExtra(PrefsHelper.prefs.getInt("PREF_FUEL_EXTRA", 0));
            // The jettison is not a stored default. It is reset to the endurance the navigation
            // currently gives, so the save path never writes it.
            navigation.setJettison(NavManager.getEnduranceMinutes());
            // Recalculation runs before the refresh so the page shows figures derived from the new
            // values.
            NavManager.recalculate();
            fragment.refreshViews();
            return;
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(R.string.confirmation)
                .setMessage(R.string.fuelSaveDefaults)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The values are read when Yes is pressed, not when the button was clicked.
                    // commit writes them synchronously, before the toast appears.
                    PrefsHelper.getEditor()
                            .putInt("PREF_FUEL_TAXI", navigation.getTaxi())
                            .putInt("PREF_FUEL_MARGIN", navigation.getMargin())
                            .putInt("PREF_FUEL_ALTERNATE_RESERVE", navigation.getAlternateReserve())
                            .putInt("PREF_FUEL_FINAL_RESERVE", navigation.getFinalReserve())
                            .putInt("PREF_FUEL_MANEUVERABILITY", navigation.getManeuverability())
                            .putInt("PREF_FUEL_EXTRA", navigation.getExtra())
                            .commit();
                    Toast.makeText(fragment.requireContext(), R.string.genSaveMessage, Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
