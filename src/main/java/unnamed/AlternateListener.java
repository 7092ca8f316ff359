package unnamed;

import fr.alvatix.sdvfrnext.models.Alternate;
import fr.alvatix.sdvfrnext.models.RouteItem;

/**
 * The buttons of the alternates dialog: add the airport as an alternate or remove it, then
 * recompute the navigation (the alternate reserve follows) and redraw the list.
 */
public final class AlternateListener implements RouteCallback {
    @Override
    public final void onRouteAdded(RouteListAdapter adapter, RouteItem route) {
        NavManager.updateAlternate(Alternate.Companion.fromAirport(route.getAirport()), false);
        NavManager.recalculate();
        adapter.refresh();
    }

    @Override
    public final void onRouteRemoved(RouteListAdapter adapter, RouteItem route) {
        NavManager.updateAlternate(Alternate.Companion.fromAirport(route.getAirport()), true);
        NavManager.recalculate();
        adapter.refresh();
    }
}
