/*
 * Switches the pages of NavPointDialog, which are kept in four of the dialog's fields and created
 * only when first chosen. Each selection hides the current page, stores the item id in the dialog,
 * then passes either a new page with its tag to showFragment or the existing page to
 * replaceFragment. Any item id other than the three checked ones leads to the info page.
 */
package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import fr.alvatix.sdvfrnext.R;

/**
 * Page choice in the navigation point dialog (kind 21): the page of the item is created on its
 * first choice, later choices show it again; the page shown before is hidden.
 */
public final class NavigationItemListener implements NavigationBarView.OnItemSelectedListener {
    public final int kind;
    public final NavPointDialog dialog;

    public NavigationItemListener(int kind, NavPointDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // currentFragment is null before the first selection, so nothing is hidden then.
        if (dialog.currentFragment != null) {
            dialog.getChildFragmentManager().beginTransaction().hide(dialog.currentFragment).commit();
        }
        dialog.selectedItemId = item.getItemId();
        int id = item.getItemId();
        if (id == R.id.menuNavPointCoordinates) {
            if (dialog.detailPage == null) {
                dialog.detailPage = new NavPointDetailPage();
                dialog.showFragment(dialog.detailPage, "navPointCoordinates");
            } else {
                dialog.replaceFragment(dialog.detailPage);
            }
        } else if (id == R.id.menuNavPointCross) {
            if (dialog.mapPage == null) {
                dialog.mapPage = new NavPointCrossCheckFragment();
                dialog.showFragment(dialog.mapPage, "navPointCross");
            } else {
                dialog.replaceFragment(dialog.mapPage);
            }
        } else if (id == R.id.menuNavPointFreq) {
            if (dialog.listPage == null) {
                dialog.listPage = new NavPointFrequencyFragment();
                dialog.showFragment(dialog.listPage, "navPointFreq");
            } else {
                dialog.replaceFragment(dialog.listPage);
            }
        } else {
            if (dialog.infoPage == null) {
                dialog.infoPage = new NavPointInfoPage();
                dialog.showFragment(dialog.infoPage, "navPointInfos");
            } else {
                dialog.replaceFragment(dialog.infoPage);
            }
        }
        // Returning true shows the item as selected in the bar.
        return true;
    }
}
