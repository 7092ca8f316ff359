package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The database registries under the names the main screen clears before it opens the databases
 * again: the spatial, map-tile and elevation databases and the carto names seen in the last pass.
 */
public final class CacheRegistry {
    public static final LinkedHashMap primaryCache = DatabaseManager.spatialDatabases;
    public static final LinkedHashMap secondaryCache = DatabaseManager.cartoDatabases;
    public static final LinkedHashMap tertiaryCache = DatabaseManager.elevationDatabases;
    public static final ArrayList quaternaryCache = DatabaseManager.openedCartoNames;

    private CacheRegistry() {
    }

    /**
     * Opens every database file found again, so emptied registries are filled from disk.
     */
    public static void reload() {
        DatabaseManager.openDatabases();
    }
}
