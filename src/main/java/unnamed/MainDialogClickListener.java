/*
 * Handles a click on a main-activity dialog, with behaviour chosen by the action code given at
 * construction. Action 0 stores a tab name in preferences and opens UserActivity through the
 * activity's launcher; any other code clears TraceRegistry and finishes the task.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity mainActivity;

    public MainDialogClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        final MainActivity mainActivity = this.mainActivity;
        switch (action) {
            case 0: {
                Resources resources = mainActivity.getResources();
                int i3 = R.id.menuUserActivityProducts;
                String str = "menuUserActivityAccount";
                try {
                    // Uses the entry name of the products menu id; if the lookup fails, the
                    // account name set above is kept.
                    String resourceEntryName = resources.getResourceEntryName(i3);
                    str = resourceEntryName;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

                // commit writes synchronously, so the value is saved before the launch below.
                PrefsHelper.getEditor().putString("PREF_USER_ACTIVITY_LAST_TAB", str).commit();

                Intent intent = new Intent(mainActivity, UserActivity.class);
                mainActivity.userLauncher.launch(intent);
                break;
            }
            default: {
                TraceRegistry.clear();
                mainActivity.finishAndRemoveTask();
                break;
            }
        }
    }
}
