/*
 * Routes long clicks from several MainActivity views to one handler, choosing the response by the
 * action index fixed at construction. Each branch either opens a dialog on the activity's support
 * fragment manager or calls showProfileDialog. Every branch that completes returns true, so the
 * long click counts as consumed.
 */
package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.ui.DataBlocksView;

import kotlin.jvm.internal.Intrinsics;

public final class MainLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final MainActivity activity;

    /**
     * action selects the branch in onLongClick, and any value outside 0 to 5 falls to the
     * data-blocks case.
     */
    public MainLongClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.action;
        MainActivity activity = this.activity;
        // Cases 3 and 4 do the same thing: both open the profile dialog.
        switch (i) {
            case 0: {
                int flags = MainActivity.DEFAULT_FLAGS;
                // The second argument to show is the tag under which the dialog fragment is added.
                new GraphicalNotamDialog().show(activity.getSupportFragmentManager(), "GraphicalNotamDialog");
                return true;
            }
            case 1: {
                int flags = MainActivity.DEFAULT_FLAGS;
                new UserWaypointFilterDialog().show(activity.getSupportFragmentManager(), "UWFilterDialog");
                return true;
            }
            case 2: {
                int flags = MainActivity.DEFAULT_FLAGS;
                new ChronoDialog().show(activity.getSupportFragmentManager(), "ChronoDialog");
                return true;
            }
            case 3: {
                int flags = MainActivity.DEFAULT_FLAGS;
                activity.showProfileDialog();
                return true;
            }
            case 4: {
                int flags = MainActivity.DEFAULT_FLAGS;
                activity.showProfileDialog();
                return true;
            }
            case 5: {
                int flags = MainActivity.DEFAULT_FLAGS;
                new AutoMapDialog().show(activity.getSupportFragmentManager(), "AutoMapDialog");
                return true;
            }
            default: {
                int flags = MainActivity.DEFAULT_FLAGS;
                // The data-blocks dialog needs the preset currently shown, so that preset is read
                // from the activity's view before show is called.
                DataBlocksDialog dataBlocksDialog = new DataBlocksDialog();
                DataBlocksView dataBlocksView = activity.dataBlocksView;
                if (dataBlocksView != null) {
                    dataBlocksDialog.selectedPreset = dataBlocksView.getPreset();
                    dataBlocksDialog.show(activity.getSupportFragmentManager(), "DataBlocksDialog");
                    return true;
                }
                // Reached when dataBlocksView is still null. The throw null raises
                // NullPointerException if Intrinsics.throwUninitializedPropertyAccessException returns.
                Intrinsics.throwUninitializedPropertyAccessException("dataBlocksView");
                throw null;
            }
        }
    }
}
