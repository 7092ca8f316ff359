/*
 * Relays action provider visibility changes to a menu: with a callback attached, the callback
 * item's menu is flagged as having stale visible items and told its items changed; with no
 * callback the change is ignored.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderListener implements ActionProvider.VisibilityListener {
   public VisibilityCallback callback;
   public final ActionProvider provider;

   public ActionProviderListener(MenuItemWrapper owner, ActionProvider provider) {
      this.provider = provider;
   }

   @Override
   public final void onActionProviderVisibilityChanged(boolean isVisible) {
      VisibilityCallback callback = this.callback;
      if (callback != null) {
         // Mark the menu's visible items as stale and refresh it.
         MenuModel menu = ((MenuItemModel)callback.item).menu;
         menu.visibleItemsStale = true;
         menu.onItemsChanged(true);
      }
   }
}
