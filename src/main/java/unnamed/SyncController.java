/*
 * Fills relation maps for aircraft loading, and holds the database with nine adapters built once.
 * A caller passes an ArrayMap from localAircraftId to a list. Each fetch method runs one IN query
 * per chunk of keys, prepared by prepareIn, and appends each row to its aircraft's list. The lists
 * in the map are the only state these methods change, and each statement is opened and closed
 * within the call.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Aircraft DAO of the user database: the insert, update and delete statements of Aircraft,
 * AircraftPoint and AircraftStation, and the loading of the points and stations of a set of
 * aircraft. The queries themselves are the AircraftQuery, AircraftSyncAction, ListUpdateTask and
 * WorkDatabaseQuery blocks run on database.
 */
public final class SyncController {
    public final Database database;
    public final EntityAdapter aircraftInsertAdapter;
    public final EntityAdapter pointInsertAdapter;
    public final EntityAdapter stationInsertAdapter;
    public final LocalEntityDeleteUpdateAdapter aircraftDeleteAdapter;
    public final LocalEntityDeleteUpdateAdapter pointDeleteAdapter;
    public final LocalEntityDeleteUpdateAdapter stationDeleteAdapter;
    public final LocalEntityDeleteUpdateAdapter aircraftUpdateAdapter;
    public final LocalEntityDeleteUpdateAdapter pointUpdateAdapter;
    public final LocalEntityDeleteUpdateAdapter stationUpdateAdapter;

    public SyncController(Database database) {
        this.database = database;
        // Kinds by field: inserts and deletes use 0 for point, 1 for station and 2 for aircraft;
        // updates use 3 for point, 4 for station and 5 for aircraft.
        this.pointInsertAdapter = new EntityAdapter(0);
        this.stationInsertAdapter = new EntityAdapter(1);
        this.aircraftInsertAdapter = new EntityAdapter(2);
        this.pointDeleteAdapter = new LocalEntityDeleteUpdateAdapter(0);
        this.stationDeleteAdapter = new LocalEntityDeleteUpdateAdapter(1);
        this.aircraftDeleteAdapter = new LocalEntityDeleteUpdateAdapter(2);
        this.pointUpdateAdapter = new LocalEntityDeleteUpdateAdapter(3);
        this.stationUpdateAdapter = new LocalEntityDeleteUpdateAdapter(4);
        this.aircraftUpdateAdapter = new LocalEntityDeleteUpdateAdapter(5);
    }

    /**
     * Adds to each list of the map the points whose localAircraftId is its key. More keys than one
     * statement can bind are fetched in chunks.
     */
    public final void fetchAircraftPoints(SQLiteConnection connection, ArrayMap map) {
        Set keys = map.keySet();
        // An empty map needs no query, and would otherwise yield "IN ()" with nothing bound.
        if (keys.isEmpty()) {
            return;
        }
        // Room splits the map into chunks within the bind limit and calls back with each. The
        // chunks hold the same list objects, so rows added there reach this map's lists.
        if (map.size() > RelationUtil.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchAircraftPoints(connection, (ArrayMap) chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        // With three keys the SQL ends "IN (?,?,?)".
        SQLiteStatement statement = prepareIn(connection, "SELECT `localId`,`order`,`arm`,`weight`,`localAircraftId` FROM `AircraftPoint` WHERE `localAircraftId` IN (", keys);
        try {
            // When the result lacks this column the lists stay unchanged, and the finally block
            // still closes the statement.
            int keyColumn = SQLiteStatementUtil.getColumnIndex(statement, "localAircraftId");
            if (keyColumn == -1) {
                return;
            }
            // The query has no ORDER BY, so rows arrive in SQLite's order, not sorted by order.
            while (statement.step()) {
                // Rows whose aircraft id maps to no list are skipped.
                List list = (List) map.get(statement.getText(keyColumn));
                if (list == null) {
                    continue;
                }
                AircraftPoint point = new AircraftPoint();
                // Indices 0 to 4 follow the SELECT's column order and must change with it. The
                // order column is narrowed from long to int.
                point.setLocalId(statement.getText(0));
                point.setOrder((int) statement.getLong(1));
                point.setArm(statement.getDouble(2));
                point.setWeight(statement.getDouble(3));
                point.setLocalAircraftId(statement.getText(4));
                list.add(point);
            }
        } finally {
            // Runs on every exit, early return or exception alike.
            statement.close();
        }
    }

    /**
     * Same as fetchAircraftPoints for the stations.
     */
    public final void fetchAircraftStations(SQLiteConnection connection, ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > RelationUtil.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                fetchAircraftStations(connection, (ArrayMap) chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        SQLiteStatement statement = prepareIn(connection, "SELECT `localId`,`id`,`order`,`name`,`arm`,`maxValue`,`type`,`localAircraftId` FROM `AircraftStation` WHERE `localAircraftId` IN (", keys);
        try {
            // Same guard as for points: a missing key column leaves every list unchanged.
            int keyColumn = SQLiteStatementUtil.getColumnIndex(statement, "localAircraftId");
            if (keyColumn == -1) {
                return;
            }
            while (statement.step()) {
                List list = (List) map.get(statement.getText(keyColumn));
                if (list == null) {
                    continue;
                }
                AircraftStation station = new AircraftStation();
                station.setLocalId(statement.getText(0));
                // id is the one column read through an isNull check, so a NULL id becomes null.
                station.setId(statement.isNull(1) ? null : statement.getText(1));
                station.setOrder((int) statement.getLong(2));
                station.setName(statement.getText(3));
                station.setArm(statement.getDouble(4));
                station.setMaxValue(statement.getDouble(5));
                station.setType((int) statement.getLong(6));
                station.setLocalAircraftId(statement.getText(7));
                list.add(station);
            }
        } finally {
            statement.close();
        }
    }

    /**
     * Prepares select, which ends in "IN (", for the given keys, each bound as text.
     */
    static SQLiteStatement prepareIn(SQLiteConnection connection, String select, Set keys) {
        // Adds one "?" per key, comma separated, and then ")" closes the list.
        StringBuilder builder = new StringBuilder(select);
        StringUtil.appendPlaceholders(builder, keys.size());
        builder.append(")");
        SQLiteStatement statement = connection.prepare(builder.toString());
        // SQLite bind indices start at 1. Keys must be Strings, or the cast throws
        // ClassCastException.
        int index = 1;
        for (Object key : keys) {
            statement.bindText(index++, (String) key);
        }
        // Returned open; both fetch methods close it in their finally block.
        return statement;
    }
}
