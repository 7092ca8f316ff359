/*
 * Keeps the app's open data files in shared static maps and answers map and search queries from
 * them. Spatial (SpatiaLite) stores hold airspaces, waypoints, frequencies and airports, elevation
 * stores return heights, and MapLayer entries serve tiles. openDatabases restores backups through
 * prepareStorage, then opens spatial, elevation and carto files, then drops and re-sorts carto
 * layers. Region queries first ask the first-inserted spatial store which region names meet a
 * WGS84 polygon, then query only the stores with those names, so at least one spatial store must
 * be open before any of them run. An instance wraps one custom geometry source for a Mapbox style.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CustomGeometrySourceOptions;
import com.mapbox.maps.MapboxStyleException;
import com.mapbox.maps.MapboxStyleManager;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.Frequency;
import fr.alvatix.sdvfrnext.models.OneTapTypes;
import fr.alvatix.sdvfrnext.models.RegionSources;
import fr.alvatix.sdvfrnext.models.TempoAirspaceRequest;
import fr.alvatix.sdvfrnext.models.Waypoint;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.locationtech.jts.geom.Geometry;
import org.spatialite.database.SQLiteDatabase;

/**
 * The static maps are LinkedHashMaps, so iteration follows insertion order, and several methods
 * rely on that order: the first spatial store answers region lookups, and tile lookups take the
 * first match.
 */
public final class DatabaseManager {
    /**
     * Spatial stores keyed by getDatabaseName of their file; entries are added but never removed
     * here, including stores whose file failed to open.
     */
    public static final LinkedHashMap spatialDatabases = new LinkedHashMap<>();
    /**
     * Carto layers keyed by prefix plus database name, for example "map_" + name; openDatabases
     * rebuilds this map in sorted order on each reload.
     */
    public static final LinkedHashMap<String, MapLayer> cartoDatabases = new LinkedHashMap<>();
    /**
     * Elevation stores under the same kind of name as the spatial stores, which is how
     * getElevationDatabases matches a region name to an elevation file.
     */
    public static final LinkedHashMap elevationDatabases = new LinkedHashMap<>();
    /**
     * Every carto reference seen during the current openDatabases pass, including ones already
     * open; entries missing from this list are dropped from cartoDatabases after the pass.
     */
    public static final ArrayList openedCartoNames = new ArrayList<>();

    /** Kind 0, the only one: a custom geometry source, whose tiles the app supplies on request. */
    public final int kind;
    /**
     * Options passed unchanged to the style when the source is added.
     */
    public final CustomGeometrySourceOptions options;
    /**
     * Identifier under which bindTo registers the source with the style.
     */
    public final String sourceId;

    /**
     * Only stores the three values; nothing reaches a map style until bindTo is called.
     */
    public DatabaseManager(int kind, CustomGeometrySourceOptions options, String sourceId) {
        this.kind = kind;
        this.options = options;
        this.sourceId = sourceId;
    }

    /** Adds the source to the style; the map then asks its fetch function for the tiles in view. */
    public void bindTo(MapboxStyleManager style) {
        // The call reports failure through the Expected value rather than by throwing, so the
        // error is checked here.
        Expected<String, None> result = style.addStyleCustomGeometrySource(sourceId, options);
        if (result.isError()) {
            // A failed add becomes an exception carrying the style's error text, so callers cannot
            // go on with a source that was never added.
            throw new MapboxStyleException("Add source failed: " + result.getError());
        }
    }

    /**
     * Renames each matching file to its full path plus ".backup"; restoreBackupFiles later
     * reverses this by removing that suffix.
     */
    public static void backupFiles(File file, String extension) {
        // listFiles returns null when the directory cannot be read or is not a directory, which is
        // handled below.
        File[] listFiles = file.listFiles(new FileNameFilter(extension));
        if (listFiles != null) {
            for (File file2 : listFiles) {
                // A failed rename is logged and the loop goes on, so one locked file does not stop
                // the other backups.
                if (file2.renameTo(new File(file2.getAbsolutePath() + ".backup"))) {
                    Log.d("DatabaseManager", "Backup: " + file2.getAbsolutePath());
                } else {
                    Log.e("DatabaseManager", "Backup: Unable to rename " + file2.getAbsolutePath());
                }
            }
            return;
        }
        Log.e("DatabaseManager", "Backup: Unable to retrieve files");
    }

    /**
     * Deletes every file that ExtensionFilter(3) selects in the directory, logging each success or
     * failure and carrying on after a failure.
     */
    public static void cleanBackupFiles(File file) {
        File[] listFiles = file.listFiles(new ExtensionFilter(3));
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (file2.delete()) {
                    Log.d("DatabaseManager", "Clean: " + file2.getAbsolutePath());
                } else {
                    Log.e("DatabaseManager", "Clean: Unable to delete " + file2.getAbsolutePath());
                }
            }
            return;
        }
        Log.e("DatabaseManager", "Clean: Unable to retrieve files");
    }

    /**
     * Deletes the airspace rows of the three listed types from every open spatial store, whatever
     * its region; stores that are not open are skipped.
     */
    public static void clearAirspaces() {
        Iterator it = spatialDatabases.values().iterator();
        while (it.hasNext()) {
            SpatialDataStore spatialDataStore = (SpatialDataStore) it.next();
            if (spatialDataStore.isDatabaseOpen()) {
                String[] strings = new String[]{"AZBA", "SUPAIP", "ZSM"};
                List<String> listOf = CollectionsKt.listOf(strings);
                StringBuilder inString = new StringBuilder("DELETE FROM airspace WHERE type IN (");
                // joinQuotedValues turns the list into the quoted, comma-separated body of the IN
                // clause.
                inString.append(SpatialDataStore.joinQuotedValues(listOf));
                inString.append(")");
                SQLiteDatabase database = spatialDataStore.database;
                if (database != null) {
                    database.execSQL(inString.toString());
                } else {
                    // A store reported as open but with no database object ends in Kotlin's
                    // UninitializedPropertyAccessException; the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("database");
                    throw null;
                }
            }
        }
    }

    /**
     * Returns airspaces that intersect the polygon, gathered from each spatial store whose region
     * meets it, store by store in region order. An empty type list means every type except a fixed
     * excluded set; a non-empty list limits results to exactly those types.
     */
    public static ArrayList getAirspaces(Geometry polygonWgs84, List<String> list) {
        ArrayList resultList = new ArrayList<>();
        // The polygon is bound as WKT text to the GeomFromText(?, 4326) placeholder; SRID 4326 is
        // WGS84 longitude and latitude.
        String polygonWkt = GeoUtils.wktWriter.write(polygonWgs84);
        Iterator it = getSpatialDatabases(polygonWgs84).iterator();
        while (it.hasNext()) {
            SpatialDataStore db = (SpatialDataStore) it.next();
            // Each store fills its own list, so a store that is not open still adds an empty list
            // and the loop moves on.
            List<Airspace> list2 = new ArrayList();
            if (db.isDatabaseOpen()) {
                RegionSources regionSources = db.regionSources;
                if (regionSources != null) {
                    // Only rows from the sources that the store's metadata lists for airspaces are
                    // returned.
                    String joinQuotedValues = SpatialDataStore.joinQuotedValues(regionSources.getAirspaces().getSources());
                    // The "^ true" negates isEmpty: with list ["A","B"] this gives " AND type IN
                    // ('A','B')" and noTypeSql stays empty; with an empty list the reverse
                    // happens.
                    String typeSql = list.isEmpty() ^ true ? " AND type IN (" + SpatialDataStore.joinQuotedValues(list) + ")" : "";
                    String noTypeSql = list.isEmpty() ^ true ? "" : " AND type NOT IN ('CTL', 'FBZ', 'FIR', 'FIR/UIR', 'FRA', 'OCA', 'other', 'PRN', 'RZ', 'UIR', 'UTA')";
                    StringBuilder sb = new StringBuilder("SELECT id, source_name, type, local_type, clazz, code, label, lower_limit, lower_limit_unit, lower_limit_reference,minimum_limit, minimum_limit_unit, minimum_limit_reference, upper_limit, upper_limit_unit,upper_limit_reference, maximum_limit, maximum_limit_unit, maximum_limit_reference, lower_limit_msl, upper_limit_msl, description, start_validity, end_validity, AsText(geometry) FROM airspace WHERE Intersects(GeomFromText(?, 4326), geometry) AND source_name IN (");
                    sb.append(joinQuotedValues);
                    sb.append(") ");
                    sb.append(typeSql);
                    sb.append(" ");
                    sb.append(noTypeSql);
                    // Sorting happens inside each store only, so the combined list is sorted per
                    // store, not across stores.
                    sb.append(" ORDER BY type, code");
                    SQLiteDatabase database = db.database;
                    if (database != null) {
                        Cursor cursor = database.rawQuery(sb.toString(), new String[]{polygonWkt});
                        try {
                            // fillAirspaceFromCursor reads the columns in the order of the SELECT
                            // above, so the column list and that method must change together.
                            while (cursor.moveToNext()) {
                                Airspace airspace = new Airspace();
                                SpatialDataStore.fillAirspaceFromCursor(airspace, cursor);
                                list2.add(airspace);
                            }
                        } catch (Throwable th) {
                            // On any error the cursor is closed with the exception kept as primary
                            // and the error rethrown; on success it is closed after the loop.
                            CloseableKt.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("database");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("regionSources");
                    throw null;
                }
            }
            resultList.addAll(list2);
        }
        return resultList;
    }

    /**
     * Looks up airports, navaids, VFR and IFR waypoints for the one-tap search. Per store, results
     * are appended in that order. With search text every spatial store is searched by name or code
     * and the area is used only for sorting; without text only stores in the polygon's regions are
     * searched, by containment.
     */
    public static ArrayList searchOneTap(Geometry polygonWgs84, String search, OneTapTypes types) {
        ArrayList resultList = new ArrayList<>();
        String wktPolygon = GeoUtils.wktWriter.write(polygonWgs84);
        Collection databases = search.length() > 0 ? spatialDatabases.values() : getSpatialDatabases(polygonWgs84);
        Iterator it = databases.iterator();
        while (it.hasNext()) {
            SpatialDataStore db = (SpatialDataStore) it.next();
            // Airports and navaids are delegated to the store's own query methods; the waypoint
            // queries are built inline below.
            List<String> airportTypes = types.airportTypes();
            if (!airportTypes.isEmpty()) {
                resultList.addAll(db.queryAirports(wktPolygon, search, airportTypes));
            }
            boolean isNavaid = types.getVor() || types.getNdb();
            if (isNavaid) {
                resultList.addAll(db.queryNavaids(wktPolygon, search, types.getVor(), types.getNdb()));
            }
            if (types.getVfr()) {
                List<Waypoint> list = new ArrayList();
                if (db.isDatabaseOpen()) {
                    RegionSources regionSources = db.regionSources;
                    if (regionSources != null) {
                        String joinQuotedValues = SpatialDataStore.joinQuotedValues(regionSources.getWaypointsVfr().getSources());
                        StringBuilder sb2 = new StringBuilder("SELECT id, source_name, type, code, label, AsText(geometry) FROM waypoint WHERE ");
                        // With search text the row must match code or label; without it the point
                        // must lie inside the polygon, so one placeholder differs between the two
                        // modes.
                        sb2.append(search.length() > 0 ? " (code LIKE ? OR label LIKE ?)" : "  Contains(GeomFromText(?, 4326), geometry)");
                        sb2.append(" AND source_name IN (");
                        sb2.append(joinQuotedValues);
                        sb2.append(") ");
                        sb2.append("AND type = 'VFR' ");
                        // Nearest first, measured from the centroid of the polygon; this
                        // placeholder always takes the polygon WKT.
                        sb2.append("ORDER BY Distance(geometry, Centroid(GeomFromText(?, 4326)), 1) ASC");
                        // Arguments follow placeholder order: for search "ABC" they are "%ABC%",
                        // "%ABC%", polygon; with no search they are polygon (Contains), polygon
                        // (centroid).
                        String[] args = search.length() > 0
                                ? new String[]{"%" + search + "%", "%" + search + "%", wktPolygon}
                                : new String[]{wktPolygon, wktPolygon};
                        SQLiteDatabase database = db.database;
                        if (database != null) {
                            Cursor cursor = database.rawQuery(sb2.toString(), args);
                            try {
                                while (cursor.moveToNext()) {
                                    Waypoint waypoint = new Waypoint();
                                    String id = cursor.getString(0);
                                    waypoint.setId(id);
                                    String sourceName = cursor.getString(1);
                                    waypoint.setSourceName(sourceName);
                                    String type = cursor.getString(2);
                                    waypoint.setType(type);
                                    String code = cursor.getString(3);
                                    waypoint.setCode(code);
                                    String label = cursor.getString(4);
                                    waypoint.setLabel(label);
                                    String coordinates = cursor.getString(5);
                                    waypoint.setCoordinates(coordinates);
                                    list.add(waypoint);
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(cursor, th);
                                throw th;
                            }
                            cursor.close();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("database");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("regionSources");
                        throw null;
                    }
                }
                resultList.addAll(list);
            }
            if (types.getIfr()) {
                List<Waypoint> list2 = new ArrayList();
                if (db.isDatabaseOpen()) {
                    RegionSources regionSources2 = db.regionSources;
                    if (regionSources2 != null) {
                        String joinQuotedValues2 = SpatialDataStore.joinQuotedValues(regionSources2.getWaypointsIfr().getSources());
                        StringBuilder sb3 = new StringBuilder("SELECT id, source_name, type, code, label, AsText(geometry) FROM waypoint WHERE ");
                        sb3.append(search.length() > 0 ? " (code LIKE ? OR label LIKE ?)" : "  Contains(GeomFromText(?, 4326), geometry)");
                        sb3.append(" AND source_name IN (");
                        sb3.append(joinQuotedValues2);
                        sb3.append(") ");
                        // IFR waypoints are the rows whose type starts with R or C, unlike the VFR
                        // query above, which needs type exactly 'VFR'.
                        sb3.append("AND (type LIKE 'R%' OR type LIKE 'C%') ");
                        sb3.append("ORDER BY Distance(geometry, Centroid(GeomFromText(?, 4326)), 1) ASC");
                        // Same argument layout as the VFR query: three values in search mode, two
                        // otherwise.
                        String[] args2 = search.length() > 0
                                ? new String[]{"%" + search + "%", "%" + search + "%", wktPolygon}
                                : new String[]{wktPolygon, wktPolygon};
                        SQLiteDatabase database2 = db.database;
                        if (database2 != null) {
                            Cursor cursor2 = database2.rawQuery(sb3.toString(), args2);
                            try {
                                while (cursor2.moveToNext()) {
                                    Waypoint waypoint2 = new Waypoint();
                                    String id = cursor2.getString(0);
                                    waypoint2.setId(id);
                                    String sourceName = cursor2.getString(1);
                                    waypoint2.setSourceName(sourceName);
                                    String type = cursor2.getString(2);
                                    waypoint2.setType(type);
                                    String code = cursor2.getString(3);
                                    waypoint2.setCode(code);
                                    String label = cursor2.getString(4);
                                    waypoint2.setLabel(label);
                                    String coordinates = cursor2.getString(5);
                                    waypoint2.setCoordinates(coordinates);
                                    list2.add(waypoint2);
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(cursor2, th);
                                throw th;
                            }
                            cursor2.close();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("database");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("regionSources");
                        throw null;
                    }
                }
                resultList.addAll(list2);
            }
        }
        return resultList;
    }

    /**
     * Returns the carto layers whose prefix equals the given string exactly, for example "map_" or
     * "overlay_", as key and layer pairs in the current map order.
     */
    public static List<Pair<String, MapLayer>> getDatabasesByType(String type) {
        LinkedHashMap filteredMap = new LinkedHashMap();
        for (Map.Entry entry : cartoDatabases.entrySet()) {
            if (((MapLayer) entry.getValue()).prefix.equals(type)) {
                filteredMap.put(entry.getKey(), entry.getValue());
            }
        }
        return MapsKt.toList(filteredMap);
    }

    /**
     * Returns the first known elevation at the point, or -9999 when no store has one. With
     * databases [A, B], where A answers -9999 and B answers 312, the result is 312 and any later
     * stores are not asked.
     */
    public static int getElevation(Point point, ArrayList databases) {
        Geometry polygon = GeoUtils.toGeometry(point);
        // A caller-supplied list skips the region lookup; with null, the stores are chosen by the
        // regions that contain the point.
        Iterable iterable = databases == null ? getElevationDatabases(polygon) : databases;
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ElevationDatabase elevationDatabase = (ElevationDatabase) it.next();
            int altitude = elevationDatabase.lookupElevation(point.latitude(), point.longitude(), false);
            // -9999 marks a point without elevation data
            if (altitude != -9999) {
                return altitude;
            }
        }
        return -9999;
    }

    /**
     * Finds region names with the first spatial store, using the spatial map's keys as candidates,
     * then returns the elevation stores stored under those names. Names with no elevation store
     * are skipped.
     */
    public static ArrayList getElevationDatabases(Geometry polygonWgs84) {
        SpatialDataStore firstSpatialDatabase = getFirstSpatialDatabase();
        String wktPolygon = GeoUtils.wktWriter.write(polygonWgs84);
        Set keySet = spatialDatabases.keySet();
        ArrayList regionNames = firstSpatialDatabase.findRegionNames(wktPolygon, CollectionsKt.toList(keySet));
        ArrayList list2 = new ArrayList<>();
        Iterator it = regionNames.iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            ElevationDatabase elevationDatabase = (ElevationDatabase) elevationDatabases.get(name);
            if (elevationDatabase != null) {
                list2.add(elevationDatabase);
            }
        }
        return list2;
    }

    /**
     * Needs at least one spatial store: on an empty map iterator().next() throws
     * NoSuchElementException. The returned store is the first one inserted.
     */
    public static SpatialDataStore getFirstSpatialDatabase() {
        Object value = ((Map.Entry) spatialDatabases.entrySet().iterator().next()).getValue();
        return (SpatialDataStore) value;
    }

    /**
     * Returns frequency rows whose code starts with the ICAO code followed by a space, from stores
     * in the polygon's regions. The polygon only picks the stores, and the code match does the
     * rest.
     */
    public static ArrayList getServices(Geometry polygonWgs84, String icao, List<String> list, boolean isSecondary) {
        ArrayList resultList = new ArrayList<>();
        Iterator it = getSpatialDatabases(polygonWgs84).iterator();
        while (it.hasNext()) {
            SpatialDataStore db = (SpatialDataStore) it.next();
            List<Frequency> list3 = new ArrayList();
            if (db.isDatabaseOpen()) {
                RegionSources regionSources = db.regionSources;
                if (regionSources != null) {
                    String joinQuotedValues = SpatialDataStore.joinQuotedValues(regionSources.getFrequencies().getSources());
                    // An empty service list adds no filter; otherwise only those services are
                    // kept, using the same negated isEmpty pattern as getAirspaces.
                    String typeSql = list.isEmpty() ^ true ? " AND service IN (" + SpatialDataStore.joinQuotedValues(list) + ")" : "";
                    // Unless secondary services are requested, only rows with secondary = 0 are
                    // returned.
                    String secondarySql = isSecondary ? "" : " AND secondary = 0";
                    SQLiteDatabase database = db.database;
                    if (database != null) {
                        // The bound pattern for icao "ABCD" is "ABCD %", which matches "ABCD X"
                        // but not "ABCDE X", because the space is required.
                        Cursor cursor = database.rawQuery("SELECT id, source_name, service, frequency, h24, secondary, code, label, description, AsText(geometry) FROM frequency WHERE code LIKE ? AND source_name IN (" + joinQuotedValues + ") " + typeSql + " " + secondarySql + " ORDER BY service", new String[]{icao + " %"});
                        try {
                            while (cursor.moveToNext()) {
                                Frequency frequency = new Frequency();
                                String id = cursor.getString(0);
                                frequency.setId(id);
                                String sourceName = cursor.getString(1);
                                frequency.setSourceName(sourceName);
                                String service = cursor.getString(2);
                                frequency.setService(service);
                                frequency.setFrequency(cursor.getDouble(3));
                                String h24 = cursor.getString(4);
                                frequency.setH24(h24);
                                // Only a stored value of 1 counts as secondary; 0 or any other
                                // value gives false.
                                boolean z = cursor.getInt(5) == 1;
                                frequency.setSecondary(z);
                                String code = cursor.getString(6);
                                frequency.setCode(code);
                                String label = cursor.getString(7);
                                frequency.setLabel(label);
                                frequency.setDescription(cursor.getString(8));
                                String coordinates = cursor.getString(9);
                                frequency.setCoordinates(coordinates);
                                list3.add(frequency);
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("database");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("regionSources");
                    throw null;
                }
            }
            resultList.addAll(list3);
        }
        return resultList;
    }

    /**
     * Builds the key from the file's full absolute path passed through ByteUtils.withoutExtension
     * and MiscHelpers.toSlug, so the same file path always gives the same key across reloads.
     */
    public static String getDatabaseName(File file) {
        String absolutePath = file.getAbsolutePath();
        return MiscHelpers.toSlug(ByteUtils.withoutExtension(absolutePath));
    }

    /**
     * Returns airports inside a buffer of maxDistance around the point. The buffer is built by the
     * first spatial store, but the stores searched are chosen by the point alone, not by the
     * buffer.
     */
    public static ArrayList getAirportsNear(double lat, double lon, double maxDistance) {
        ArrayList all = new ArrayList<>();
        Point centerWgs84 = Point.fromLngLat(lon, lat);
        Geometry polygon = GeoUtils.toGeometry(centerWgs84);
        String wktCenter = GeoUtils.wktWriter.write(polygon);
        String searchArea = getFirstSpatialDatabase().bufferGeometry(wktCenter, 4, maxDistance);
        Iterator it = getSpatialDatabases(polygon).iterator();
        while (it.hasNext()) {
            SpatialDataStore db = (SpatialDataStore) it.next();
            // An empty search string asks queryAirports for the area only, restricted to the
            // default airport types.
            all.addAll(db.queryAirports(searchArea, "", AirspaceType.DEFAULT_TYPES));
        }
        return all;
    }

    /**
     * Maps the region names that the first store finds for the polygon back to open spatial
     * stores, keeping the order of the returned names; names with no store here are skipped.
     */
    public static ArrayList getSpatialDatabases(Geometry polygonWgs84) {
        SpatialDataStore firstSpatialDatabase = getFirstSpatialDatabase();
        String wktPolygon = GeoUtils.wktWriter.write(polygonWgs84);
        LinkedHashMap databases = spatialDatabases;
        Set keySet = databases.keySet();
        ArrayList regionNames = firstSpatialDatabase.findRegionNames(wktPolygon, CollectionsKt.toList(keySet));
        ArrayList all = new ArrayList<>();
        Iterator it = regionNames.iterator();
        while (it.hasNext()) {
            SpatialDataStore spatialDataStore = (SpatialDataStore) databases.get((String) it.next());
            if (spatialDataStore != null) {
                all.add(spatialDataStore);
            }
        }
        return all;
    }

    /**
     * Returns temporary airspaces of the requested types whose validity period overlaps the
     * request, with lower limit at or below the ceiling, across all open stores with no region
     * filter, with duplicate ids removed.
     */
    public static ArrayList getTempoAirspaces(TempoAirspaceRequest request) {
        ArrayList resultList = new ArrayList<>();
        Iterator it = spatialDatabases.values().iterator();
        while (it.hasNext()) {
            SpatialDataStore db = (SpatialDataStore) it.next();
            List<Airspace> list2 = new ArrayList();
            if (db.isDatabaseOpen()) {
                String joinQuotedValues = SpatialDataStore.joinQuotedValues(request.getTypes());
                // A row is kept when its start is null or no later than the request end, and its
                // end is null or no earlier than the request start, which is exactly when the two
                // periods overlap.
                String str = "AND (start_validity IS NULL OR start_validity <= '%s') AND (end_validity IS NULL OR end_validity >= '%s')";
                Locale locale = Locale.US;
                DateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                // Both bounds use UTC and a fixed-width pattern with Locale.US, so the text
                // compares in time order against the stored validity strings.
                endFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String endDate = endFormat.format(new Date(request.getEnd().getTime()));
                DateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                startFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String startDate = startFormat.format(new Date(request.getStart().getTime()));
                // The end date fills the first %s (start_validity) and the start date the second
                // (end_validity), as the overlap test needs.
                Object[] objArr = {endDate, startDate};
                String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
                // Type, code and label are joined with spaces and matched as a whole, so a search
                // can span the fields.
                String str2 = request.getSearch().length() > 0 ? " AND (type || ' ' || code || ' ' || label LIKE ?)" : "";
                // Spaces in the search become "_", which LIKE treats as any single character, so
                // "R 45" also matches "R-45". The search pattern comes before the ceiling because
                // its placeholder appears first in the SQL.
                String[] args = request.getSearch().length() > 0
                        ? new String[]{"%" + request.getSearch().replace(" ", "_") + "%", String.valueOf(request.getCeiling())}
                        : new String[]{String.valueOf(request.getCeiling())};
                // The validity clause is formatted into the text rather than bound, while search
                // and ceiling use placeholders.
                String sql = new StringBuilder("SELECT id, source_name, type, local_type, clazz, code, label, lower_limit, lower_limit_unit, lower_limit_reference,minimum_limit, minimum_limit_unit, minimum_limit_reference, upper_limit, upper_limit_unit,upper_limit_reference, maximum_limit, maximum_limit_unit, maximum_limit_reference, lower_limit_msl, upper_limit_msl, description, start_validity, end_validity, AsText(geometry) FROM airspace WHERE type IN (")
                        .append(joinQuotedValues).append(") ").append(format).append(" ").append(str2)
                        .append(" AND lower_limit_msl <= ? ORDER BY start_validity DESC").toString();
                SQLiteDatabase database = db.database;
                if (database != null) {
                    Cursor cursor = database.rawQuery(sql, args);
                    try {
                        while (cursor.moveToNext()) {
                            Airspace airspace = new Airspace();
                            SpatialDataStore.fillAirspaceFromCursor(airspace, cursor);
                            list2.add(airspace);
                        }
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("database");
                    throw null;
                }
            }
            resultList.addAll(list2);
        }
        // Keeps the first airspace seen for each id: store order first, then start_validity
        // descending within a store.
        ArrayList list = new ArrayList();
        Set seen = new HashSet();
        for (Object airspace : resultList) {
            if (seen.add(((Airspace) airspace).getId())) {
                list.add(airspace);
            }
        }
        return list;
    }

    /**
     * Key "sdvfr" scans every layer with prefix "sdvfr_" in map order and returns the first
     * non-null tile; any other key must be an exact layer reference. Both paths return null when
     * nothing is found.
     */
    public static byte[] getTile(String key, int z, int x, int y) {
        if ("sdvfr".equals(key)) {
            for (Map.Entry entry : cartoDatabases.entrySet()) {
                MapLayer mapLayer = (MapLayer) entry.getValue();
                if (mapLayer.prefix.equals("sdvfr_")) {
                    byte[] readTile = mapLayer.readTile(z, x, y);
                    if (readTile != null) {
                        return readTile;
                    }
                }
            }
        } else {
            MapLayer mapLayer = (MapLayer) cartoDatabases.get(key);
            if (mapLayer != null) {
                return mapLayer.readTile(z, x, y);
            }
        }
        return null;
    }

    /**
     * Opens a MapLayer for each file the filter selects in the directory and returns only the
     * newly created layers. A layer that is already open is not recreated and is left out of the
     * result.
     */
    public static ArrayList openCartoDatabases(File dir, String prefix) {
        ArrayList newDbs = new ArrayList<>();
        File[] listFiles = dir.listFiles(new ExtensionFilter(2));
        if (listFiles == null) {
            Log.e("DatabaseManager", "Unable to retrieve spatial databases");
            // An unreadable directory gives an empty list instead of null, so callers can iterate
            // without checks.
            return newDbs;
        }
        for (File file : listFiles) {
            String dbReference = prefix + getDatabaseName(file);
            // Names are recorded even for layers already open, so openDatabases does not prune
            // layers that are still present on disk.
            openedCartoNames.add(dbReference);
            if (!cartoDatabases.containsKey(dbReference)) {
                MapLayer mapLayer = new MapLayer(file, prefix, dbReference);
                cartoDatabases.put(dbReference, mapLayer);
                newDbs.add(mapLayer);
            } else {
                Log.d("DatabaseManager", "Carto database " + dbReference + " already opened");
            }
        }
        return newDbs;
    }

    /**
     * Reloads everything in a fixed order: the name list is cleared first, backups are restored
     * before any file is opened, and pruning and sorting run only after every carto directory has
     * been scanned.
     */
    public static void openDatabases() {
        long lastReload = System.currentTimeMillis();
        openedCartoNames.clear();
        // Restoring first means renamed-back files are opened in this same pass.
        prepareStorage();
        // Also opens the "sdvfr_" carto layers, which adds their names to the list cleared above.
        openSpatialDatabases();
        // Each entry of the maps directory is treated as a directory of layers; a plain file gives
        // no listing and only logs an error.
        File[] listFiles = AppStorage.mapsDir.listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                for (Object layer : openCartoDatabases(file, "map_")) {
                    // Only newly opened layers get a fileName here, set to the name of the
                    // directory they came from.
                    String name = file.getName();
                    ((MapLayer) layer).fileName = name;
                }
            }
        }
        App app = App.instance;
        Iterator it2 = AppStorage.listDirs(app, "maps", true).iterator();
        while (it2.hasNext()) {
            openCartoDatabases((File) it2.next(), "map_");
        }
        Iterator it3 = AppStorage.listOverlayDirs().iterator();
        while (it3.hasNext()) {
            openCartoDatabases((File) it3.next(), "overlay_");
        }
        // Keys are collected first and removed afterwards, so the map is never changed while its
        // key set is being iterated.
        List<String> itemsToRemove = new ArrayList<>();
        for (Object k : cartoDatabases.keySet()) {
            if (!openedCartoNames.contains((String) k)) {
                itemsToRemove.add((String) k);
            }
        }
        for (String k2 : itemsToRemove) {
            cartoDatabases.remove(k2);
        }
        // Sorts the entries with SortComparator(8), then clears and refills the same map, so code
        // holding this static map sees the new order.
        List rawSorted = MapsKt.toList(cartoDatabases);
        List sortedItems = ListUtils.sortedBy(rawSorted, new SortComparator(8));
        LinkedHashMap newSortedCarto = new LinkedHashMap();
        MapsKt.toMap(sortedItems, newSortedCarto);
        cartoDatabases.clear();
        for (Map.Entry entry : (Set<Map.Entry>) newSortedCarto.entrySet()) {
            cartoDatabases.put((String) entry.getKey(), (MapLayer) entry.getValue());
        }
        Log.d("DatabaseManager", "openDatabases in " + (System.currentTimeMillis() - lastReload));
    }

    /**
     * Opens each new spatial file, points SpatiaLite's PROJ to the proj directory and loads its
     * source list, then opens elevation files, then the "sdvfr_" carto layers. Files whose key is
     * already in a map are skipped.
     */
    public static void openSpatialDatabases() {
        File[] listFiles = AppStorage.spatialDir.listFiles(new ExtensionFilter(0));
        if (listFiles != null) {
            for (File file : listFiles) {
                String dbId = getDatabaseName(file);
                if (!spatialDatabases.containsKey(dbId)) {
                    SpatialDataStore spatialDb = new SpatialDataStore();
                    try {
                        // An open failure is caught and printed, and the store is still registered
                        // below, so later calls skip this file and the query methods here pass
                        // over it through isDatabaseOpen.
                        spatialDb.database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, 0);
                        SQLiteDatabase database = spatialDb.database;
                        if (database != null) {
                            database.execSQL("SELECT PROJ_SetDatabasePath('" + AppStorage.projDir.getAbsolutePath() + "')");
                            Log.d("SpatialDatabase", "Database " + file.getName() + " has been opened");
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("database");
                            throw null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (spatialDb.isDatabaseOpen()) {
                        SQLiteDatabase database2 = spatialDb.database;
                        if (database2 != null) {
                            // regionSources is set only when the metadata table has a "sources"
                            // row; the query methods read it for every open store.
                            Cursor cursor = database2.rawQuery("SELECT value FROM metadata WHERE key = ?", new String[]{"sources"});
                            try {
                                if (cursor.moveToFirst()) {
                                    String json = cursor.getString(0);
                                    // The stored JSON is mapped to RegionSources with Gson, which
                                    // supplies the source lists per data kind used in the SQL
                                    // filters.
                                    Object fromJson = new Gson().fromJson(json, RegionSources.class);
                                    spatialDb.regionSources = (RegionSources) fromJson;
                                }
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(cursor, th);
                                throw th;
                            }
                            cursor.close();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("database");
                            throw null;
                        }
                    }
                    spatialDatabases.put(dbId, spatialDb);
                } else {
                    Log.d("DatabaseManager", "Spatial database " + dbId + " already opened");
                }
            }
        } else {
            Log.e("DatabaseManager", "Unable to retrieve spatial databases");
        }
        File[] listFiles2 = AppStorage.elevationDir.listFiles(new ExtensionFilter(1));
        if (listFiles2 != null) {
            for (File file2 : listFiles2) {
                String dbId2 = getDatabaseName(file2);
                if (!elevationDatabases.containsKey(dbId2)) {
                    ElevationDatabase elevationDb = new ElevationDatabase();
                    try {
                        // Flag 1 is Android's OPEN_READONLY, so elevation files are only read.
                        android.database.sqlite.SQLiteDatabase openedDatabase = android.database.sqlite.SQLiteDatabase.openDatabase(file2.getAbsolutePath(), null, 1);
                        elevationDb.database = openedDatabase;
                        // getVersion reads SQLite's user_version: version 0 or 1 sets
                        // usesTileIndex to true, and version 2 or above sets it to false.
                        elevationDb.usesTileIndex = openedDatabase.getVersion() < 2;
                        String name = file2.getName();
                        android.database.sqlite.SQLiteDatabase hgtDatabase = elevationDb.database;
                        if (hgtDatabase != null) {
                            Log.d("ElevationDatabase", "Database " + name + " has been opened (v" + hgtDatabase.getVersion() + ')');
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("database");
                            throw null;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Registered even when opening failed, as with the spatial stores above.
                    elevationDatabases.put(dbId2, elevationDb);
                } else {
                    Log.d("DatabaseManager", "Elevation database " + dbId2 + " already opened");
                }
            }
        } else {
            Log.e("DatabaseManager", "Unable to retrieve spatial databases");
        }
        openCartoDatabases(AppStorage.cartoDir, "sdvfr_");
    }

    /**
     * Puts back backed-up files in the spatial, carto, elevation and style directories before
     * anything is opened. The style archive is unpacked only when a style file was actually
     * restored.
     */
    public static void prepareStorage() {
        restoreBackupFiles(AppStorage.spatialDir);
        restoreBackupFiles(AppStorage.cartoDir);
        restoreBackupFiles(AppStorage.elevationDir);
        File styleDir = AppStorage.styleDir;
        if (restoreBackupFiles(styleDir)) {
            File styleZipFile = new File(styleDir, "style.zip");
            if (new File(styleDir, "style.zip").exists()) {
                File file = new File(styleZipFile.getAbsolutePath());
                File parentFile = file.getParentFile();
                // Extracts style.zip into its own parent, the style directory.
                UnitConverter.unzipTo(file, parentFile);
            }
        }
    }

    /**
     * Renames each file selected by ExtensionFilter(4) to its path without ".backup" and returns
     * true when at least one rename succeeded. A missing listing or no successful rename gives
     * false.
     */
    public static boolean restoreBackupFiles(File dir) {
        File[] listFiles = dir.listFiles(new ExtensionFilter(4));
        if (listFiles == null) {
            Log.e("DatabaseManager", "Restore: Unable to retrieve .backup files");
            return false;
        }
        boolean hasFilesToRename = listFiles.length != 0;
        boolean isStyleDir = Intrinsics.areEqual(dir.getAbsolutePath(), AppStorage.styleDir.getAbsolutePath());
        // Partial files are dropped before restoring, except in the style directory
        if (hasFilesToRename && !isStyleDir) {
            // Files selected by ExtensionFilter(5) are deleted only when there is something to
            // restore, so a directory with no backups is left alone.
            File[] listFiles2 = dir.listFiles(new ExtensionFilter(5));
            if (listFiles2 != null) {
                for (File file : listFiles2) {
                    if (file.delete()) {
                        Log.d("DatabaseManager", "Partial: Delete " + file.getAbsolutePath());
                    } else {
                        Log.e("DatabaseManager", "Partial: Unable to delete " + file.getAbsolutePath());
                    }
                }
            }
        }
        boolean success = false;
        for (File file2 : listFiles) {
            String absolutePath = file2.getAbsolutePath();
            // Only the first ".backup" is cut out, using its 7-character length: "/d/a.db.backup"
            // becomes "/d/a.db". A name without it is renamed to itself.
            int index = absolutePath.indexOf(".backup");
            if (index > -1) {
                String substring = absolutePath.substring(0, index);
                String substring2 = absolutePath.substring(index + 7);
                absolutePath = substring + substring2;
            }
            // renameTo replaces whatever the target path points to in the way the platform allows;
            // a failure is logged and the loop goes on with the next file.
            if (file2.renameTo(new File(absolutePath))) {
                Log.d("DatabaseManager", "Restore: " + file2.getAbsolutePath());
                success = true;
            } else {
                Log.e("DatabaseManager", "Restore: Unable to rename " + file2.getAbsolutePath());
            }
        }
        return success;
    }
}
