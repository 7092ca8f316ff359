package unnamed;

import fr.alvatix.sdvfrnext.models.GeoMap;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The georeferenced maps the auto geo-map has put on the map. The camera snapshot worker reads and
 * adds to it while the main screen takes maps off, so the list is safe to share between threads.
 */
public final class LayerRegistry {
    public static final CopyOnWriteArrayList<GeoMap> entries = new CopyOnWriteArrayList<>();

    private LayerRegistry() {
    }
}
