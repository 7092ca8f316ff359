/*
 * Declares five abstract accessors named for user waypoints, navigations, aircraft, traces and
 * trace points; UserDatabase_Impl implements them.
 */
package fr.alvatix.sdvfrnext.data;

import unnamed.Aggregator;
import unnamed.Database;
import unnamed.NavigationHolder;
import unnamed.NavigationLoader;
import unnamed.SyncController;
import unnamed.ViewBundle;

public abstract class UserDatabase extends Database {

    public abstract ViewBundle userWaypointDao();

    public abstract NavigationLoader navigationDao();

    public abstract SyncController aircraftDao();

    public abstract Aggregator traceDao();

    public abstract NavigationHolder tracePointDao();
}
