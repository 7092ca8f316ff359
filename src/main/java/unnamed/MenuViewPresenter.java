/*
 * Contract for a presenter tied to a menu. It is initialised with a context and a menu, then
 * handles item expansion, submenus and closing, and saves or restores its state as a Parcelable.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface MenuViewPresenter
{
    int getId();
    boolean expandItem(ActionMenuHolder itemImpl);
    boolean collapseItem(ActionMenuHolder itemImpl);
    void initForMenu(Context context, MenuPresenter menu);
    void setCallback(CheckableCallback cb);
    void setUpdateEnabled(boolean enabled);
    Parcelable saveState();
    void restoreState(Parcelable parcel);
    boolean onSubMenuSelected(SubMenuBuilder subMenu);
    void onCloseMenu(MenuPresenter menu, boolean allMenusAreClosing);
    boolean isMenuVisible();
}
