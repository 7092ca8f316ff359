package fr.alvatix.sdvfrnext.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.Aggregator;
import unnamed.AirspaceType;
import unnamed.ConnectionChecker;
import unnamed.DeferredMapCallback;
import unnamed.NavigationHolder;
import unnamed.NavigationLoader;
import unnamed.OpenHelper;
import unnamed.OpenHelperImpl;
import unnamed.Reflection;
import unnamed.SyncController;
import unnamed.ViewBundle;

/**
 * Accessor return types do not follow the DAO names, for example userWaypointDao returns
 * SyncController. Each cast must match what its holder's factory builds.
 */
public final class UserDatabase_Impl extends UserDatabase {

    /**
     * Each holder gets a factory that builds the DAO bound to this database instance.
     */
    public final DeferredMapCallback navigationDaoHolder = new DeferredMapCallback(
            () -> new NavigationDao_Impl(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback userWaypointDaoHolder = new DeferredMapCallback(
            () -> new UserWaypointDao_Impl(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback aircraftDaoHolder = new DeferredMapCallback(
            () -> new AircraftDao_Impl(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback traceDaoHolder = new DeferredMapCallback(
            () -> new TraceDao_Impl(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback tracePointDaoHolder = new DeferredMapCallback(
            () -> new TracePointDao_Impl(UserDatabase_Impl.this)
    );

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations are defined, so this list is always empty.
        return new ArrayList();
    }

    @Override
    public final ConnectionChecker createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        // Every table is named here. A table left out of this list is not passed to the tracker.
        return new ConnectionChecker(this, shadowTablesMap, viewTables, "Navigation",
                "NavigationPoint", "NavigationStation", "Aircraft", "AircraftPoint",
                "AircraftStation", "Trace", "TracePoint", "UserWaypoint");
    }

    @Override
    public final OpenHelper createOpenHelper() {
        return new OpenHelperImpl(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // Always empty because createAutoMigrations defines no migrations that need specs.
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        LinkedHashMap map = new LinkedHashMap();
        // All five DAO types map to the same shared value. A new DAO accessor needs its own entry
        // here.
        AirspaceType noConverters = AirspaceType.INSTANCE;
        map.put(Reflection.getOrCreateKotlinClass(NavigationLoader.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(SyncController.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(Aggregator.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(NavigationHolder.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(ViewBundle.class), noConverters);
        return map;
    }

    @Override
    public final SyncController userWaypointDao() {
        // A mismatched cast fails only when called, with ClassCastException.
        return (SyncController) this.userWaypointDaoHolder.getValue();
    }

    @Override
    public final NavigationLoader navigationDao() {
        return (NavigationLoader) this.navigationDaoHolder.getValue();
    }

    @Override
    public final Aggregator aircraftDao() {
        return (Aggregator) this.aircraftDaoHolder.getValue();
    }

    @Override
    public final NavigationHolder traceDao() {
        return (NavigationHolder) this.traceDaoHolder.getValue();
    }

    @Override
    public final ViewBundle tracePointDao() {
        return (ViewBundle) this.tracePointDaoHolder.getValue();
    }
}
