/*
 * Dialog button listener with two behaviors, chosen by which constructor is used: the parameter
 * order (owner, navigation) selects mode 0, and (navigation, owner) selects mode 1. Mode 0 runs a
 * task on the navigation behind a progress dialog. Mode 1 copies the navigation's version and id
 * onto the NavManager copy, saves it and refreshes the owner's list.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.room.util.DBUtil;

import fr.alvatix.sdvfrnext.models.Navigation;

public final class NavigationClickListener implements DialogInterface.OnClickListener {
    public final Navigation navigation;
    public final NavigationListPage owner;
    public final int mode;

    public NavigationClickListener(NavigationListPage owner, Navigation navigation) {
        this.mode = 0;
        this.owner = owner;
        this.navigation = navigation;
    }

    public NavigationClickListener(Navigation navigation, NavigationListPage owner) {
        this.mode = 1;
        this.navigation = navigation;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                if (dialog == null) {
                    throw null;
                }
                LoaderType.runWithProgressDialog(this.owner.requireContext(), new SwitchTask(8, this.navigation), new LambdaDispatcher(7, this.owner), true);
                return;
            }
            default: {
                if (dialog == null) {
                    throw null;
                }
                Navigation current = NavManager.navigation;
                Navigation localCopy = NavManager.getNavigation();
                // This comparison runs before the setters. When the local ids differ, the
                // navigation is also written to the database in a blocking call before saving, and
                // changed is passed on to saveNavigation.
                boolean changed = !EqualityUtil.areEqual(this.navigation.getLocalId(), localCopy.getLocalId());
                localCopy.setVersion(this.navigation.getVersion());
                localCopy.setId(this.navigation.getId());
                if (changed) {
                    NavigationLoader loader = LoaderType.TYPE_7.getDatabase().navigationDao();
                    DBUtil.performBlocking(loader.database, false, true, new NavigationTask(loader, this.navigation, 1));
                }
                NavManager.saveNavigation(localCopy, changed, true);
                this.owner.refreshNavigations();
                return;
            }
        }
    }
}
