package unnamed;

import androidx.collection.ArrayMap;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.models.TracePoint;

import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Trace DAO of the user database: the insert, update and delete statements of Trace and the
 * loading of the points of a set of traces. The queries themselves are blocks run on database
 * (TraceSyncAction, DaoDispatcher, WorkDatabaseQuery).
 */
public final class Aggregator {
    public final Database database;
    public final EntityAdapter traceInsertAdapter;
    public final LocalEntityDeleteUpdateAdapter traceDeleteAdapter;
    public final LocalEntityDeleteUpdateAdapter traceUpdateAdapter;

    public Aggregator(Database database) {
        this.database = database;
        this.traceInsertAdapter = new EntityAdapter(3);
        this.traceDeleteAdapter = new LocalEntityDeleteUpdateAdapter(12);
        this.traceUpdateAdapter = new LocalEntityDeleteUpdateAdapter(13);
    }

    /**
     * Adds to each list of the map the trace points whose localTraceId is its key. More keys than
     * one statement can bind are fetched in chunks.
     */
    public final void aggregate(SQLiteConnection connection, ArrayMap map) {
        Set keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > RelationUtil.MAX_BIND_PARAMETER_CNT) {
            RelationUtil.recursiveFetchArrayMap(map, true, chunk -> {
                collect(connection, (ArrayMap) chunk);
                return Unit.INSTANCE;
            });
            return;
        }
        SQLiteStatement statement = SyncController.prepareIn(connection, "SELECT `localId`,`lat`,`lon`,`alt`,`ele`,`speed`,`crs`,`timestamp`,`localTraceId` FROM `TracePoint` WHERE `localTraceId` IN (", keys);
        try {
            int keyColumn = SQLiteStatementUtil.getColumnIndex(statement, "localTraceId");
            if (keyColumn == -1) {
                return;
            }
            while (statement.step()) {
                List list = (List) map.get(statement.getText(keyColumn));
                if (list == null) {
                    continue;
                }
                TracePoint point = new TracePoint();
                point.setLocalId(statement.getText(0));
                point.setLat(statement.getDouble(1));
                point.setLon(statement.getDouble(2));
                point.setAlt(statement.getDouble(3));
                point.setEle((int) statement.getLong(4));
                point.setSpeed(statement.getDouble(5));
                point.setCrs(statement.getDouble(6));
                point.setTimestamp(statement.getLong(7));
                point.setLocalTraceId(statement.getText(8));
                list.add(point);
            }
        } finally {
            statement.close();
        }
    }

    /**
     * One chunk of aggregate.
     */
    public final void collect(SQLiteConnection connection, ArrayMap map) {
        aggregate(connection, map);
    }
}
