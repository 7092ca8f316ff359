/*
 * Exercises the Room UserDatabase directly. Each test builds a fresh instance named "user" that
 * allows main-thread queries and writes rows through the daos' insert adapters or through task
 * objects. It reads them back through query objects, an aggregate call or raw SQL, and closes the
 * database afterwards. Every write and read runs through DBUtil.performBlocking with a block that
 * receives the SQLite connection. The task and query classes take a dao and an int that picks
 * their action, and the tests show the effect of each value used.
 */
package fr.alvatix.sdvfrnext.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.collection.ArrayMap;
import androidx.room.Room;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.AircraftWithChildren;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationWithChildren;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.Aggregator;
import unnamed.AircraftQuery;
import unnamed.ListUpdateTask;
import unnamed.NavigationItemsTask;
import unnamed.NavigationLoader;
import unnamed.NavigationQuery;
import unnamed.NavigationTask;
import unnamed.SyncController;
import unnamed.TraceSyncAction;
import unnamed.ViewBundle;
import unnamed.WaypointActionLambda;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {
    private UserDatabase db;

    @Before
    public void open() {
        // as LoaderType.getDatabase builds it
        db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), UserDatabase.class, "user")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Runs the block on a writable connection inside a transaction and returns what the block
     * returns.
     */
    private Object write(kotlin.jvm.functions.Function1 block) {
        return DBUtil.performBlocking(db, false, true, block);
    }

    /**
     * Same as write, but on a read-only connection and without a transaction.
     */
    private Object read(kotlin.jvm.functions.Function1 block) {
        return DBUtil.performBlocking(db, true, false, block);
    }

    /**
     * Builds an aircraft with a fixed model, speed and consumption; only the registration and the
     * soft-delete flag vary between tests.
     */
    private static Aircraft aircraft(String registration, boolean softDeleted) {
        Aircraft aircraft = new Aircraft();
        aircraft.setRegistration(registration);
        aircraft.setModel("DR400-120");
        aircraft.setCruisingSpeed(185);
        aircraft.setConsumptionRate(25.0);
        aircraft.setSoftDeleted(softDeleted);
        return aircraft;
    }

    @Test
    public void aircraftWithPointsAndStationsReadsBack() {
        SyncController dao = db.aircraftDao();
        Aircraft aircraft = aircraft("F-HPBR", false);
        AircraftPoint point = new AircraftPoint();
        point.setArm(0.205);
        point.setWeight(650.0);
        point.setOrder(1);
        // The local id is read before the aircraft is written, so it is already set once the
        // object exists; points and stations refer back to their aircraft through it.
        point.setLocalAircraftId(aircraft.getLocalId());
        AircraftStation station = new AircraftStation();
        station.setName("Fuel");
        station.setType(3);
        station.setMaxValue(109.0);
        station.setLocalAircraftId(aircraft.getLocalId());
        write(connection -> {
            dao.aircraftInsertAdapter.insert((androidx.sqlite.SQLiteConnection) connection, aircraft);
            return null;
        });
        // The same task class writes the point list with 1 and the station list with 4.
        write(new ListUpdateTask(dao, Arrays.asList(point), 1));
        write(new ListUpdateTask(dao, Arrays.asList(station), 4));

        List list = (List) read(new AircraftQuery(dao, 0));
        assertEquals(1, list.size());
        AircraftWithChildren read = (AircraftWithChildren) list.get(0);
        assertEquals(aircraft.getLocalId(), read.getAircraft().getLocalId());
        assertEquals("F-HPBR", read.getAircraft().getRegistration());
        assertEquals(185, read.getAircraft().getCruisingSpeed());
        // No server id is set here, so getId reads back null.
        assertNull(read.getAircraft().getId());
        assertEquals(1, read.getAircraftPoints().size());
        assertEquals(650.0, read.getAircraftPoints().get(0).getWeight(), 0.0);
        assertEquals(1, read.getAircraftStations().size());
        assertEquals("Fuel", read.getAircraftStations().get(0).getName());
        assertEquals(109.0, read.getAircraftStations().get(0).getMaxValue(), 0.0);
    }

    @Test
    public void aircraftListLeavesOutSoftDeletedAndSortsByRegistration() {
        SyncController dao = db.aircraftDao();
        for (Aircraft aircraft : new Aircraft[]{aircraft("F-GZZZ", false), aircraft("F-GAAA", true), aircraft("F-GMMM", false)}) {
            write(connection -> {
                dao.aircraftInsertAdapter.insert((androidx.sqlite.SQLiteConnection) connection, aircraft);
                return null;
            });
        }
        // With 0 the query leaves out the soft-deleted F-GAAA and sorts by registration in
        // ascending order, so F-GMMM comes before F-GZZZ.
        List active = (List) read(new AircraftQuery(dao, 0));
        assertEquals(2, active.size());
        assertEquals("F-GMMM", ((AircraftWithChildren) active.get(0)).getAircraft().getRegistration());
        assertEquals("F-GZZZ", ((AircraftWithChildren) active.get(1)).getAircraft().getRegistration());
        // With 1 all three rows come back, including the soft-deleted one.
        assertEquals(3, ((List) read(new AircraftQuery(dao, 1))).size());
    }

    @Test
    public void navigationWithPointsReadsBack() {
        NavigationLoader dao = db.navigationDao();
        Navigation navigation = new Navigation();
        navigation.setTitle("LFPN-LFOX");
        navigation.setTimestamp(1000L);
        List points = new ArrayList();
        for (int i = 1; i <= 3; i++) {
            NavigationPoint point = new NavigationPoint();
            point.setName("P" + i);
            point.setOrder(i);
            // Gives latitudes 49, 50 and 51, with orders 1 to 3.
            point.setLat(48.0 + i);
            point.setLocalNavigationId(navigation.getLocalId());
            points.add(point);
        }
        // NavigationTask with 2 writes the navigation before NavigationItemsTask adds its points.
        write(new NavigationTask(dao, navigation, 2));
        write(new NavigationItemsTask(dao, points, 4));

        List list = (List) read(new NavigationQuery(dao, 0));
        assertEquals(1, list.size());
        NavigationWithChildren read = (NavigationWithChildren) list.get(0);
        assertEquals("LFPN-LFOX", read.getNavigation().getTitle());
        assertEquals(3, read.getNavigationPoints().size());
        // No station was written, and the list comes back empty rather than null.
        assertEquals(0, read.getNavigationStations().size());

        // a deleted navigation is gone from the list
        write(new NavigationTask(dao, navigation, 1));
        assertEquals(0, ((List) read(new NavigationQuery(dao, 0))).size());
    }

    @Test
    public void traceWithPointsReadsBack() {
        Aggregator traces = db.traceDao();
        Trace trace = new Trace();
        trace.setStartTime(10L);
        trace.setCrc("abc");
        List points = new ArrayList();
        for (int i = 0; i < 2; i++) {
            TracePoint point = new TracePoint();
            point.setLat(43.5);
            point.setTimestamp(10L + i);
            point.setEle(100 + i);
            point.setLocalTraceId(trace.getLocalId());
            points.add(point);
        }
        // The trace is written before its points, which are linked to it by its local id.
        write(new TraceSyncAction(traces, trace, 0));
        write(connection -> {
            db.tracePointDao().insertAdapter.insertAll((androidx.sqlite.SQLiteConnection) connection, points);
            return null;
        });

        // The map is seeded with an empty list under the trace's local id; after aggregate has
        // run, the trace's points are found under that key.
        ArrayMap map = new ArrayMap();
        map.put(trace.getLocalId(), new ArrayList());
        read(connection -> {
            traces.aggregate((androidx.sqlite.SQLiteConnection) connection, map);
            return null;
        });
        List read = (List) map.get(trace.getLocalId());
        assertEquals(2, read.size());
        // Summing the two elevations, 100 + 101 = 201, checks both points without relying on their
        // order.
        assertEquals(201, ((TracePoint) read.get(0)).getEle() + ((TracePoint) read.get(1)).getEle());
    }

    @Test
    public void userWaypointIsInsertedUpdatedAndDeleted() {
        ViewBundle dao = db.userWaypointDao();
        UserWaypoint waypoint = new UserWaypoint();
        waypoint.setName("Field");
        waypoint.setLat(44.1);
        waypoint.setLon(3.2);
        // 1 inserts the waypoint, 0 updates its name and 2 deletes the row, as the name read back
        // after each step shows.
        write(new WaypointActionLambda(dao, waypoint, 1));
        assertEquals("Field", waypointName(waypoint.getLocalId()));

        waypoint.setName("Strip");
        write(new WaypointActionLambda(dao, waypoint, 0));
        assertEquals("Strip", waypointName(waypoint.getLocalId()));

        write(new WaypointActionLambda(dao, waypoint, 2));
        assertNull(waypointName(waypoint.getLocalId()));
    }

    /**
     * Reads the name column with raw SQL; when no row has the id, step returns false and the
     * method returns null, which is what the deletion check expects.
     */
    private String waypointName(String localId) {
        return (String) read(connection -> {
            SQLiteStatement statement = ((androidx.sqlite.SQLiteConnection) connection).prepare("SELECT name FROM UserWaypoint WHERE localId = ?");
            try {
                statement.bindText(1, localId);
                return statement.step() ? statement.getText(0) : null;
            } finally {
                // Closed in finally so that the statement is released even when binding or
                // stepping throws.
                statement.close();
            }
        });
    }
}
