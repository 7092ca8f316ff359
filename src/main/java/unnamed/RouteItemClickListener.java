package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.models.RouteItem;

/**
 * One listener class serves two buttons. Action 0 calls onPrimaryAction and any other value calls
 * onSecondaryAction. The holder must be a RouteViewHolder or the cast throws.
 */
public final class RouteItemClickListener implements View.OnClickListener {
    public final int action;
    public final RouteAdapter owner;
    public final ViewHolderBase listener;
    public final RouteItem routeItem;

    public RouteItemClickListener(RouteAdapter owner, ViewHolderBase listener, RouteItem routeItem, int action) {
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
        RouteAdapter owner = this.owner;
        switch (action) {
            case 0:
                owner.callbacks.onPrimaryAction((RouteViewHolder) listener, routeItem);
                return;
            default:
                owner.callbacks.onSecondaryAction((RouteViewHolder) listener, routeItem);
                return;
        }
    }
}
