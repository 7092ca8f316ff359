package unnamed;

import fr.alvatix.sdvfrnext.models.RouteItem;

/**
 * The two buttons of an airport row in a route list: add (as an alternate) and remove.
 */
public interface RouteCallback {
    void onRouteAdded(RouteListAdapter adapter, RouteItem route);

    void onRouteRemoved(RouteListAdapter adapter, RouteItem route);
}
