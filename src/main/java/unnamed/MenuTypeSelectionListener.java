/*
 * Turns a spinner choice into a menu item type, stores it on the item, reloads the menu data and
 * refreshes the row's icon and description.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fr.alvatix.sdvfrnext.models.MenuItem;
import fr.alvatix.sdvfrnext.models.MenuOption;

public final class MenuTypeSelectionListener implements AdapterView.OnItemSelectedListener 
{
    public final ViewHolderBase holder;
    public final fr.alvatix.sdvfrnext.models.MenuItem menuItem;

    public MenuTypeSelectionListener(fr.alvatix.sdvfrnext.models.MenuItem menuItem, MenuItemAdapter adapter, ViewHolderBase holder)
    {
        this.menuItem = menuItem;
        this.holder = holder;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
    {
        // pos indexes MenuData.options, and that option's code must exactly match a MenuItemType
        // constant name, or valueOf throws IllegalArgumentException.
        fr.alvatix.sdvfrnext.models.MenuItem.MenuItemType type = MenuItem.MenuItemType.valueOf(((MenuOption) MenuData.options.get(pos)).getCode());
        menuItem.setType(type);
        MenuData.reload();
        // The holder given to the constructor must be a MenuItemViewHolder, or this cast fails.
        MenuItemViewHolder viewHolder = (MenuItemViewHolder) holder;
        MenuItemAdapter.bindIcon(viewHolder.icon, menuItem);
        viewHolder.description.setText(menuItem.getDescription());
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView)
    {
    }



}
