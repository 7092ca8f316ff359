/*
 * Concrete database built on androidx.room that serves five accessor objects, each from its own
 * DeferredMapCallback holder. Each holder's factory constructs its object with this database, and
 * each accessor returns the holder's getValue() cast to the declared type. The invalidation
 * tracker and clearAllTables name the same nine tables, so a table added to one list belongs in
 * the other. No auto-migrations or migration specs are declared, and every accessor class is
 * registered with an empty type-converter list.
 */
package fr.alvatix.sdvfrnext.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import unnamed.Aggregator;
import unnamed.DeferredMapCallback;
import unnamed.NavigationHolder;
import unnamed.NavigationLoader;
import unnamed.OpenHelperImpl;
import unnamed.SyncController;
import unnamed.ViewBundle;

/**
 * Accessor return types do not follow the DAO names, for example userWaypointDao returns
 * ViewBundle. Each cast must match what its holder's factory builds.
 */
public final class UserDatabase_Impl extends UserDatabase {

    /**
     * Each factory lambda captures this database instance, so the object it builds is tied to this
     * database.
     */
    public final DeferredMapCallback navigationDaoHolder = new DeferredMapCallback(
            () -> new NavigationLoader(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback userWaypointDaoHolder = new DeferredMapCallback(
            () -> new ViewBundle(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback aircraftDaoHolder = new DeferredMapCallback(
            () -> new SyncController(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback traceDaoHolder = new DeferredMapCallback(
            () -> new Aggregator(UserDatabase_Impl.this)
    );

    public final DeferredMapCallback tracePointDaoHolder = new DeferredMapCallback(
            () -> new NavigationHolder(UserDatabase_Impl.this)
    );

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        // Returns a fresh empty list, so no automatic migration applies to schema changes.
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty: no table is linked to a shadow table and no view is tracked.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Navigation",
                "NavigationPoint", "NavigationStation", "Aircraft", "AircraftPoint",
                "AircraftStation", "Trace", "TracePoint", "UserWaypoint");
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        // Each call returns a new OpenHelperImpl bound to this database.
        return new OpenHelperImpl(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        LinkedHashMap map = new LinkedHashMap();
        // One shared empty list is mapped to every accessor class, so none of them requires a type
        // converter.
        List noConverters = CollectionsKt.emptyList();
        map.put(Reflection.getOrCreateKotlinClass(NavigationLoader.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(SyncController.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(Aggregator.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(NavigationHolder.class), noConverters);
        map.put(Reflection.getOrCreateKotlinClass(ViewBundle.class), noConverters);
        return map;
    }

    @Override
    public final ViewBundle userWaypointDao() {
        return (ViewBundle) this.userWaypointDaoHolder.getValue();
    }

    @Override
    public final NavigationLoader navigationDao() {
        return (NavigationLoader) this.navigationDaoHolder.getValue();
    }

    @Override
    public final SyncController aircraftDao() {
        return (SyncController) this.aircraftDaoHolder.getValue();
    }

    @Override
    public final Aggregator traceDao() {
        return (Aggregator) this.traceDaoHolder.getValue();
    }

    @Override
    public final NavigationHolder tracePointDao() {
        return (NavigationHolder) this.tracePointDaoHolder.getValue();
    }

    @Override
    public final void clearAllTables() {
        // Lists the same nine tables as the invalidation tracker, in the same order.
        performClear(false, "Navigation", "NavigationPoint", "NavigationStation", "Aircraft",
                "AircraftPoint", "AircraftStation", "Trace", "TracePoint", "UserWaypoint");
    }
}
