/*
 * Callback interface taking the MenuItem that was clicked, returning nothing.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemClickListener {
    void onMenuItemClick(MenuItem item);
}
