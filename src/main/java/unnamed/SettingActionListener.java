/*
 * Reacts to a setting change in SettingActivity with the action chosen at construction, ignoring
 * the key passed in. Action 0 shows a restart warning, 1 to 3 each open a dialog fragment, and any
 * other value opens RegionActivity in user mode.
 */
package unnamed;

import android.content.Intent;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.RegionActivity;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import androidx.fragment.app.FragmentManager;

public final class SettingActionListener implements SettingListener2 {
    public final int action;
    public final SettingActivity activity;

    public SettingActionListener(SettingActivity settingActivity, int i) {
        this.action = i;
        this.activity = settingActivity;
    }

    @Override
    public final void onSettingChanged(String str) {
        switch (this.action) {
            case 0:
                SettingActivity settingActivity = this.activity;
                DialogFactory.showOkAlert(settingActivity, R.string.warning, settingActivity.getResources().getString(R.string.lightModeRestartWarning)).show();
                break;
            case 1:
                SettingActivity settingActivity2 = this.activity;
                FragmentManager supportFragmentManager = settingActivity2.getSupportFragmentManager();
                // The tag lookup stops a repeated change from adding a second
                // ExternalTrafficDialog while one is still in the fragment manager. Cases 2 and 3
                // do the same with their own tags.
                if (supportFragmentManager.findFragmentByTag("ExternalTrafficDialog") == null) {
                    new ExternalTrafficDialog().show(supportFragmentManager, "ExternalTrafficDialog");
                }
                break;
            case 2:
                SettingActivity settingActivity3 = this.activity;
                FragmentManager supportFragmentManager2 = settingActivity3.getSupportFragmentManager();
                if (supportFragmentManager2.findFragmentByTag("AutoMapDialog") == null) {
                    new AutoMapDialog().show(supportFragmentManager2, "AutoMapDialog");
                }
                break;
            case 3:
                SettingActivity settingActivity4 = this.activity;
                FragmentManager supportFragmentManager3 = settingActivity4.getSupportFragmentManager();
                if (supportFragmentManager3.findFragmentByTag("TopBarDialog") == null) {
                    new TopBarDialog().show(supportFragmentManager3, "TopBarDialog");
                }
                break;
            default:
                // Any value outside 0 to 3 lands here, so an unexpected action opens the region
                // screen rather than doing nothing.
                SettingActivity settingActivity5 = this.activity;
                Intent intent = new Intent(settingActivity5, (Class<?>) RegionActivity.class);
                intent.putExtra("MODE_KEY", "USER_MODE");
                settingActivity5.startActivity(intent);
                break;
        }
    }
}
