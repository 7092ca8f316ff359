/*
 * Callback contract for a menu item being selected or reselected through a presenter.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemCallback  {
	 void onItemSelected(MenuPresenter menuBuilder, MenuItem menuItem);

	 void onItemReselected(MenuPresenter menuPresenter, ActionMenuHolder holder);
}
