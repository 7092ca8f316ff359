/*
 * Reads airports, navaids, region codes and buffered shapes from a SpatiaLite database and writes
 * airspaces into it, exchanging geometry as WKT in SRID 4326. Each query or insert method checks
 * isDatabaseOpen before touching the database. It then builds its SQL by splicing quoted value
 * lists from regionSources or the caller into the text, while WKT and search strings are bound as
 * parameters. Rows are mapped to model objects by fixed column position, and every cursor is
 * closed on both the normal and the exception path. insertAirspaces batches its inserts in one
 * transaction, and fillAirspaceFromCursor is a static mapper for airspace rows.
 */
package unnamed;

import android.database.Cursor;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.Navaid;
import fr.alvatix.sdvfrnext.models.RegionSources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.spatialite.database.SQLiteDatabase;
import org.spatialite.database.SQLiteStatement;

/**
 * Wraps a SpatiaLite database. Both fields must be assigned before any call: a null database or
 * regionSources throws through Intrinsics. A database that is set but closed instead gives an
 * empty list, null or a no-op.
 */
public final class SpatialDataStore {
    /**
     * Must be set before any instance method runs; isDatabaseOpen reads it first, so a null here
     * throws rather than reading as closed.
     */
    public SQLiteDatabase database;
    /**
     * Holds the allowed source_name lists; queryAirports reads getAirports() and queryNavaids
     * reads getNavaids(), and no other method uses it.
     */
    public RegionSources regionSources;

    /**
     * Reads a 25-column airspace row by position: 0 to 18 are text fields, 19 and 20 are nullable
     * integer MSL limits, 21 is the description, 22 and 23 are validity dates parsed by
     * DateUtils.parseDate, and 24 is coordinates. This order differs from the INSERT column list
     * in insertAirspaces (code and label sit at 5 and 6 here), so any SELECT feeding this method
     * must list its columns in this order.
     */
    public static void fillAirspaceFromCursor(Airspace airspace, Cursor cursor) {
        String string = cursor.getString(0);
        airspace.setId(string);
        String string2 = cursor.getString(1);
        airspace.setSourceName(string2);
        String string3 = cursor.getString(2);
        airspace.setType(string3);
        String string4 = cursor.getString(3);
        airspace.setLocalType(string4);
        String string5 = cursor.getString(4);
        airspace.setClazz(string5);
        String string6 = cursor.getString(5);
        airspace.setCode(string6);
        String string7 = cursor.getString(6);
        airspace.setLabel(string7);
        String string8 = cursor.getString(7);
        airspace.setLowerLimit(string8);
        String string9 = cursor.getString(8);
        airspace.setLowerLimitUnit(string9);
        String string10 = cursor.getString(9);
        airspace.setLowerLimitReference(string10);
        String string11 = cursor.getString(10);
        airspace.setMinimumLimit(string11);
        String string12 = cursor.getString(11);
        airspace.setMinimumLimitUnit(string12);
        String string13 = cursor.getString(12);
        airspace.setMinimumLimitReference(string13);
        String string14 = cursor.getString(13);
        airspace.setUpperLimit(string14);
        String string15 = cursor.getString(14);
        airspace.setUpperLimitUnit(string15);
        String string16 = cursor.getString(15);
        airspace.setUpperLimitReference(string16);
        String string17 = cursor.getString(16);
        airspace.setMaximumLimit(string17);
        String string18 = cursor.getString(17);
        airspace.setMaximumLimitUnit(string18);
        String string19 = cursor.getString(18);
        airspace.setMaximumLimitReference(string19);
        // isNull is checked first so that a NULL limit stays null instead of being read as an
        // integer.
        airspace.setLowerLimitMsl(cursor.isNull(19) ? null : Integer.valueOf(cursor.getInt(19)));
        airspace.setUpperLimitMsl(cursor.isNull(20) ? null : Integer.valueOf(cursor.getInt(20)));
        String string20 = cursor.getString(21);
        airspace.setDescription(string20);
        airspace.setStartValidity(DateUtils.parseDate(cursor.getString(22)));
        airspace.setEndValidity(DateUtils.parseDate(cursor.getString(23)));
        String string21 = cursor.getString(24);
        airspace.setCoordinates(string21);
    }

    /**
     * Turns [A, B] into 'A', 'B' for a SQL IN list: the separator closes and reopens the quotes,
     * the prefix and suffix add the outer ones, and a limit of -1 means no truncation. An empty
     * list gives just the two outer quotes, which is an IN list holding one empty string.
     */
    public static String joinQuotedValues(List list) {
        return CollectionsKt.joinToString(list, "', '", "'", "'", -1, "...", null);
    }

    /**
     * Returns the WKT of the input shape grown by distanceMeters, or null when the database is
     * closed or the buffer query yields no row. The buffer is computed in the UTM zone of the
     * shape's centroid so that the distance is in meters. numPoints goes to Buffer as its third
     * argument, and the result is transformed back to 4326.
     */
    public final String bufferGeometry(String wkt, int numPoints, double distanceMeters) {
        String str;
        Cursor cursorRawQuery;
        if (!isDatabaseOpen()) {
            return null;
        }
        Point point = null;
        if (isDatabaseOpen()) {
            SQLiteDatabase sQLiteDatabase2 = this.database;
            if (sQLiteDatabase2 != null) {
                // wkt is bound twice because each coordinate expression has its own placeholder; X
                // then Y match the longitude, latitude order of Point.fromLngLat.
                cursorRawQuery = sQLiteDatabase2.rawQuery("SELECT X(ST_Centroid(GeomFromText(?, 4326))), Y(ST_Centroid(GeomFromText(?, 4326)))", new String[]{wkt, wkt});
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("database");
                throw null;
            }
            // On a throw, the cursor is closed through closeFinally and the error is rethrown;
            // otherwise it is closed right after the block, so it never outlives this read.
            try {
                if (cursorRawQuery.moveToNext()) {
                    point = Point.fromLngLat(cursorRawQuery.getDouble(0), cursorRawQuery.getDouble(1));
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(cursorRawQuery, e);
                throw e;
            }
            cursorRawQuery.close();
        }
        // With no centroid row, the UTM zone is picked from GeoJsonCodec.nullIsland() instead.
        if (point == null) {
            point = GeoJsonCodec.nullIsland();
        }
        double dLatitude = point.latitude();
        // EPSG code of the UTM zone around the centroid (326xx north, 327xx south)
        int iFloor = (int) Math.floor((point.longitude() + 180.0d) / 6.0d);
        if (dLatitude >= 0.0d) {
            iFloor += 32601;
        } else {
            iFloor += 32701;
        }
        SQLiteDatabase sQLiteDatabase3 = this.database;
        if (sQLiteDatabase3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
        // Only wkt is a bound parameter; the zone code and the distance are spliced in as text.
        // Example: zone 32631, 500.0 m and 8 points give
        // Transform(Buffer(Transform(GeomFromText(?, 4326), 32631), 500.0, 8), 4326).
        String str2 = "SELECT AsText(Transform(Buffer(Transform(GeomFromText(?, 4326), " + iFloor + "), " + distanceMeters + ", " + numPoints + "), 4326))";
        Cursor cursorRawQuery2 = sQLiteDatabase3.rawQuery(str2, new String[]{wkt});
        str = null;
        try {
            if (cursorRawQuery2.moveToNext()) {
                str = cursorRawQuery2.getString(0);
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursorRawQuery2, e);
            throw e;
        }
        cursorRawQuery2.close();
        return str;
    }

    /**
     * Lists airports nearest first to the centroid of bbox, limited to the airport sources in
     * regionSources and, when typeFilters is non-empty, to those types. A non-empty searchTerm
     * replaces the bbox containment test with a substring match on code or label, so matches
     * outside bbox are returned too. bbox must be WKT because it feeds GeomFromText.
     */
    public final ArrayList queryAirports(String bbox, String searchTerm, List typeFilters) {
        Cursor cursorRawQuery;
        ArrayList arrayList = new ArrayList();
        if (!isDatabaseOpen()) {
            return arrayList;
        }
        RegionSources regionSources = this.regionSources;
        if (regionSources == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionSources");
            throw null;
        }
        String strJoinQuotedValues = joinQuotedValues(regionSources.getAirports().getSources());
        // Example: typeFilters [A, B] adds AND type IN ('A', 'B'); an empty list adds nothing, so
        // all types pass.
        String strConcatenate = !typeFilters.isEmpty() ? " AND type IN (" + joinQuotedValues(typeFilters) + ")" : "";
        String str = searchTerm.length() > 0 ? " (code LIKE ? OR label LIKE ?)" : "  Contains(GeomFromText(?, 4326), geometry)";
        // The last element is always bbox, which feeds the ORDER BY placeholder. Example:
        // searchTerm LF binds %LF%, %LF%, bbox; an empty term binds bbox for Contains and bbox
        // again for the ordering.
        String[] strArr = searchTerm.length() > 0 ? new String[]{"%" + searchTerm + "%", "%" + searchTerm + "%", bbox} : new String[]{bbox, bbox};
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
        String str2 = "SELECT id, source_name, type, elevation, status, icon, code, label, AsText(geometry) FROM airport WHERE " + str + " AND source_name IN (" + strJoinQuotedValues + ") " + strConcatenate + " ORDER BY Distance(geometry, Centroid(GeomFromText(?, 4326)), 1) ASC";
        cursorRawQuery = sQLiteDatabase.rawQuery(str2, strArr);
        try {
            // Each row becomes a new Airport appended in cursor order, so the list keeps the
            // distance ordering from the query.
            while (cursorRawQuery.moveToNext()) {
                Airport airport = new Airport();
                String string = cursorRawQuery.getString(0);
                airport.setId(string);
                String string2 = cursorRawQuery.getString(1);
                airport.setSourceName(string2);
                String string3 = cursorRawQuery.getString(2);
                airport.setType(string3);
                // Columns are read by position in SELECT order: elevation as an int, the rest as
                // strings, and the geometry as WKT text from AsText.
                airport.setElevation(cursorRawQuery.getInt(3));
                String string4 = cursorRawQuery.getString(4);
                airport.setStatus(string4);
                String string5 = cursorRawQuery.getString(5);
                airport.setIcon(string5);
                String string6 = cursorRawQuery.getString(6);
                airport.setCode(string6);
                String string7 = cursorRawQuery.getString(7);
                airport.setLabel(string7);
                String string8 = cursorRawQuery.getString(8);
                airport.setCoordinates(string8);
                arrayList.add(airport);
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursorRawQuery, e);
            throw e;
        }
        cursorRawQuery.close();
        return arrayList;
    }

    /**
     * Uses the same search, ordering and source filtering as queryAirports, but over the navaid
     * table with the navaid sources from regionSources, plus a type filter chosen by the two
     * flags.
     */
    public final ArrayList queryNavaids(String bbox, String searchTerm, boolean includeNonNdb, boolean includeNdb) {
        Cursor cursorRawQuery;
        ArrayList arrayList = new ArrayList();
        if (!isDatabaseOpen()) {
            return arrayList;
        }
        RegionSources regionSources = this.regionSources;
        if (regionSources == null) {
            Intrinsics.throwUninitializedPropertyAccessException("regionSources");
            throw null;
        }
        String strJoinQuotedValues = joinQuotedValues(regionSources.getNavaids().getSources());
        // includeNonNdb alone excludes NDB, and includeNdb alone keeps only NDB. Both true or both
        // false add no filter, so all types are returned in either case.
        String strConcat = includeNonNdb && !includeNdb ? "AND type NOT IN (\"NDB\")" : (includeNonNdb || !includeNdb) ? "" : "AND type IN (\"NDB\")";
        String str = searchTerm.length() > 0 ? " (code LIKE ? OR label LIKE ?)" : "  Contains(GeomFromText(?, 4326), geometry)";
        String[] strArr = searchTerm.length() > 0 ? new String[]{"%" + searchTerm + "%", "%" + searchTerm + "%", bbox} : new String[]{bbox, bbox};
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
        String str2 = "SELECT id, source_name, type, frequency, icon, code, label, AsText(geometry) FROM navaid WHERE " + str + " AND source_name IN (" + strJoinQuotedValues + ") " + strConcat + " ORDER BY Distance(geometry, Centroid(GeomFromText(?, 4326)), 1) ASC";
        cursorRawQuery = sQLiteDatabase.rawQuery(str2, strArr);
        try {
            // Each row becomes a Navaid read by position, with frequency as a double at column 3
            // and the geometry WKT last.
            while (cursorRawQuery.moveToNext()) {
                Navaid navaid = new Navaid();
                String string = cursorRawQuery.getString(0);
                navaid.setId(string);
                String string2 = cursorRawQuery.getString(1);
                navaid.setSourceName(string2);
                String string3 = cursorRawQuery.getString(2);
                navaid.setType(string3);
                navaid.setFrequency(cursorRawQuery.getDouble(3));
                String string4 = cursorRawQuery.getString(4);
                navaid.setIcon(string4);
                String string5 = cursorRawQuery.getString(5);
                navaid.setCode(string5);
                String string6 = cursorRawQuery.getString(6);
                navaid.setLabel(string6);
                String string7 = cursorRawQuery.getString(7);
                navaid.setCoordinates(string7);
                arrayList.add(navaid);
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursorRawQuery, e);
            throw e;
        }
        cursorRawQuery.close();
        return arrayList;
    }

    /**
     * Returns the codes, each passed through MiscHelpers.toSlug, of the regions listed in
     * regionCodes whose shape intersects geometryWkt. There is no ORDER BY, and a closed database
     * gives an empty list.
     */
    public final ArrayList findRegionNames(String geometryWkt, List regionCodes) {
        ArrayList arrayList = new ArrayList();
        String strJoinQuotedValues = joinQuotedValues(regionCodes);
        if (!isDatabaseOpen()) {
            return arrayList;
        }
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
        // The CTE parses the WKT once for both tests; MbrIntersects is the cheap
        // bounding-rectangle test that sits beside the exact Intersects. An empty regionCodes
        // gives an IN list with one empty string, so only a region with an empty code could match.
        String strConcatThree = "WITH wkt AS (SELECT GeomFromText(?, 4326) AS geom)\nSELECT code\nFROM region r, wkt g\nWHERE r.code IN (" + strJoinQuotedValues + ")\nAND MbrIntersects(g.geom, r.geometry) AND Intersects(g.geom, r.geometry)";
        Cursor cursorRawQuery = sQLiteDatabase.rawQuery(strConcatThree, new String[]{geometryWkt});
        try {
            while (cursorRawQuery.moveToNext()) {
                String string = cursorRawQuery.getString(0);
                arrayList.add(MiscHelpers.toSlug(string));
            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(cursorRawQuery, e);
            throw e;
        }
        cursorRawQuery.close();
        return arrayList;
    }

    /**
     * Inserts every airspace in one transaction, reusing one compiled statement for each row. A
     * closed database or an empty list does nothing. If any row throws, setTransactionSuccessful
     * is skipped and endTransaction in the finally block rolls back all rows of the call.
     */
    public final void insertAirspaces(List airspaces) {
        if (isDatabaseOpen() && !airspaces.isEmpty()) {
            SQLiteDatabase sQLiteDatabase = this.database;
            if (sQLiteDatabase == null) {
                Intrinsics.throwUninitializedPropertyAccessException("database");
                throw null;
            }
            sQLiteDatabase.beginTransaction();
            try {
                SQLiteDatabase sQLiteDatabase2 = this.database;
                if (sQLiteDatabase2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("database");
                    throw null;
                }
                // There are 27 placeholders: columns 1 to 26 take plain values, and the last wraps
                // the WKT in GeomFromText with SRID 4326.
                SQLiteStatement sQLiteStatementCompileStatement = sQLiteDatabase2.compileStatement("INSERT INTO airspace (id, source_name, cycle, type, local_type, clazz, lower_limit, lower_limit_unit, lower_limit_reference, upper_limit, upper_limit_unit, upper_limit_reference, minimum_limit, minimum_limit_unit, minimum_limit_reference, maximum_limit, maximum_limit_unit, maximum_limit_reference, description, lower_limit_msl, upper_limit_msl, start_validity, end_validity, code, label, coordinates, geometry) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, GeomFromText(?, 4326))");
                Iterator it = airspaces.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Airspace airspace = (Airspace) it.next();
                    // Reset before each row; every index from 1 to 27 is then bound again, either
                    // with a value or with NULL.
                    sQLiteStatementCompileStatement.clearBindings();
                    // The id, source name and type, like code and label below, are bound without a
                    // null check, unlike the optional text fields, which fall back to bindNull.
                    sQLiteStatementCompileStatement.bindString(1, airspace.getId());
                    sQLiteStatementCompileStatement.bindString(2, airspace.getSourceName());
                    // The cycle column is always written as the literal C.
                    sQLiteStatementCompileStatement.bindString(3, "C");
                    sQLiteStatementCompileStatement.bindString(4, airspace.getType());
                    String localType = airspace.getLocalType();
                    if (localType == null) {
                        sQLiteStatementCompileStatement.bindNull(5);
                    } else {
                        sQLiteStatementCompileStatement.bindString(5, localType);
                    }
                    String clazz = airspace.getClazz();
                    if (clazz == null) {
                        sQLiteStatementCompileStatement.bindNull(6);
                    } else {
                        sQLiteStatementCompileStatement.bindString(6, clazz);
                    }
                    String lowerLimit = airspace.getLowerLimit();
                    if (lowerLimit == null) {
                        sQLiteStatementCompileStatement.bindNull(7);
                    } else {
                        sQLiteStatementCompileStatement.bindString(7, lowerLimit);
                    }
                    String lowerLimitUnit = airspace.getLowerLimitUnit();
                    if (lowerLimitUnit == null) {
                        sQLiteStatementCompileStatement.bindNull(8);
                    } else {
                        sQLiteStatementCompileStatement.bindString(8, lowerLimitUnit);
                    }
                    String lowerLimitReference = airspace.getLowerLimitReference();
                    if (lowerLimitReference == null) {
                        sQLiteStatementCompileStatement.bindNull(9);
                    } else {
                        sQLiteStatementCompileStatement.bindString(9, lowerLimitReference);
                    }
                    String upperLimit = airspace.getUpperLimit();
                    if (upperLimit == null) {
                        sQLiteStatementCompileStatement.bindNull(10);
                    } else {
                        sQLiteStatementCompileStatement.bindString(10, upperLimit);
                    }
                    String upperLimitUnit = airspace.getUpperLimitUnit();
                    if (upperLimitUnit == null) {
                        sQLiteStatementCompileStatement.bindNull(11);
                    } else {
                        sQLiteStatementCompileStatement.bindString(11, upperLimitUnit);
                    }
                    String upperLimitReference = airspace.getUpperLimitReference();
                    if (upperLimitReference == null) {
                        sQLiteStatementCompileStatement.bindNull(12);
                    } else {
                        sQLiteStatementCompileStatement.bindString(12, upperLimitReference);
                    }
                    String minimumLimit = airspace.getMinimumLimit();
                    if (minimumLimit == null) {
                        sQLiteStatementCompileStatement.bindNull(13);
                    } else {
                        sQLiteStatementCompileStatement.bindString(13, minimumLimit);
                    }
                    String minimumLimitUnit = airspace.getMinimumLimitUnit();
                    if (minimumLimitUnit == null) {
                        sQLiteStatementCompileStatement.bindNull(14);
                    } else {
                        sQLiteStatementCompileStatement.bindString(14, minimumLimitUnit);
                    }
                    String minimumLimitReference = airspace.getMinimumLimitReference();
                    if (minimumLimitReference == null) {
                        sQLiteStatementCompileStatement.bindNull(15);
                    } else {
                        sQLiteStatementCompileStatement.bindString(15, minimumLimitReference);
                    }
                    String maximumLimit = airspace.getMaximumLimit();
                    if (maximumLimit == null) {
                        sQLiteStatementCompileStatement.bindNull(16);
                    } else {
                        sQLiteStatementCompileStatement.bindString(16, maximumLimit);
                    }
                    String maximumLimitUnit = airspace.getMaximumLimitUnit();
                    if (maximumLimitUnit == null) {
                        sQLiteStatementCompileStatement.bindNull(17);
                    } else {
                        sQLiteStatementCompileStatement.bindString(17, maximumLimitUnit);
                    }
                    String maximumLimitReference = airspace.getMaximumLimitReference();
                    if (maximumLimitReference == null) {
                        sQLiteStatementCompileStatement.bindNull(18);
                    } else {
                        sQLiteStatementCompileStatement.bindString(18, maximumLimitReference);
                    }
                    String description = airspace.getDescription();
                    if (description == null) {
                        sQLiteStatementCompileStatement.bindNull(19);
                    } else {
                        sQLiteStatementCompileStatement.bindString(19, description);
                    }
                    // The MSL limits are stored as integers through bindLong, or as NULL when
                    // absent.
                    if (airspace.getLowerLimitMsl() == null) {
                        sQLiteStatementCompileStatement.bindNull(20);
                    } else {
                        Integer lowerLimitMsl = airspace.getLowerLimitMsl();
                        sQLiteStatementCompileStatement.bindLong(20, lowerLimitMsl.intValue());
                    }
                    if (airspace.getUpperLimitMsl() == null) {
                        sQLiteStatementCompileStatement.bindNull(21);
                    } else {
                        Integer upperLimitMsl = airspace.getUpperLimitMsl();
                        sQLiteStatementCompileStatement.bindLong(21, upperLimitMsl.intValue());
                    }
                    if (airspace.getStartValidity() == null) {
                        sQLiteStatementCompileStatement.bindNull(22);
                    } else {
                        Date startValidity = airspace.getStartValidity();
                        long time = startValidity.getTime();
                        Locale locale = Locale.US;
                        // Validity dates are written as yyyy-MM-dd HH:mm:ss in UTC, with Locale.US
                        // keeping the digits ASCII; for example, Date(0) becomes 1970-01-01
                        // 00:00:00.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                        TimeZone timeZone = TimeZone.getTimeZone("UTC");
                        simpleDateFormat.setTimeZone(timeZone);
                        String str = simpleDateFormat.format(new Date(time));
                        sQLiteStatementCompileStatement.bindString(22, str);
                    }
                    if (airspace.getEndValidity() == null) {
                        sQLiteStatementCompileStatement.bindNull(23);
                    } else {
                        Date endValidity = airspace.getEndValidity();
                        long time2 = endValidity.getTime();
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        TimeZone timeZone2 = TimeZone.getTimeZone("UTC");
                        simpleDateFormat2.setTimeZone(timeZone2);
                        String str2 = simpleDateFormat2.format(new Date(time2));
                        sQLiteStatementCompileStatement.bindString(23, str2);
                    }
                    sQLiteStatementCompileStatement.bindString(24, airspace.getCode());
                    sQLiteStatementCompileStatement.bindString(25, airspace.getLabel());
                    // The coordinates column is always written as an empty string; the shape goes
                    // into geometry from parameter 27 instead.
                    sQLiteStatementCompileStatement.bindString(26, "");
                    String coordinates = airspace.getCoordinates();
                    // Strips the EWKT prefix so that GeomFromText gets plain WKT:
                    // SRID=4326;POINT(1 2) becomes POINT(1 2). getCoordinates must not be null
                    // here.
                    String str3 = coordinates.replace("SRID=4326;", "");
                    sQLiteStatementCompileStatement.bindString(27, str3);
                    sQLiteStatementCompileStatement.executeInsert();
                }
                SQLiteDatabase sQLiteDatabase3 = this.database;
                if (sQLiteDatabase3 != null) {
                    // Reached only after every row has been inserted; this marks the transaction
                    // for commit, and the statement is closed on this path.
                    sQLiteDatabase3.setTransactionSuccessful();
                    sQLiteStatementCompileStatement.close();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("database");
                    throw null;
                }
            } finally {
                SQLiteDatabase sQLiteDatabase4 = this.database;
                if (sQLiteDatabase4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("database");
                    throw null;
                }
                // Runs on both paths: it commits if the transaction was marked successful above,
                // and otherwise rolls back.
                sQLiteDatabase4.endTransaction();
            }
        }
    }

    /**
     * Returns true only when the database is set and open; a null field throws instead of
     * returning false.
     */
    public final boolean isDatabaseOpen() {
        SQLiteDatabase sQLiteDatabase = this.database;
        if (sQLiteDatabase != null) {
            return sQLiteDatabase.isOpen();
        }
        Intrinsics.throwUninitializedPropertyAccessException("database");
        throw null;
    }
}
