/*
 * Fills the lists held in an ArrayMap with NavigationStation or NavigationPoint rows read over a
 * SQLiteConnection. Each load method binds the map's String keys into one IN query and steps
 * through a prepared statement. For each row it appends a new model to the list under the row's
 * localNavigationId. Maps with more than 999 keys go to RelationUtil.recursiveFetchArrayMap with a
 * ScopedActionHandler, and the two handle methods pass each chunk back into the matching load
 * method.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.room.util.RelationUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationStation;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Loads navigation child rows into lists already present in an ArrayMap, grouped by
 * `localNavigationId`.
 */
public final class NavigationLoader
{
    public final Database database;
    public final EntityAdapter buffers4;
    public final EntityAdapter buffers5;
    public final EntityAdapter buffers6;
    public final LocalEntityDeleteUpdateAdapter buffersB6;
    public final LocalEntityDeleteUpdateAdapter buffersB7;
    public final LocalEntityDeleteUpdateAdapter buffersB8;
    public final LocalEntityDeleteUpdateAdapter buffersB9;
    public final LocalEntityDeleteUpdateAdapter buffersB10;
    public final LocalEntityDeleteUpdateAdapter buffersB11;

    public NavigationLoader(final Database database) {
        this.database = database;
        buffers4 = new EntityAdapter(4);
        buffers5 = new EntityAdapter(5);
        buffers6 = new EntityAdapter(6);
        buffersB6 = new LocalEntityDeleteUpdateAdapter(6);
        buffersB7 = new LocalEntityDeleteUpdateAdapter(7);
        buffersB8 = new LocalEntityDeleteUpdateAdapter(8);
        buffersB9 = new LocalEntityDeleteUpdateAdapter(9);
        buffersB10 = new LocalEntityDeleteUpdateAdapter(10);
        buffersB11 = new LocalEntityDeleteUpdateAdapter(11);
    }

    public final void loadNavigationStations(final SQLiteConnection coroutineScope, final ArrayMap multiMap) {
        final Set keySet = multiMap.keySet();
        // An empty key set means there is nothing to load, so no statement is prepared.
        if (keySet.isEmpty()) {
            return;
        }
        // Too many keys for one query: split the work into chunks
        if (multiMap.size() > 999) {
            // Every key becomes a bound parameter, so larger maps are split by Room's
            // recursiveFetchArrayMap. When the path below is reached, at most 999 values are bound
            // in one statement.
            RelationUtil.recursiveFetchArrayMap(multiMap, true, new ScopedActionHandler(this, coroutineScope, 0));
            return;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append("SELECT `localId`,`id`,`order`,`value`,`localNavigationId`,`localAircraftStationId` FROM `NavigationStation` WHERE `localNavigationId` IN (");
        // One placeholder is added per key: three keys give three question marks, bound below at
        // indices 1, 2 and 3 in keySet iteration order.
        StringUtil.appendPlaceholders(builder, keySet.size());
        builder.append(")");
        final SQLiteStatement statement = coroutineScope.prepare(builder.toString());
        final Iterator iterator = keySet.iterator();
        int n;
        // SQLite parameter indices start at 1, so i starts at 1 and advances once per key.
        for (int i = 1; iterator.hasNext(); i = n) {
            final String s = (String)iterator.next();
            n = i + 1;
            statement.bindText(i, s);
        }
        try {
            final int columnIndex = SQLiteStatementUtil.getColumnIndex(statement, "localNavigationId");
            // When the result has no localNavigationId column nothing can be grouped, so the
            // method returns, and finally still closes the statement.
            if (columnIndex == -1) {
                return;
            }
            while (statement.step()) {
                final List list = (List)multiMap.get(statement.getText(columnIndex));
                // Rows whose localNavigationId has no list in the map are skipped rather than
                // creating one.
                if (list == null) {
                    continue;
                }
                final NavigationStation navigationStation = new NavigationStation();
                // Column numbers follow the order of the SELECT list above, so editing that list
                // means editing these indices.
                navigationStation.setLocalId(statement.getText(0));
                // id is the only column here read with an isNull check, which leaves it null for a
                // SQL NULL.
                if (statement.isNull(1)) {
                    navigationStation.setId(null);
                }
                else {
                    navigationStation.setId(statement.getText(1));
                }
                // The integer column comes back as a long and is narrowed to int.
                navigationStation.setOrder((int)statement.getLong(2));
                navigationStation.setValue(statement.getDouble(3));
                navigationStation.setLocalNavigationId(statement.getText(4));
                navigationStation.setLocalAircraftStationId(statement.getText(5));
                list.add(navigationStation);
            }
        }
        finally {
            // Closing in finally releases the statement even when step or a setter throws.
            statement.close();
        }
    }

    /**
     * Follows the same flow as loadNavigationStations, but reads NavigationPoint rows and hands
     * chunks over with a ScopedActionHandler built with 1 instead of 0.
     */
    public final void loadNavigationPoints(final SQLiteConnection coroutineScope, final ArrayMap multiMap) {
        final Set keySet = multiMap.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // Too many keys for one query: split the work into chunks
        if (multiMap.size() > 999) {
            RelationUtil.recursiveFetchArrayMap(multiMap, true, new ScopedActionHandler(this, coroutineScope, 1));
            return;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append("SELECT `localId`,`order`,`name`,`lat`,`lon`,`alt`,`frequency`,`crossCheck`,`notes`,`localNavigationId` FROM `NavigationPoint` WHERE `localNavigationId` IN (");
        StringUtil.appendPlaceholders(builder, keySet.size());
        builder.append(")");
        final SQLiteStatement statement = coroutineScope.prepare(builder.toString());
        final Iterator iterator = keySet.iterator();
        int n;
        for (int i = 1; iterator.hasNext(); i = n) {
            final String s = (String)iterator.next();
            n = i + 1;
            statement.bindText(i, s);
        }
        try {
            final int columnIndex = SQLiteStatementUtil.getColumnIndex(statement, "localNavigationId");
            if (columnIndex == -1) {
                return;
            }
            while (statement.step()) {
                final List list = (List)multiMap.get(statement.getText(columnIndex));
                if (list == null) {
                    continue;
                }
                final NavigationPoint navigationPoint = new NavigationPoint();
                navigationPoint.setLocalId(statement.getText(0));
                // Indices 0 to 9 follow this method's own SELECT list, which has no id column, so
                // the positions differ from loadNavigationStations.
                navigationPoint.setOrder((int)statement.getLong(1));
                navigationPoint.setName(statement.getText(2));
                navigationPoint.setLat(statement.getDouble(3));
                navigationPoint.setLon(statement.getDouble(4));
                navigationPoint.setAlt(statement.getDouble(5));
                navigationPoint.setFrequency(statement.getText(6));
                navigationPoint.setCrossCheck(statement.getText(7));
                navigationPoint.setNotes(statement.getText(8));
                navigationPoint.setLocalNavigationId(statement.getText(9));
                list.add(navigationPoint);
            }
        }
        finally {
            statement.close();
        }
    }

    /**
     * One chunk of loadNavigationStations.
     */
    public final void handleAction(final SQLiteConnection connection, final ArrayMap multiMap) {
        loadNavigationStations(connection, multiMap);
    }

    /**
     * One chunk of loadNavigationPoints.
     */
    public final void handleDefaultAction(final SQLiteConnection connection, final ArrayMap multiMap) {
        loadNavigationPoints(connection, multiMap);
    }
}
