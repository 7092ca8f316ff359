/*
 * Reacts to preference changes in the settings screen, and the action chosen at construction sets
 * the reaction. Actions 0, 2 and 3, and any other value through the default branch, each open one
 * dialog under a fixed tag. Action 1 restarts the main service's services when the location
 * simulator preference changes. Only action 1 reads the changed key.
 */
package unnamed;

import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.services.MainService;
import androidx.fragment.app.FragmentManager;

public final class SettingsPreferenceListener implements PreferenceChangeListener {
    // Selects which preference reaction this listener performs
    public final int action;
    public final SettingActivity activity;

    public SettingsPreferenceListener(SettingActivity settingActivity, int action) {
        this.action = action;
        this.activity = settingActivity;
    }

    @Override
    public final void onPreferenceChanged(String str) {
        switch (this.action) {
            case 0:
                SettingActivity settingActivity = this.activity;
                FragmentManager metarManager = settingActivity.getSupportFragmentManager();
                // The tag lookup keeps repeated changes from stacking a second copy of the same
                // dialog.
                if (metarManager.findFragmentByTag("MetarTafWidgetDialog") == null) {
                    new MetarTafWidgetDialog().show(metarManager, "MetarTafWidgetDialog");
                    return;
                }
                return;
            case 1:
                // str is dereferenced here, so a null key throws in this branch.
                if (str.equals("PREF_LOCATION_SIMULATOR")) {
                    MainService mainService = this.activity.mainService;
                    // With no bound service there is nothing to restart, so the change is ignored
                    // here.
                    if (mainService != null) {
                        // Stopping comes before starting, so the services restart with the new
                        // simulator setting.
                        mainService.stopServices();
                        mainService.startServices();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                FragmentManager gnssManager = this.activity.getSupportFragmentManager();
                if (gnssManager.findFragmentByTag("GnssDialog") == null) {
                    new GnssSourceDialog().show(gnssManager, "GnssDialog");
                    return;
                }
                return;
            case 3:
                FragmentManager tempoManager = this.activity.getSupportFragmentManager();
                if (tempoManager.findFragmentByTag("AutoTempoAirspaceDialog") == null) {
                    new AutoTempoAirspaceDialog().show(tempoManager, "AutoTempoAirspaceDialog");
                    return;
                }
                return;
            // Every action value other than 0 to 3 lands here and opens the data-blocks dialog.
            default:
                FragmentManager blocksManager = this.activity.getSupportFragmentManager();
                if (blocksManager.findFragmentByTag("DataBlocksDialog") == null) {
                    new DataBlocksDialog().show(blocksManager, "DataBlocksDialog");
                    return;
                }
                return;
        }
    }
}
