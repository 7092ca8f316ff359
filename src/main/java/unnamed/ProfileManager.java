/*
 * Builds a vertical route profile, made of terrain elevations sampled along a list of route
 * segments and the airspaces the route crosses with the distances where it enters and leaves each
 * one, and sets up Android Paint objects for drawing airspaces and labels. buildProfile fills a
 * fresh ProfileData and copies it into the caller's profile only at the end, under a lock on that
 * profile object. The elevation part and the airspace part can each be rebuilt or carried over
 * from the existing profile. The paint helpers reset the paint they are given and scale sizes from
 * screen density. scheduleRefresh starts one repeating timer, guarded by a static flag.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.AirspaceIntersection;
import fr.alvatix.sdvfrnext.models.ProfileData;
import fr.alvatix.sdvfrnext.models.ProfileSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.spatialite.database.SQLiteDatabase;

/**
 * Profile + CA airspaces manager
 **/
public abstract class ProfileManager {
    public static MainActivity mainActivity;
    /**
     * Set to true by scheduleRefresh so that later calls do not start another timer. Within this
     * class it is only ever set to true.
     */
    public static boolean refreshScheduled;
    /**
     * Orders the CA airspace list at the very end of buildProfile.
     */
    public static final SortComparator airspaceComparator = new SortComparator(27);
    /**
     * Types in this list get false as the default of their preference lookup in buildProfile.
     * Their airspaces are therefore left out of the profile unless the preference has been stored
     * as true.
     */
    public static final List defaultEnabledProfiles = ListUtils2.listOf(new ProfileType[]{ProfileType.PROFILE_LTA, ProfileType.PROFILE_INFORMATION});
    /**
     * Replaced by a new Timer each time scheduleRefresh actually schedules.
     */
    public static Timer refreshTimer = new Timer();
    /**
     * Created with the same string that buildProfile compares against the profile's context to
     * raise elevation sampling to at least 120 samples.
     */
    public static final ProfileData dynamicContextData = new ProfileData("DYNAMIC_CONTEXT");

    /**
     * Fills profile from segments, which must be ProfileSegment items in route order. The
     * elevation part samples terrain and records its min and max; when buildElevation is false, it
     * copies those values from profile. The airspace part queries every spatial database the route
     * line crosses and drops hidden or too-high airspaces. It then groups entry and exit distances
     * per airspace, and is copied from profile when buildAirspaces is false. All work goes into a
     * local ProfileData, so profile changes only in the final synchronized copy.
     */
    public static void buildProfile(
            final List segments,
            double topAltFt,
            double profileDistance,
            ProfileData profile,
            boolean buildElevation,
            boolean buildAirspaces
    ) {
        // Nothing can be sampled or intersected here, so the shared profile is emptied under its
        // lock and no database is touched.
        if (segments.isEmpty() || profileDistance == 0.0) {
            synchronized (profile) {
                profile.reset();
            }
            return;
        }

        long timestamp = System.currentTimeMillis();
        // Only the context is taken over from profile. Every other value is either recomputed or
        // explicitly copied in the else branches below.
        ProfileData profileData = new ProfileData(profile.getContext());
        profileData.setTopAltFt(topAltFt);
        profileData.setProfileDistance(profileDistance);

        if (buildElevation) {
            // Spacing between samples grows with profile length and is clamped to 0.2..1.0. For
            // example, a distance of 100 gives 0.16 - 0.2 = -0.04, clamped to 0.2, so 500 samples.
            // A distance of 500 gives 0.6, so about 833 samples. A distance of 1000 gives 1.4,
            // clamped to 1.0, so 1000 samples.
            double samplePeriod = MathUtil.coerceIn((((double) profileData.getProfileDistance()) * 0.0016) - 0.2, 0.2, 1.0);
            int sampleCount = NumberUtils.roundToInt(((double) profileData.getProfileDistance()) / samplePeriod);
            // Very short profiles still get two samples, so a line can be drawn between them.
            if (sampleCount < 2) {
                sampleCount = 2;
            }

            // Minimum sampling for the dynamic context
            if (Checks.areEqual(profileData.getContext(), "DYNAMIC_CONTEXT")) {
                sampleCount = Math.max(sampleCount, 120);
            }

            // Carried across segments. Samples with no data before the first real value are
            // therefore recorded as 0.
            int lastElevation = 0;

            for (Iterator<ProfileSegment> it = segments.iterator(); it.hasNext(); ) {
                ProfileSegment segment = it.next();

                GeometryFactory crs = GeoUtils.wgs84Crs;
                // This two-point line is used only to choose the elevation databases that cover
                // the segment. The sample points themselves are projected below.
                LineString segmentGeom = crs.createLineString(
                        new Coordinate[]{
                                GeoUtils.toCoord(segment.getFirstPoint()),
                                GeoUtils.toCoord(segment.getSecondPoint())
                        }
                );
                // Each segment gets a share of the samples in proportion to its length. For
                // example, a 30-long segment in a 100-long profile with 500 samples gets 150.
                // Per-segment rounding means the total may differ slightly from sampleCount, and a
                // very short segment can get 0 samples.
                int sampleCountForSegment = NumberUtils.roundToInt(
                        (((double) segment.getDistance()) * ((double) sampleCount)) / ((double) profileData.getProfileDistance())
                );

                // Elevation databases covering the segment
                LinkedHashMap spatialDatabases = DatabaseManager.spatialDatabases;
                ArrayList elevationDatabases = DatabaseManager.getElevationDatabases(segmentGeom);

                // Sample i lies at distance * i / n from the segment's first point along its true
                // route, for i from 0 to n-1. The segment's end point is therefore not sampled;
                // the next segment's first sample covers it.
                for (int i = 0; i < sampleCountForSegment; i++) {
                    GeometryFactory crs2 = GeoUtils.wgs84Crs;
                    Point coord = GeoUtils.destinationPoint(
                            segment.getFirstPoint(),
                            segment.getTrueRoute(),
                            (double) ((segment.getDistance() * i) / sampleCountForSegment)
                    );

                    // Get elevation, keeping the last known one when there is no data
                    LinkedHashMap spatialDatabases2 = DatabaseManager.spatialDatabases;
                    // -9999 is the value treated as "no elevation data" here. Any other value,
                    // including negative terrain, is stored as-is.
                    int elevation = DatabaseManager.getElevation(coord, elevationDatabases);
                    if (elevation == -9999) {
                        profileData.getElevations().add(Integer.valueOf(lastElevation));
                    } else {
                        profileData.getElevations().add(Integer.valueOf(elevation));
                        lastElevation = elevation;
                    }
                }
            }

            // Linear scan for the smallest sample. It has no sample to start from when every
            // segment rounded to zero samples.
            Iterable elevations = profileData.getElevations();
            elevations.getClass();
            Iterator it2 = elevations.iterator();
            // With no samples, ErrorUtils.throwNoSuchElement is called and, if it returns, the
            // method returns before profile is touched.
            if (!it2.hasNext()) {
                ErrorUtils.throwNoSuchElement();
                return;
            }
            Object next = it2.next();
            while (it2.hasNext()) {
                Object next2 = it2.next();
                if (((Comparable) next).compareTo((Comparable) next2) > 0) {
                    next = next2;
                }
            }
            // This minimum is reused by the airspace filter below, for floors given as a height
            // above ground.
            profileData.setMin(((Integer) next).intValue());
            Iterable elevations2 = profileData.getElevations();
            elevations2.getClass();
            Iterator it3 = elevations2.iterator();
            if (!it3.hasNext()) {
                ErrorUtils.throwNoSuchElement();
                return;
            }
            // Same scan with the comparison reversed, to find the highest sample.
            Object next3 = it3.next();
            while (it3.hasNext()) {
                Object next4 = it3.next();
                if (((Comparable) next3).compareTo((Comparable) next4) < 0) {
                    next3 = next4;
                }
            }
            profileData.setMax(((Integer) next3).intValue());
        } else {
            // Reuses the previous elevation data unchanged when only airspaces are being rebuilt.
            profileData.getElevations().addAll(profile.getElevations());
            profileData.setMin(profile.getMin());
            profileData.setMax(profile.getMax());
        }

        // Elapsed milliseconds for the elevation step, measured from the start of the method.
        Log.d("ProfileManager", "Ele " + (System.currentTimeMillis() - timestamp));

        if (buildAirspaces) {
            // Build route line
            List coordinates = new ArrayList();
            int segmentIndex = 0;
            // Builds one polyline from the first segment's first point plus each segment's second
            // point. For example, segments A-B and B-C give A, B, C. The line matches the route
            // only when each segment starts where the previous one ended.
            for (Iterator<ProfileSegment> it4 = segments.iterator(); it4.hasNext(); ) {
                ProfileSegment segment = it4.next();
                if (segmentIndex == 0) {
                    GeometryFactory crs3 = GeoUtils.wgs84Crs;
                    coordinates.add(GeoUtils.toCoord(segment.getFirstPoint()));
                }

                GeometryFactory crs4 = GeoUtils.wgs84Crs;
                coordinates.add(GeoUtils.toCoord(segment.getSecondPoint()));
                segmentIndex++;
            }

            GeometryFactory crs5 = GeoUtils.wgs84Crs;
            LineString geometry = crs5.createLineString(
                    (Coordinate[]) coordinates.toArray(new Coordinate[0])
            );

            // The WKT text is bound as the single ? parameter of the query and read there as SRID
            // 4326 (WGS 84).
            String wkt = GeoUtils.wktWriter.write(geometry);
            Log.d("ProfileManager", wkt);

            // Query each spatial database crossed by the route
            LinkedHashMap spatialDatabases2 = DatabaseManager.spatialDatabases;
            List intersections = new ArrayList();
            // Each database returned for the route line is queried in turn. Its rows are merged
            // into intersections after the duplicate check below.
            for (Object store : DatabaseManager.getSpatialDatabases(geometry)) {
                SpatialDataStore spatialDataStore = (SpatialDataStore) store;
                List intersectionList = new ArrayList();

                // A store whose database is not open adds nothing, but it still goes through the
                // duplicate step with an empty list.
                if (spatialDataStore.isDatabaseOpen()) {
                    // The quoted source names are pasted into the query's IN list. This keeps only
                    // airspaces from the sources configured for this store's region.
                    String sources = SpatialDataStore.joinQuotedValues(spatialDataStore.regionSources.getAirspaces().getSources());

                    // Get all intersected airspaces
                    SQLiteDatabase db = spatialDataStore.database;
                    db.getClass();
                    // The query splits the route into legs between consecutive vertices. It
                    // densifies each leg into a geodesic line with a point every 5000 m, so a 12
                    // km leg gets points at 5, 10 and 12 km, and intersects each line with
                    // airspace polygons of the listed sources and allowed types. Each linear
                    // intersection part gives two rows, its start point and its end point.
                    // originDistance is the leg's cumulative start distance plus the distance to
                    // that point, in metres divided by 1852 (nautical miles), rounded to 4
                    // decimals, ordered ascending. Columns 0-23 are airspace fields, 24 is the
                    // polygon WKT and 25 is originDistance.
                    Cursor cursor = db.rawQuery(
                            FormatHelper.concat(
                                    "WITH RECURSIVE interlines AS (\n    SELECT\n        il.id,\n        il.source_name,\n        il.type,\n        il.local_type,\n        il.clazz,\n        il.code,\n        il.label,\n        il.lower_limit,\n        il.lower_limit_unit,\n        il.lower_limit_reference,\n        il.minimum_limit,\n        il.minimum_limit_unit,\n        il.minimum_limit_reference,\n        il.upper_limit,\n        il.upper_limit_unit,\n        il.upper_limit_reference,\n        il.maximum_limit,\n        il.maximum_limit_unit,\n        il.maximum_limit_reference,\n        il.lower_limit_msl,\n        il.upper_limit_msl,\n        il.description,\n        il.start_validity,\n        il.end_validity,\n        il.geometry,\n        il.segment,\n        il.cDistance,\n        il.multiInter,\n        GeometryN(il.multiInter, 1) AS interLine,\n        1 AS idx,\n        il.totalLines\n    FROM (\n        SELECT\n            sub.*,\n            NumGeometries(sub.multiInter) AS totalLines\n        FROM (\n            WITH RECURSIVE navPoints AS (\n                SELECT\n                    1 AS idx,\n                    NumPoints(np.geom) AS totalPoints,\n                    np.geom,\n                    PointN(np.geom, 1) AS p1,\n                    PointN(np.geom, 2) AS p2,\n                    0.0 AS cDistance\n                FROM (\n                    SELECT GeomFromText(?, 4326) AS geom\n                ) np\n                UNION ALL\n                SELECT\n                    npr.idx + 1,\n                    npr.totalPoints,\n                    npr.geom,\n                    PointN(npr.geom, npr.idx + 1),\n                    PointN(npr.geom, npr.idx + 2),\n                    npr.cDistance + Distance(PointN(npr.geom, npr.idx), PointN(npr.geom, npr.idx + 1), 1)\n                FROM navPoints npr\n                WHERE npr.idx + 1 < npr.totalPoints\n            ),\n            navSegments AS (\n                SELECT\n                    idx,\n                    p1,\n                    p2,\n                    cDistance,\n                    Distance(p1, p2, 1) AS segmentDistance,\n                    ST_Azimuth(p1, p2) AS azimuth\n                FROM navPoints\n            ),\n            geodesicLines AS (\n                SELECT\n                    idx,\n                    p1,\n                    p2,\n                    cDistance,\n                    segmentDistance,\n                    azimuth,\n                    1 AS step,\n                    MakeLine(\n                        p1,\n                        CASE\n                            WHEN 5000.0 < segmentDistance THEN ST_Project(p1, 5000.0, azimuth)\n                            ELSE p2\n                        END\n                    ) AS geom\n                FROM navSegments\n                WHERE segmentDistance > 0\n                UNION ALL\n                SELECT\n                    gl.idx,\n                    gl.p1,\n                    gl.p2,\n                    gl.cDistance,\n                    gl.segmentDistance,\n                    gl.azimuth,\n                    gl.step + 1,\n                    AddPoint(\n                        gl.geom,\n                        CASE\n                            WHEN (gl.step + 1) * 5000.0 < gl.segmentDistance\n                                THEN ST_Project(gl.p1, (gl.step + 1) * 5000.0, gl.azimuth)\n                            ELSE gl.p2\n                        END\n                    )\n                FROM geodesicLines gl\n                WHERE gl.step * 5000.0 < gl.segmentDistance\n            ),\n            segments AS (\n                SELECT geom, cDistance\n                FROM geodesicLines\n                WHERE step * 5000.0 >= segmentDistance\n            )\n            SELECT\n                a.id,\n                a.source_name,\n                a.type,\n                a.local_type,\n                a.clazz,\n                a.code,\n                a.label,\n                a.lower_limit,\n                a.lower_limit_unit,\n                a.lower_limit_reference,\n                a.minimum_limit,\n                a.minimum_limit_unit,\n                a.minimum_limit_reference,\n                a.upper_limit,\n                a.upper_limit_unit,\n                a.upper_limit_reference,\n                a.maximum_limit,\n                a.maximum_limit_unit,\n                a.maximum_limit_reference,\n                a.lower_limit_msl,\n                a.upper_limit_msl,\n                a.description,\n                a.start_validity,\n                a.end_validity,\n                a.geometry,\n                s.geom AS segment,\n                s.cDistance,\n                Intersection(a.geometry, s.geom) AS multiInter\n            FROM airspace a JOIN segments s\n            WHERE MbrIntersects(a.geometry, s.geom) AND Intersects(a.geometry, s.geom)\n            AND a.source_name IN (",
                                    sources,
                                    ")\n            AND a.type NOT IN ('CTL', 'FBZ', 'FIR', 'FIR/UIR', 'FRA', 'OCA', 'other', 'PRN', 'RZ', 'UIR', 'UTA')\n        ) sub\n        WHERE GeometryType(sub.multiInter) IN ('LINESTRING', 'MULTILINESTRING')\n    ) il\n    UNION ALL\n    SELECT\n        ilr.id,\n        ilr.source_name,\n        ilr.type,\n        ilr.local_type,\n        ilr.clazz,\n        ilr.code,\n        ilr.label,\n        ilr.lower_limit,\n        ilr.lower_limit_unit,\n        ilr.lower_limit_reference,\n        ilr.minimum_limit,\n        ilr.minimum_limit_unit,\n        ilr.minimum_limit_reference,\n        ilr.upper_limit,\n        ilr.upper_limit_unit,\n        ilr.upper_limit_reference,\n        ilr.maximum_limit,\n        ilr.maximum_limit_unit,\n        ilr.maximum_limit_reference,\n        ilr.lower_limit_msl,\n        ilr.upper_limit_msl,\n        ilr.description,\n        ilr.start_validity,\n        ilr.end_validity,\n        ilr.geometry,\n        ilr.segment,\n        ilr.cDistance,\n        ilr.multiInter,\n        GeometryN(ilr.multiInter, ilr.idx + 1),\n        ilr.idx + 1,\n        ilr.totalLines\n    FROM interlines ilr\n    WHERE ilr.idx < ilr.totalLines\n),\npoints AS (\n    SELECT\n        ip.*,\n        StartPoint(ip.interLine) AS interPoint\n    FROM interlines ip\n    UNION ALL\n    SELECT\n        ip.*,\n        EndPoint(ip.interLine) AS interPoint\n    FROM interlines ip\n)\nSELECT\n    f.id,\n    f.source_name,\n    f.type,\n    f.local_type,\n    f.clazz,\n    f.code,\n    f.label,\n    f.lower_limit,\n    f.lower_limit_unit,\n    f.lower_limit_reference,\n    f.minimum_limit,\n    f.minimum_limit_unit,\n    f.minimum_limit_reference,\n    f.upper_limit,\n    f.upper_limit_unit,\n    f.upper_limit_reference,\n    f.maximum_limit,\n    f.maximum_limit_unit,\n    f.maximum_limit_reference,\n    f.lower_limit_msl,\n    f.upper_limit_msl,\n    f.description,\n    f.start_validity,\n    f.end_validity,\n    AsText(f.geometry) AS wkt,\n    ROUND((f.cDistance + Distance(StartPoint(f.segment), f.interPoint, 1)) / 1852, 4) AS originDistance\nFROM points f\nORDER BY originDistance"
                            ),
                            new String[]{wkt}
                    );
                    // On any exception, the cursor is closed through closeFinally and the
                    // exception is rethrown. On normal completion, it is closed by the call after
                    // the loop.
                    try {
                        while (cursor.moveToNext()) {
                            AirspaceIntersection airspaceWithIntersections = new AirspaceIntersection();
                            SpatialDataStore.fillAirspaceFromCursor(
                                    airspaceWithIntersections.getAirspace(),
                                    cursor
                            );
                            // Column 25 is the originDistance computed by the query, so each entry
                            // or exit point becomes its own AirspaceIntersection.
                            airspaceWithIntersections.setOriginDistance(cursor.getDouble(25));
                            intersectionList.add(airspaceWithIntersections);
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseUtils.closeFinally(cursor, th);
                        }
                    }
                    cursor.close();
                }

                // Avoid saving intersections belonging to the same airspace
                List deduplicated = new ArrayList();

                // An item is kept only if no item from an earlier database has the same airspace
                // id. Several rows for one airspace from the same database all stay, because they
                // are its separate entry and exit points. An airspace found again in a later,
                // overlapping database is dropped entirely, so its crossings are not doubled.
                for (Iterator<AirspaceIntersection> it5 = intersectionList.iterator(); it5.hasNext(); ) {
                    AirspaceIntersection intersectionItem = it5.next();
                    Object existingItem;
                    for (Iterator<AirspaceIntersection> it6 = intersections.iterator(); ; ) {
                        if (it6.hasNext()) {
                            existingItem = (AirspaceIntersection) it6.next();
                            if (!Checks.areEqual(((AirspaceIntersection) existingItem).getAirspace().getId(), ((AirspaceIntersection) intersectionItem).getAirspace().getId())) {
                                continue;
                            }
                        } else {
                            existingItem = null;
                        }
                        break;
                    }
                    if (((AirspaceIntersection) existingItem) == null) {
                        deduplicated.add(intersectionItem);
                    }
                }

                intersections.addAll(deduplicated);
            }

            Iterable<AirspaceIntersection> iterableAirspaces = intersections;

            // Filter
            ArrayList<AirspaceIntersection> filtered = new ArrayList<>();

            Iterator<AirspaceIntersection> it7 = iterableAirspaces.iterator();
            // Each intersection is tested first against the profile top, then against the hidden
            // profile types. The else branch runs once, after all items are checked, and ends the
            // loop with a break.
            while (true) {
                if (it7.hasNext()) {
                    AirspaceIntersection items = it7.next();
                    Airspace airspaceFilter = items.getAirspace();
                    double topAltFt2 = profileData.getTopAltFt();
                    int minElevation = profileData.getMin();
                    // Skip airspaces whose floor is above the profile top
                    if (airspaceFilter.getLowerLimit() != null) {
                        // Parsed in base 10. A limit that is not a plain number gives null, and
                        // that airspace passes this test.
                        Integer num = TextUtils2.parseInt(10, airspaceFilter.getLowerLimit());
                        if (num != null) {
                            // Flight levels are compared in hundreds of feet: FL 65 means 6500,
                            // which is skipped under a 5000 ft top. ALT floors are compared
                            // directly. HEI floors are compared against the space above the lowest
                            // terrain: with a 2500 ft top and a minimum elevation of 1200, a 1500
                            // floor is above 1300 and is skipped.
                            if ((Checks.areEqual(airspaceFilter.getLowerLimitUnit(), "FL") && num * 100 > topAltFt2)
                                    || (Checks.areEqual(airspaceFilter.getLowerLimitReference(), "ALT") && ((double) num) > topAltFt2)
                                    || (Checks.areEqual(airspaceFilter.getLowerLimitReference(), "HEI") && ((double) num) > topAltFt2 - ((double) minElevation))) {
                                continue;
                            }
                        }
                    }

                    Airspace airspace = items.getAirspace();
                    List iterable = ProfileType.allTypes;
                    iterable.getClass();
                    Iterator arrayIt = iterable.iterator();

                    // The item is added only after every profile type has been checked without a
                    // match. A match on any hidden type breaks out early and leaves the item out.
                    while (true) {
                        if (!arrayIt.hasNext()) {
                            filtered.add(items);
                            break;
                        }
                        ProfileType profileType = (ProfileType) arrayIt.next();
                        String key = profileType.key;
                        // The default is the opposite of membership in defaultEnabledProfiles.
                        // When no preference is stored, listed types read false and other types
                        // read true.
                        boolean isEnabled = !defaultEnabledProfiles.contains(profileType);
                        Boolean validationResult = false;
                        // A true preference means this type never excludes anything, so the loop
                        // moves on to the next type.
                        if (PrefsHelper.prefs.getBoolean(key, isEnabled)) {
                            validationResult = false;
                        } else {
                            // Airspaces matching a hidden profile type are left out
                            switch (profileType.ordinal()) {
                                case 0:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"CTR", "MCTR"}).contains(airspace.getType()) && Checks.areEqual(airspace.getClazz(), "A"));
                                    break;
                                case 1:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"CTR", "MCTR"}).contains(airspace.getType()) && ListUtils2.listOf(new String[]{"B", "C", "D"}).contains(airspace.getClazz()));
                                    break;
                                case 2:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"ATZ", "MATZ", "FIZ"}).contains(airspace.getType()) && Checks.areEqual(airspace.getClazz(), "A"));
                                    break;
                                case 3:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"ATZ", "MATZ", "FIZ"}).contains(airspace.getType()) && ListUtils2.listOf(new String[]{"B", "C", "D"}).contains(airspace.getClazz()));
                                    break;
                                case 4:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"CTA", "MCTA", "TMA"}).contains(airspace.getType()) && Checks.areEqual(airspace.getClazz(), "A"));
                                    break;
                                case 5:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"CTA", "MCTA", "TMA"}).contains(airspace.getType()) && ListUtils2.listOf(new String[]{"B", "C", "D"}).contains(airspace.getClazz()));
                                    break;
                                case 6:
                                    // Any class outside A to D matches here, including a null
                                    // class, because the list never contains null.
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"CTA", "MCTA", "TMA"}).contains(airspace.getType()) && !ListUtils2.listOf(new String[]{"A", "B", "C", "D"}).contains(airspace.getClazz()));
                                    break;
                                case 7:
                                    validationResult = Boolean.valueOf(Checks.areEqual(airspace.getType(), "LTA"));
                                    break;
                                case 8:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"R", "AP", "CBA", "T"}).contains(airspace.getType()));
                                    break;
                                case 9:
                                    validationResult = Boolean.valueOf(Checks.areEqual(airspace.getType(), "D"));
                                    break;
                                case 10:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"P", "SUR"}).contains(airspace.getType()));
                                    break;
                                case 11:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"MTA", "TRA", "TSA"}).contains(airspace.getType()));
                                    break;
                                case 12:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"RMZ", "TMZ", "RMZ-TMZ"}).contains(airspace.getType()));
                                    break;
                                case 13:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"SIV", "TIZ"}).contains(airspace.getType()));
                                    break;
                                case 14:
                                    validationResult = Boolean.valueOf(Checks.areEqual(airspace.getType(), "NAT"));
                                    break;
                                case 15:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"Bal", "Pje", "TrPla", "TrPVL", "TrVL", "Vol"}).contains(airspace.getType()));
                                    break;
                                case 16:
                                    validationResult = Boolean.valueOf(Checks.areEqual(airspace.getType(), "Aer"));
                                    break;
                                case 17:
                                    validationResult = Boolean.valueOf(ListUtils2.listOf(new String[]{"SUPAIP", "AZBA", "ZSM"}).contains(airspace.getType()));
                                    break;
                                default:
                                    ErrorUtils.throwNoWhenBranchMatched();
                                    return;
                            }
                            // The first matching hidden type ends the type loop without adding the
                            // item.
                            if (validationResult) {
                                break;
                            }
                        }
                    }
                } else {
                    // Update intersections in CA airspaces array
                    for (AirspaceIntersection filteredItem : filtered) {
                        AirspaceIntersection caResult = null;
                        for (AirspaceIntersection airspaceWithIntersections2 : profileData.getCAirspaces()) {
                            if (Checks.areEqual(airspaceWithIntersections2.getAirspace().getId(), filteredItem.getAirspace().getId())) {
                                caResult = airspaceWithIntersections2;
                                break;
                            }
                        }

                        if (caResult == null) {
                            profileData.getCAirspaces().add(filteredItem);
                            caResult = filteredItem;
                        }
                        caResult.getDistances().add(filteredItem.getOriginDistance());
                    }

                    // Remove pairs of identical consecutive distances
                    for (AirspaceIntersection airspaceWithIntersections3 : profileData.getCAirspaces()) {
                        // An equal adjacent pair is an exit and an entry at the same point, as at
                        // a route vertex inside an airspace, because the query cuts the route into
                        // legs there. Such a pair is dropped: [5.0, 10.0, 10.0, 14.0] becomes
                        // [5.0, 14.0]. With three equal values, the first two are dropped and the
                        // third is kept.
                        List oldDistances = airspaceWithIntersections3.getDistances();
                        oldDistances.getClass();
                        ArrayList newDistances = new ArrayList();
                        int index2 = 0;

                        while (index2 < oldDistances.size()) {
                            if (index2 + 1 >= oldDistances.size() || ((Number) oldDistances.get(index2)).doubleValue() != ((Number) oldDistances.get(index2 + 1)).doubleValue()) {
                                newDistances.add(oldDistances.get(index2));
                                index2++;
                            } else {
                                index2 += 2;
                            }
                        }

                        // The pruned list replaces the old one on the same entry.
                        airspaceWithIntersections3.setDistances(new ArrayList(newDistances));
                        Log.d("ProfileManager", airspaceWithIntersections3.toString());
                    }

                    // Reset when an airspace has no crossing or an odd number of crossings
                    AirspaceIntersection shouldBeReset = null;

                    // The search stops at the first airspace whose list is empty or has an odd
                    // length, such as [5.0, 10.0, 14.0].
                    for (AirspaceIntersection airspaceWithIntersections4 : profileData.getCAirspaces()) {
                        if (airspaceWithIntersections4.getDistances().isEmpty() || airspaceWithIntersections4.getDistances().size() % 2 != 0) {
                            shouldBeReset = airspaceWithIntersections4;
                            break;
                        }
                    }

                    if (shouldBeReset != null) {
                        // The reset applies to the whole working profile, not to the one airspace.
                        // Whatever it leaves is still sorted and copied into profile below.
                        profileData.reset();
                    }

                    // Sorting happens after the reset check, and the break ends the outer filter
                    // loop.
                    CollectionSorter.sortWith(profileData.getCAirspaces(), airspaceComparator);
                    break;
                }
            }
        } else {
            // Reuses the previous airspace list when only elevations are rebuilt. The entries are
            // added by reference, not rebuilt.
            profileData.getCAirspaces().addAll(profile.getCAirspaces());
        }

        // Reset and copy run in one block holding the profile's lock. Code that reads profile
        // while holding the same lock therefore never sees a half-copied result.
        synchronized (profile) {
            profile.reset();
            profile.copyFrom(profileData);
        }

        // Total milliseconds for the whole build, elevation and airspaces included.
        Log.d("ProfileManager", "All " + (System.currentTimeMillis() - timestamp));
    }

    /**
     * Resets first, so colour, width or path effect from an earlier use of the same Paint cannot
     * leak into the new style.
     */
    static public void setFillPaint(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts from a reset paint. The width is 2 dp converted with densityDpi / 160, so at 480 dpi
     * the stroke is 6 px wide.
     */
    static public void setStrokePaint(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        App app = App.instance;
        app.getClass();
        paint.setStrokeWidth((((float) app.getResources().getDisplayMetrics().densityDpi) * 2.0f) / 160.0f);
    }

    /**
     * Red stroke, dashed 10 dp on and 6 dp off. At 320 dpi that is 20 px dashes with 12 px gaps.
     * Callers may recolour it afterwards while keeping the dashes.
     */
    static public void setDashedPaint(Paint paint) {
        setStrokePaint(paint);
        paint.setColor(Color.parseColor("#D81C1C"));
        App app = App.instance;
        app.getClass();
        float density1 = app.getResources().getDisplayMetrics().densityDpi;
        App app2 = App.instance;
        app2.getClass();
        float density2 = app2.getResources().getDisplayMetrics().densityDpi;
        paint.setPathEffect(new DashPathEffect(new float[]{(density1 * 10.0f) / 160.0f, (density2 * 6.0f) / 160.0f}, 0.0f));
    }

    /**
     * Dash-dot pattern of 10 dp dash, 4 dp gap, 4 dp dot and 4 dp gap, with a phase of 1 px. The
     * colour string goes through Color.parseColor, which throws IllegalArgumentException on text
     * it cannot parse.
     */
    static public void setDashedColorPaint(Paint paint, String str) {
        setStrokePaint(paint);
        paint.setColor(Color.parseColor(str));
        App app = App.instance;
        app.getClass();
        float dash = CoroutineUtils.dpToPx(10.0f, app);
        App app2 = App.instance;
        app2.getClass();
        float gap = CoroutineUtils.dpToPx(4.0f, app2);
        App app3 = App.instance;
        app3.getClass();
        float dot = CoroutineUtils.dpToPx(4.0f, app3);
        App app4 = App.instance;
        app4.getClass();
        paint.setPathEffect(new DashPathEffect(new float[]{dash, gap, dot, CoroutineUtils.dpToPx(4.0f, app4)}, 1.0f));
    }

    /**
     * Sets up a pair of centred bold paints at size times AppStorage.density. textPaint strokes
     * the glyph outline 2 density units wide in black or white. textBackgroundPaint keeps the
     * default fill style after its reset and uses the given colour itself.
     */
    static public void setTextPaints(Paint textPaint, Paint textBackgroundPaint, int color, int size) {
        textPaint.getClass();
        textBackgroundPaint.getClass();
        textPaint.reset();
        // Brightness is sqrt(0.241 r² + 0.691 g² + 0.068 b²), with a cut-off of 180. Yellow (255,
        // 255, 0) gives about 246, so black text; pure blue gives about 66, so white text.
        int[] components = {Color.red(color), Color.green(color), Color.blue(color)};
        // Black text on bright colors, white otherwise
        textPaint.setColor(
                (int) Math.sqrt(
                        (components[2] * components[2] * 0.068) + ((components[1] * components[1] * 0.691) + (components[0] * components[0] * 0.241))
                ) >= 180 ? Color.BLACK : Color.WHITE
        );
        textPaint.setTextAlign(Paint.Align.CENTER);
        float finalSize = size * AppStorage.density;
        textPaint.setTextSize(finalSize);
        Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
        textPaint.setTypeface(DEFAULT_BOLD);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(2.0f * AppStorage.density);
        textPaint.setAntiAlias(true);

        textBackgroundPaint.reset();
        textBackgroundPaint.setColor(color);
        textBackgroundPaint.setTextAlign(Paint.Align.CENTER);
        textBackgroundPaint.setTextSize(finalSize);
        textBackgroundPaint.setTypeface(DEFAULT_BOLD);
        textBackgroundPaint.setAntiAlias(true);
    }

    /**
     * Picks fill and stroke styles from the airspace type, and for some types from clazz or
     * active. type must not be null, since the switch needs it. Most fills use alpha 25 out of
     * 255, about 10% opacity. The P/SUR fill uses 102 and the GND fill 180, so those stand out
     * more strongly. Unknown types fall to the black default.
     */
    static public void setAirspacePaints(Paint fillPaint, Paint strokePaint, String type, String clazz, boolean active) {
        fillPaint.getClass();
        strokePaint.getClass();
        type.getClass();
        switch (type) {
            case "SIGMET": {
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#FF8C00"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#FF8C00"));
                App application = App.instance;
                application.getClass();
                // 5 dp on, 5 dp off, converted with densityDpi / 160.
                float dash = (application.getResources().getDisplayMetrics().densityDpi * 5.0f) / 160.0f;
                App application2 = App.instance;
                application2.getClass();
                float gap = (application2.getResources().getDisplayMetrics().densityDpi * 5.0f) / 160.0f;
                strokePaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0f));
                return;
            }
            case "SUPAIP":
            case "ZSM":
            case "AZBA":
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#FF00FF"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#FF00FF"));
                return;
            case "D":
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#B51031"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#B51031"));
                return;
            case "P":
            case "SUR":
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#FF0000"));
                // About 40% opaque fill, and a 3-unit stroke in place of the usual 2 dp.
                fillPaint.setAlpha(102);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#FF0000"));
                strokePaint.setStrokeWidth(AppStorage.density * 3.0f);
                return;
            case "R":
            case "T":
            case "AP":
            case "CBA":
            case "MTA":
            case "TRA":
            case "TSA":
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#DC143C"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#DC143C"));
                return;
            case "ATZ":
            case "FIZ":
            case "MATZ": {
                // Class A zones use the red colour. All other classes, including null, use the
                // blue branch below.
                if (Checks.areEqual(clazz, "A")) {
                    setFillPaint(fillPaint);
                    fillPaint.setColor(Color.parseColor("#D81C1C"));
                    fillPaint.setAlpha(25);
                    setStrokePaint(strokePaint);
                    strokePaint.setColor(Color.parseColor("#D81C1C"));
                    App application = App.instance;
                    application.getClass();
                    float dash = (application.getResources().getDisplayMetrics().densityDpi * 5.0f) / 160.0f;
                    App application2 = App.instance;
                    application2.getClass();
                    float gap = (application2.getResources().getDisplayMetrics().densityDpi * 5.0f) / 160.0f;
                    strokePaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0f));
                    return;
                }
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#071195"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#071195"));
                App application = App.instance;
                application.getClass();
                float dash = (application.getResources().getDisplayMetrics().densityDpi * 5.0f) / 160.0f;
                App application2 = App.instance;
                application2.getClass();
                float gap = (application2.getResources().getDisplayMetrics().densityDpi * 5.0f) / 160.0f;
                strokePaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0f));
                return;
            }
            case "Aer":
            case "Bal":
            case "Pje":
            case "Vol":
            case "TrVL":
            case "TrPVL":
            case "TrPla": {
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#F07427"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#F07427"));
                App application = App.instance;
                application.getClass();
                float dash = (application.getResources().getDisplayMetrics().densityDpi * 3.0f) / 160.0f;
                App application2 = App.instance;
                application2.getClass();
                float gap = (application2.getResources().getDisplayMetrics().densityDpi * 3.0f) / 160.0f;
                strokePaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0f));
                return;
            }
            case "CTA":
            case "LTA":
            case "TMA":
            case "MCTA":
                if (Checks.areEqual(clazz, "A")) {
                    setFillPaint(fillPaint);
                    fillPaint.setColor(Color.parseColor("#D81C1C"));
                    fillPaint.setAlpha(25);
                    setStrokePaint(strokePaint);
                    strokePaint.setColor(Color.parseColor("#D81C1C"));
                    return;
                }
                // A null class, like B, C or D, falls through to the blue style. Only a non-null
                // class other than A to D gets purple.
                if (clazz != null && !ListUtils2.listOf(new String[]{"B", "C", "D"}).contains(clazz)) {
                    setFillPaint(fillPaint);
                    fillPaint.setColor(Color.parseColor("#6A08AB"));
                    fillPaint.setAlpha(25);
                    setStrokePaint(strokePaint);
                    strokePaint.setColor(Color.parseColor("#6A08AB"));
                    return;
                }
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#071195"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#071195"));
                return;
            case "CTR":
            case "MCTR":
                if (Checks.areEqual(clazz, "A")) {
                    setFillPaint(fillPaint);
                    fillPaint.setColor(Color.parseColor("#D81C1C"));
                    fillPaint.setAlpha(25);
                    // The dashed helper already sets the red colour, so class A needs no recolour.
                    setDashedPaint(strokePaint);
                    return;
                }
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#D81C1C"));
                fillPaint.setAlpha(25);
                fillPaint.setColor(Color.parseColor("#071195"));
                fillPaint.setAlpha(25);
                // Keeps the dash pattern from the helper and only replaces its red with blue.
                setDashedPaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#071195"));
                return;
            case "GND":
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#886408"));
                fillPaint.setAlpha(180);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#886408"));
                strokePaint.setAlpha(180);
                // Overrides the 2 dp default with 1 density unit, and the stroke shares the fill's
                // 180 alpha.
                strokePaint.setStrokeWidth(AppStorage.density * 1.0f);
                return;
            case "NAT":
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#AAB032"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#AAB032"));
                return;
            case "RMZ":
            case "TMZ":
            case "RMZ-TMZ": {
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#3C3C3C"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#3C3C3C"));
                App application = App.instance;
                application.getClass();
                // Same dash-dot pattern as setDashedColorPaint, built inline in grey.
                float dash = CoroutineUtils.dpToPx(10.0f, application);
                App application2 = App.instance;
                application2.getClass();
                float gap = CoroutineUtils.dpToPx(4.0f, application2);
                App application3 = App.instance;
                application3.getClass();
                float dot = CoroutineUtils.dpToPx(4.0f, application3);
                App application4 = App.instance;
                application4.getClass();
                strokePaint.setPathEffect(new DashPathEffect(new float[]{dash, gap, dot, CoroutineUtils.dpToPx(4.0f, application4)}, 1.0f));
                return;
            }
            case "SIV":
            case "TIZ": {
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#007127"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#007127"));
                strokePaint.setStrokeWidth(AppStorage.density * 3.0f);
                App application = App.instance;
                application.getClass();
                // 8 dp dash and 6 dp gap on a thicker 3-unit green stroke.
                float dash = (8.0f * application.getResources().getDisplayMetrics().densityDpi) / 160.0f;
                App application2 = App.instance;
                application2.getClass();
                float gap = (6.0f * application2.getResources().getDisplayMetrics().densityDpi) / 160.0f;
                strokePaint.setPathEffect(new DashPathEffect(new float[]{dash, gap}, 0.0f));
                return;
            }
            case "NOTAM":
                // Active NOTAMs get a saturated colour; inactive ones a paler tone of the same
                // family.
                if (active) {
                    setFillPaint(fillPaint);
                    fillPaint.setColor(Color.parseColor("#A50B5E"));
                    fillPaint.setAlpha(25);
                    setDashedColorPaint(strokePaint, "#A50B5E");
                    return;
                }
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#A57790"));
                fillPaint.setAlpha(25);
                setDashedColorPaint(strokePaint, "#A57790");
                return;
            default:
                setFillPaint(fillPaint);
                fillPaint.setColor(Color.parseColor("#000000"));
                fillPaint.setAlpha(25);
                setStrokePaint(strokePaint);
                strokePaint.setColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Only the first call does anything, since the flag is never cleared here. The interval comes
     * from the PREF_PROFILE_REFRESH preference in seconds, defaulting to 3. The first run starts
     * with no delay. Timer.schedule rejects a period that is not positive, so the preference must
     * be at least 1. The Handler is bound to the main looper, and the task receives it along with
     * the timer schedule.
     */
    static public void scheduleRefresh() {
        if (!refreshScheduled) {
            refreshScheduled = true;
            int refreshTime = PrefsHelper.prefs.getInt("PREF_PROFILE_REFRESH", 3);
            final Handler handler = new Handler(Looper.getMainLooper());
            Timer timer = new Timer();
            refreshTimer = timer;
            timer.schedule(
                    new RefreshTask(4, handler),
                    0,
                    refreshTime * 1000L
            );
        }
    }
}
