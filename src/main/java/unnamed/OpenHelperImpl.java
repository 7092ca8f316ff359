/*
 * Room's open delegate, driven by one table list. The TABLES entries produce the CREATE
 * statements, the MD5 identity hash of their concatenation, the DROP statements and the TableInfo
 * expected during validation. createAllTables also writes the hash into Room's master table.
 * onOpen hands each connection to the database's invalidation tracker. onValidateSchema compares
 * each table as SQLite reports it with the expected one.
 */
package unnamed;

import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * Creates, opens and checks the schema of the user database: one table per entity, keyed by
 * localId. The identity hash is taken from the CREATE statements, so a schema change without a new
 * version is refused by Room on open.
 */
public final class OpenHelperImpl extends RoomOpenDelegate {
    public static final int VERSION = 1;

    /**
     * Table name, then its columns as name, SQL type and nullability. Column order follows the
     * entity fields, as in the adapters' INSERT and UPDATE statements.
     */
    private static final String[][] TABLES = {
            {"Navigation", "localId TEXT 1", "version INTEGER 1", "softDeleted INTEGER 1", "id TEXT 0",
                    "localAircraftId TEXT 1", "title TEXT 1", "timestamp INTEGER 1", "alternates TEXT 1",
                    "taxi INTEGER 1", "jettison INTEGER 1", "margin INTEGER 1", "alternateReserve INTEGER 1",
                    "finalReserve INTEGER 1", "maneuverability INTEGER 1", "extra INTEGER 1"},
            {"NavigationPoint", "localId TEXT 1", "order INTEGER 1", "name TEXT 1", "lat REAL 1", "lon REAL 1",
                    "alt REAL 1", "frequency TEXT 1", "crossCheck TEXT 1", "notes TEXT 1", "localNavigationId TEXT 1"},
            {"NavigationStation", "localId TEXT 1", "id TEXT 0", "order INTEGER 1", "value REAL 1",
                    "localNavigationId TEXT 1", "localAircraftStationId TEXT 1"},
            {"Aircraft", "localId TEXT 1", "version INTEGER 1", "softDeleted INTEGER 1", "id TEXT 0",
                    "registration TEXT 1", "model TEXT 1", "category TEXT 1", "icao24 TEXT 1", "speedUnit INTEGER 1",
                    "cruisingSpeed INTEGER 1", "climbingSpeed INTEGER 1", "descendingSpeed INTEGER 1",
                    "rateUnit INTEGER 1", "climbingRate INTEGER 1", "descendingRate INTEGER 1",
                    "consumptionUnit INTEGER 1", "consumptionRate REAL 1", "density REAL 1", "armUnit INTEGER 1",
                    "weightUnit INTEGER 1"},
            {"AircraftPoint", "localId TEXT 1", "order INTEGER 1", "arm REAL 1", "weight REAL 1",
                    "localAircraftId TEXT 1"},
            {"AircraftStation", "localId TEXT 1", "id TEXT 0", "order INTEGER 1", "name TEXT 1", "arm REAL 1",
                    "maxValue REAL 1", "type INTEGER 1", "localAircraftId TEXT 1"},
            {"Trace", "localId TEXT 1", "version INTEGER 1", "softDeleted INTEGER 1", "id TEXT 0",
                    "startTime INTEGER 1", "endTime INTEGER 1", "departure TEXT 1", "arrival TEXT 1",
                    "distance REAL 1", "type TEXT 1", "crc TEXT 1"},
            {"TracePoint", "localId TEXT 1", "lat REAL 1", "lon REAL 1", "alt REAL 1", "ele INTEGER 1",
                    "speed REAL 1", "crs REAL 1", "timestamp INTEGER 1", "localTraceId TEXT 1"},
            {"UserWaypoint", "localId TEXT 1", "version INTEGER 1", "softDeleted INTEGER 1", "id TEXT 0",
                    "name TEXT 1", "description TEXT 1", "type TEXT 1", "lat REAL 1", "lon REAL 1", "shape TEXT 1",
                    "color TEXT 1"},
    };

    /**
     * Computed once when the class loads, so any change to a table name, column type, nullability
     * or column order gives a different hash.
     */
    private static final String IDENTITY_HASH = identityHash();

    public final Database database;

    public OpenHelperImpl(Database database) {
        // The same hash is passed as both identity hash and legacy hash, so only the value
        // computed from TABLES is accepted.
        super(VERSION, IDENTITY_HASH, IDENTITY_HASH);
        this.database = database;
    }

    private static String createQuery(String[] table) {
        // Names are quoted with backticks, so a column named order, a SQL keyword, is accepted.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
        for (int i = 1; i < table.length; i++) {
            // Each entry must be exactly three space-separated words: name, SQL type, then "1" for
            // NOT NULL or anything else for nullable.
            String[] column = table[i].split(" ");
            sql.append('`').append(column[0]).append("` ").append(column[1]);
            if (column[2].equals("1")) {
                sql.append(" NOT NULL");
            }
            sql.append(", ");
        }
        // For example, {"T", "localId TEXT 1", "id TEXT 0"} gives CREATE TABLE IF NOT EXISTS `T`
        // (`localId` TEXT NOT NULL, `id` TEXT, PRIMARY KEY(`localId`)), so every table needs a
        // localId column.
        return sql.append("PRIMARY KEY(`localId`))").toString();
    }

    private static String identityHash() {
        StringBuilder schema = new StringBuilder();
        for (String[] table : TABLES) {
            schema.append(createQuery(table));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(schema.toString().getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros, so a digest that starts with zero bytes still gives
            // 32 hex digits; signum 1 keeps the BigInteger non-negative.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void createAllTables(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            SQLite.execSQL(connection, createQuery(table));
        }
        // The master table row stores IDENTITY_HASH so that later opens can compare it with the
        // current hash.
        SQLite.execSQL(connection, RoomMasterTable.CREATE_QUERY);
        SQLite.execSQL(connection, RoomMasterTable.createInsertQuery(IDENTITY_HASH));
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // Only the entity tables are dropped; the Room master table is left in place.
        for (String[] table : TABLES) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        database.initInvalidationTracker(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        // Removes Room's FTS sync triggers before a migration; no table here is FTS.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            LinkedHashMap columns = new LinkedHashMap();
            for (int i = 1; i < table.length; i++) {
                String[] column = table[i].split(" ");
                // Nullability is true for "1"; localId gets primary-key position 1 and every other
                // column 0, matching the PRIMARY KEY clause of createQuery; no column has a
                // default value.
                columns.put(column[0], new TableInfo.Column(column[0], column[1], column[2].equals("1"),
                        column[0].equals("localId") ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
            }
            // Foreign-key and index sets are empty, so a table found with either does not match.
            TableInfo expected = new TableInfo(table[0], columns, new HashSet(), new HashSet());
            // Reads the table as SQLite reports it; a table that does not exist comes back without
            // columns and fails the comparison.
            TableInfo found = TableInfo.read(connection, table[0]);
            if (!expected.equals(found)) {
                // Stops at the first table that differs; the message names it and prints both
                // descriptions, and a false result makes Room refuse the database.
                return new RoomOpenDelegate.ValidationResult(false, table[0] + "(" + table[0] + ").\n Expected:\n"
                        + expected + "\n Found:\n" + found);
            }
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
