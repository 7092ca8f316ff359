package unnamed;

import kotlin.Unit;

/**
 * Background work of the screens that show a wait dialog, picked by kind. Kind 0: the airports
 * along the route for the alternates dialog, without their weather. Kind 6: the user waypoints
 * loaded before the map's user-waypoint layer is toggled, as after a style load (ProgressTask 9).
 * Kind 8: the route recalculated after a point dialog of the main screen closed. Kind 16: the
 * weather maps of the zones picked in WeatherZonesDialog downloaded, and those of zones no longer
 * picked deleted.
 */
public final class DismissAction implements Invokable {
    public final int kind;

    public DismissAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return NavManager.getRouteItems(true);
            case 6:
                FilterPrefs.refresh(true);
                FilterCache.entries.clear();
                return Unit.INSTANCE;
            case 8:
                // The main screen after a point of the route was edited: the route is recalculated.
                NavManager.recalculate();
                return Unit.INSTANCE;
            case 16:
                WeatherMapCache.syncMapFiles();
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("DismissAction kind " + kind);
        }
    }
}
