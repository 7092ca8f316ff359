/*
 * Forwards a click on a route row to the adapter's callbacks, passing the adapter and the row's
 * RouteItem, with action choosing which callback runs.
 */
package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.models.RouteItem;

/**
 * One listener class serves two buttons. Action 0 calls onRouteAdded and any other value calls
 * onRouteRemoved.
 */
public final class RouteItemClickListener implements View.OnClickListener {
    public final int action;
    public final RouteListAdapter owner;
    public final ViewHolderBase listener;
    public final RouteItem routeItem;

    /**
     * owner.callbacks is read at click time, not here, so callbacks set after construction are the
     * ones used; a null callbacks throws NullPointerException in onClick.
     */
    public RouteItemClickListener(RouteListAdapter owner, ViewHolderBase listener, RouteItem routeItem, int action) {
        this.action = action;
        this.owner = owner;
        this.listener = listener;
        this.routeItem = routeItem;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RouteItem routeItem = this.routeItem;
        ViewHolderBase listener = this.listener;
        RouteListAdapter owner = this.owner;
        switch (action) {
            case 0:
                owner.callbacks.onRouteAdded(owner, routeItem);
                return;
            default:
                owner.callbacks.onRouteRemoved(owner, routeItem);
                return;
        }
    }
}
