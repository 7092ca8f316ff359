/*
 * Holds the one flight plan being edited or flown, as static state shared by all callers: a
 * Navigation whose ordered points are joined by a parallel list of segments, plus the aircraft
 * bound to it. Editing methods change points or segments and then call recalculate. recalculate
 * reattaches segment endpoints, chains altitudes, totals distances and times, sizes fuel reserves
 * and stores the navigation as JSON in preferences. The live position from CompassSensor picks the
 * selected point and projects arrival times. Other methods build map features, route airports,
 * NOTAMs and a flight report from this state, and load or save navigations through the database.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.Alternate;
import fr.alvatix.sdvfrnext.models.CrossCheck;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.FlightReport;
import fr.alvatix.sdvfrnext.models.FlightReportFuel;
import fr.alvatix.sdvfrnext.models.FlightReportNotam;
import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationSegment;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.NavigationWind;
import fr.alvatix.sdvfrnext.models.NavigationWithChildren;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.OneTapTypes;
import fr.alvatix.sdvfrnext.models.RouteItem;
import fr.alvatix.sdvfrnext.models.Taf;
import fr.alvatix.sdvfrnext.models.Wintem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;

/**
 * All members are static and the class is final, so the state below is process-wide and callers
 * read or change it directly.
 */
public final class NavManager {

    /**
     * Set to 0 whenever a navigation is loaded or reset.
     */
    public static long computedAt;
    /**
     * Segment i joins points i and i+1, so while a navigation has points this list holds one entry
     * fewer than the point list. recalculate reattaches the endpoints by position after inserts
     * and removals.
     */
    public static final ArrayList<NavigationSegment> segments=new ArrayList<>();
    /**
     * Aircraft found by loadAircraft; getAircraft throws while it is null.
     */
    public static Aircraft sessionAircraft;
    
    /**
     * Can point past the last point, and getSelectedPoint then returns null. The default of 1 is
     * the first point after departure; findNearestPoint also skips index 0.
     */
    public static int selectedIndex;      // index of the selected point
    public static int previousIndex=-1;
    public static int pendingIndex=-1;
    /**
     * Current flight plan, read through getNavigation, which throws while it is null.
     */
    public static Navigation navigation;
    /** The map's navigation display state, kept for MainActivity; 0 until it sets another. */
    private static int state;

    static{selectedIndex=1;
         previousIndex=-1;
         pendingIndex=-1;}

    static {
        // Builds an empty navigation at class load so that a navigation exists before the first
        // load. reset(true) passes an empty aircraft id to loadAircraft.
        reset(true);
    }
    
/**
 * Estimates the time to the selected point from current ground speed, or returns -1 when there is
 * no selected point or no reported speed. Location speed is in metres per second and 1.94384 turns
 * it into knots. For example, a distance of 15 at 120 knots gives 0.125 hours, which updateTimes
 * adds as 450000 ms.
 */
public static double getHoursToNextPoint() {
        if (getSelectedPoint() != null && CompassSensor.location.getSpeed() > 0){
            return distanceToSelectedPoint() / (CompassSensor.location.getSpeed() * 1.94384);
        }
        return -1;
    }
    /**
     * Stamps the time and renumbers points and stations from 1 in list order, the order
     * loadNavigations sorts by when reading them back. It then writes the navigation, and when
     * sync is true it also requests an aircraft and navigation synchronization.
     */
    public static void saveNavigation(Navigation nav, boolean reassignIds, boolean sync){
        nav.setTimestamp(System.currentTimeMillis());
        // set ordering
        for(int i=0; i<nav.getNavigationPoints().size(); i++){
            nav.getNavigationPoints().get(i).setOrder(i+1);
        }
        for(int i=0; i<nav.getNavigationStations().size(); i++){
            nav.getNavigationStations().get(i).setOrder(i+1);
        }
        NavigationLoader dao = LoaderType.TYPE_7.getDatabase().navigationDao();
        // performBlocking blocks the caller until NavigationSyncTask finishes; the flags ask for a
        // write inside a transaction, and reassignIds is handed to the task.
        DBUtil.performBlocking(dao.database, false, true, new NavigationSyncTask(dao, nav, reassignIds));
        if(sync){
            SynchronizationManager.requestAircraftsNavsSynchronization(false);
        }
    }
    /**
     * Returns -1 when the navigation has no points.
     */
    public static int getLastPointIndex() {
        return getPointCount() - 1;
    }
    /**
     * Makes nav current, binds its aircraft, builds one segment per consecutive point pair and
     * recalculates, then picks the selected point from the live fix. Without a fix, or when no
     * nearest point is found, the selected index stays 1.
     */
    public static void loadNavigation(Navigation nav){
        int index=1;
        computedAt=0;
        // Cleared before rebuilding because segments is shared and still holds the previous
        // navigation's legs.
        segments.clear();
        navigation=nav;
        loadAircraft(nav.getLocalAircraftId());
        for(int i=1; i<nav.getNavigationPoints().size(); i++){
            NavigationPoint tp1 = navigation.getNavigationPoints().get(i-1);
            NavigationPoint tp2 = navigation.getNavigationPoints().get(i);
            segments.add(new NavigationSegment(tp1, tp2));
        }
        recalculate();
        if(CompassSensor.hasLocation()){
            NavigationPoint nearest = findNearestPoint(null);
            if (nearest != null) {
                // Excludes the first candidate by equals; with only one point after departure this
                // is null and the nearest point is used on its own.
                NavigationPoint secondNearest = findNearestPoint(nearest);
                if (secondNearest != null) {
                    int indexOfFirst = getNavigation().getNavigationPoints().indexOf(nearest);
                    int indexOfSecond = getNavigation().getNavigationPoints().indexOf(secondNearest);
                    // A ground speed above 10 knots counts as moving.
                    if(CompassSensor.location.getSpeed() * 1.94384 > 10){ // When moving, prefer the point lying closer to the current bearing
                        Point location = GeoUtils.pointFromLocation(CompassSensor.location);
                        // Gives the signed difference between the bearing to the point and the
                        // track, folded into [-180, 180) and made absolute. For bearing 350 and
                        // track 10: (340 % 360 + 540) % 360 - 180 = -20, so the angle is 20.
                        double angle1 = Math.abs(((GeoUtils.bearing(location, nearest.toGeojsonPoint(), false)-CompassSensor.location.getBearing()) % 360.0 + 540.0) % 360.0 - 180.0);
                        double angle2 = Math.abs(((GeoUtils.bearing(location, secondNearest.toGeojsonPoint(), false)-CompassSensor.location.getBearing()) % 360.0 + 540.0) % 360.0 - 180.0);
                        index = indexOfFirst;
                        if(angle2<angle1){
                            // The second point wins only when it lies nearer the track and the
                            // nearest point is more than 100 degrees off it. Angles of 150 and 30
                            // pick the second point; angles of 80 and 30 keep the nearest.
                            if(angle1>100) index=indexOfSecond;
                        }
                    }else{
                        // When slow or stopped, the lower index is used, so the earlier of the two
                        // points in route order is selected.
                        index = Math.min(indexOfFirst, indexOfSecond);
                    }
                } else {
                    index = getNavigation().getNavigationPoints().indexOf(nearest);
                }
            }
        }
        selectedIndex = index;
    }
    /**
     * Binds the aircraft found for localId and aligns the navigation's stations with its stations.
     * Each aircraft station is matched by local id (the first match is used), and a station is
     * created when none matches. Stations that are no longer on the aircraft are dropped. Throws
     * through getAircraft when no aircraft is found.
     */
    public static void loadAircraft(String localId){
        sessionAircraft=AircraftManager.findAircraft(localId);
        // Stores the id of the aircraft actually returned rather than localId itself.
        getNavigation().setLocalAircraftId(getAircraft().getLocalId());
        for(AircraftStation acs : getAircraft().getAircraftStations()) {
            NavigationStation ns=null;
            for(NavigationStation tns : getNavigation().getNavigationStations()){
                if(Objects.equals(tns.getLocalAircraftStationId(), acs.getLocalId())){
                    ns=tns;
                    break;
                }
            }
            if(ns==null){
                ns=new NavigationStation();
                ns.setLocalAircraftStationId(acs.getLocalId());
                getNavigation().getNavigationStations().add(ns);
            }
            // Type 0 stations are always reset to their maximum. Every other value is then capped,
            // so a value of 120 against a maximum of 100 becomes 100.
            if(acs.getType() == 0) {
                ns.setValue(acs.getMaxValue());
            }
            if(ns.getValue()>acs.getMaxValue()) ns.setValue(acs.getMaxValue());
        }
        //Cleanup stations not present on Aircraft anymore
        ArrayList<String> stationIds = new ArrayList<>();
        for(AircraftStation as : getAircraft().getAircraftStations()){
            stationIds.add(as.getLocalId());
        }
        // Runs after the loop, so stations created above are kept; any station whose aircraft
        // station id is not in the list is removed.
        getNavigation().getNavigationStations().removeIf(ns->!stationIds.contains(ns.getLocalAircraftStationId()));
    }

    /**
     * Builds a leg's wind from a forecast wind, the airspeed passed as takeoffKts and the leg
     * bearing in degrees, or returns null without a wind. Drift is asin(ws/tas · sin(wind −
     * bearing)) and effective is −ws · cos(wind − bearing); formatWind shows positive effective as
     * tail and the rest as head. For wind 270/20 on bearing 360 at 100 kt, the angle is −90°,
     * drift is asin(−0.2) ≈ −11.5° and effective is 0. For 360/20 on the same bearing, drift is 0
     * and effective is −20.
     */
    public static NavigationWind buildWind(Wintem wind, double takeoffKts, double bearing) {
        double headwind;
        if (wind == null) {
            return null;
        }
        NavigationWind wnd = new NavigationWind();
        wnd.setDirection(wind.getHeading());
        wnd.setSpeed(wind.getSpeed());
        // Compute drift and effective headwind
        double angle = Math.toRadians(wnd.getDirection() - bearing); // relative wind
        double fraction = wnd.getSpeed() / takeoffKts;
        // Prevent > 1 cases during rounding
        double argSin = fraction * Math.sin(angle);
        // The clamp keeps asin defined when the ratio goes past ±1, including a beam wind faster
        // than takeoffKts, which then gives ±90°.
        argSin = Math.max(-1, Math.min(1, argSin));
        wnd.setDrift(Math.toDegrees(Math.asin(argSin))); // drift in degree
        headwind = - wnd.getSpeed() * Math.cos(angle); // headwind along track in kts
            wnd.setEffective(headwind);
        return wnd;
    }
    /**
     * Returns the highest point altitude, floored at 0, and 0 for an empty route; getNotams turns
     * it into a level.
     */
    public static double getMaxAltitude() {
        double maxAltitude = 0;
        for(NavigationPoint pt : getNavigation().getNavigationPoints()){
            maxAltitude=Math.max(maxAltitude,pt.getAlt());
        }
        return  maxAltitude;
    }
    /**
     * Finds the route point nearest the current fix, skipping index 0 and any point equal to
     * currentPoint, or returns null when none is left. It reads CompassSensor.location directly,
     * so callers check for a fix first, as loadNavigation does.
     */
    public static NavigationPoint findNearestPoint(NavigationPoint currentPoint) {
        double shortestDistance = -1;
        NavigationPoint closestPoint = null;
        int pointCount = getPointCount();
        for (int i = 1; i < pointCount; i++) {
            NavigationPoint point=getPoint(i);
            if (!Objects.equals(point, currentPoint)) {
                double distance = GeoUtils.distanceBetweenCoords(point.getLat(), point.getLon(), CompassSensor.location.getLatitude(), CompassSensor.location.getLongitude());
                // The first candidate is taken unconditionally because shortestDistance starts as
                // a -1 placeholder; on a tie the earlier point is kept.
                if(closestPoint==null || distance<shortestDistance){
                    shortestDistance=distance;
                    closestPoint=point;
                }
            }
        }

        return closestPoint;
    }
    /**
     * Deletes point index and one adjacent segment, and flags the neighbouring segments so that
     * recalculate refetches the departure or arrival elevation when an end point changes. Removing
     * the last point drops segment index-1, flags the new last segment and zeroes the new last
     * point's altitude. Removing any other point drops segment index and flags positions index and
     * index-1, which are now the segments on either side of the gap.
     */
    public static void removePoint(int index) {
        int lastIndex=getPointCount()-1;
        if(getPointCount()>1){
            if(index==lastIndex){ //remove last point
                segments.remove(index-1);
                markElevationToUpdate(index-2);
                if(index > 0) getNavigation().getNavigationPoints().get(index-1).setAlt(0);
            }else {
                segments.remove(index);
                markElevationToUpdate(index);
                markElevationToUpdate(index-1);
            }
        }
        // The point is removed only after the segment work because lastIndex and the flags above
        // use the old numbering.
        getNavigation().getNavigationPoints().remove(index);
        recalculate();
    }
    /**
     * Renaming runs a full recalculate, which also stores the navigation in preferences.
     */
    public static void renamePoint(int index, @NonNull String name) {
        getPoint(index).setName(name);
        recalculate();
    }
    /**
     * Out-of-range indices are ignored, such as -1 when point 0 or the second of two points is
     * removed.
     */
    public static void markElevationToUpdate(int segmentIndex) {
        if(segmentIndex >= 0 && segmentIndex <= segments.size() - 1) {
            segments.get(segmentIndex).setElevationToUpdate(true);
        }
    }

    /**
     * Returns a key that is the same for A→B and B→A. Each end is formatted as lon,lat to 5
     * decimals, and the two strings are ordered by string comparison before being joined with "|".
     * For example, (2.1, 48.7)→(1.9, 48.6) gives "1.90000,48.60000|2.10000,48.70000" in either
     * direction, and ends closer than the fifth decimal share a key.
     */
    public static String segmentKey(@NonNull NavigationSegment seg) {
        String k1 = String.format(Locale.US, "%.5f,%.5f", seg.getFirstPoint().getLon(), seg.getFirstPoint().getLat());
        String k2 = String.format(Locale.US, "%.5f,%.5f", seg.getSecondPoint().getLon(), seg.getSecondPoint().getLat());
        if (k1.compareTo(k2) < 0) {
            return k1 + "|" + k2;
        } else {
            return k2 + "|" + k1;
        }
    }
    /**
     * Sets point index's real time to now, or, when isPlaneParked is false and a speed is known,
     * to now plus the live time to the selected point. Every later point then gets an estimated
     * time from summed leg minutes and has its real time cleared; legs with a wind use the wind
     * time. Example: 0.25 h to go adds 900000 ms, and legs of 12 and 8 minutes give +12 and +20
     * minutes.
     */
    public static void updateTimes(int index, boolean isPlaneParked) {
        Date takeoff = new Date();
        if(!isPlaneParked){
            double hours = getHoursToNextPoint();
            if(hours!=-1) takeoff = new Date(takeoff.getTime()+MathUtils.roundToLong(hours*3600*1000));
        }
        getPoint(index).setRealTime(takeoff);
        // No point follows the last one, so the projection and recalculate are skipped.
        if(index==getLastPointIndex()) return;
        int count = getPointCount();
        double runningMinutes = 0;
        for (int i = index + 1; i < count; i++) {
            // Segment i-1 ends at point i.
            NavigationSegment segment = segments.get(i - 1);
            runningMinutes += segment.getWind() != null ? segment.getTimeWithWind() : segment.getTimeWithoutWind();
            Date estimated=new Date(takeoff.getTime()+MathUtils.roundToLong(runningMinutes * 60 * 1000));
            segment.getSecondPoint().setEstimatedTime(estimated);
            segment.getSecondPoint().setRealTime(null);
        }
        recalculate();
    }
    public static int getPointCount(){
        return getNavigation().getNavigationPoints().size();
    }
    /**
     * When inFeet is true, the value is passed through convertAltitude with the current altitude
     * unit and "FT" before it is stored; otherwise it is stored unchanged. Nothing is recalculated
     * here.
     */
    public static void setPointAltitude(int index, double altitude, boolean inFeet) {
        if (inFeet) {
            double feetToMeters = UnitConverter.convertAltitude(altitude, UnitConverter.getAltitudeUnit(), "FT");
            getPoint(index).setAlt(feetToMeters);
        } else {
            getPoint(index).setAlt(altitude);
        }
    }
    /**
     * Adds or deletes an alternate by code and writes the list back as JSON. Adding a code that is
     * already present leaves the stored entry untouched. Deleting removes every entry with that
     * code, and once none are left the alternate reserve returns to the preference value (15 by
     * default).
     */
    public static void updateAlternate(Alternate alternate, boolean delete){
        Gson gson = new Gson();
        List<Alternate> alternates = getAlternates();
        if(!delete){
            Alternate existing = null;
            for(Alternate existingAlt : alternates){
                if(Objects.equals(existingAlt.getCode(), alternate.getCode())){
                    existing = existingAlt;
                    break;
                }
            }
            if(existing == null) {
                alternates.add(alternate);
            }
        }else{
            alternates.removeIf(alt->Objects.equals(alt.getCode(),alternate.getCode()));
            if(alternates.isEmpty()){
                getNavigation().setAlternateReserve(PrefsHelper.prefs.getInt("PREF_FUEL_ALTERNATE_RESERVE", 15));
            }
        }
        getNavigation().setAlternates(gson.toJson(alternates));
    }
    /**
     * Appends a point and, from the second point on, a segment from the previous last point to the
     * new one, which keeps segments one shorter than points.
     */
    public static void addPoint(@NonNull Point coords) {
        NavigationPoint point = NavigationPoint.Companion.fromLatLng(coords);
        getNavigation().getNavigationPoints().add(point);
        if (getPointCount() > 1) {
            NavigationPoint tp1 = getPoint(getLastPointIndex()-1), tp2 = getPoint(getLastPointIndex());
            NavigationSegment segment = new NavigationSegment(tp1, tp2);
            segments.add(segment);
        }
        recalculate();
    }
    /**
     * Parses the alternates JSON on every call, so callers get a newly built list to edit before
     * they save it through updateAlternate. A null JSON string makes Gson return null, and
     * requireNonNull then throws.
     */
    public static List<Alternate> getAlternates(){
        Gson gson = new Gson();
        List<Alternate> alternates = gson.fromJson(getNavigation().getAlternates(),TypeToken.getParameterized(List.class, Alternate.class).getType());
        return Objects.requireNonNull(alternates);
    }

    /**
     * Returns true as soon as any segment lacks a wind, and false for a navigation with no
     * segments.
     */
    public static boolean hasSegmentsWithoutWind() {
        int count = 0;
        for (NavigationSegment seg : segments) {
            if (seg.getWind() == null) count++;
        }
        return count > 0;
    }

    /**
     * Replaces the navigation with an empty one and clears segments to match. With isNew false,
     * the previous aircraft id is carried over; loadAircraft throws if no aircraft is found for
     * the id passed.
     */
    public static void reset(boolean isNew){
        computedAt=0;
        segments.clear();
        String localId = "";
        // Read before the navigation is replaced below.
        if(!isNew) localId=getNavigation().getLocalAircraftId();
        navigation=new Navigation();
        loadAircraft(localId);
        updateTitle();
        selectedIndex = 1;
    }
    /**
     * Builds the title from the first word of the first point's name and of the last point's name,
     * so "Alpha North" to "Bravo South" gives "Alpha Bravo". With no segments, the title is the
     * localized new-navigation string.
     */
    public static void updateTitle() {
        if(segments.isEmpty()) {
            Context context = App.instance;
            getNavigation().setTitle(context.getResources().getString(R.string.newNavigation));
        } else {
            String firstName = StringUtils.split(segments.get(0).getFirstPoint().getName(), new String[]{" "},2).get(0);
            String lastName = StringUtils.split(segments.get(segments.size() - 1).getSecondPoint().getName(), new String[]{" "},2).get(0);
            getNavigation().setTitle(String.format("%s %s", firstName, lastName));
        }
    }
    /**
     * Runs after every edit. It refreshes end elevations, computes each leg in order, totals
     * distances and times, applies fuel defaults and reserves, then stores the navigation.
     */
    public static void recalculate() {
        long start = System.currentTimeMillis();
        if(!segments.isEmpty()) {
            // Only the first and last legs are checked, because only departure and arrival
            // altitudes are stored; a lookup runs only when markElevationToUpdate has flagged that
            // leg.
            if(segments.get(0).getElevationToUpdate()) {
                NavigationPoint p = getPoint(0);
                getNavigation().setDepartureAltitude(DatabaseManager.getElevation(p.toGeojsonPoint(), null));
            }
            if(segments.get(segments.size() - 1).getElevationToUpdate()) {
                NavigationPoint p = getPoint(getLastPointIndex());
                getNavigation().setArrivalAltitude(DatabaseManager.getElevation(p.toGeojsonPoint(), null));
            }
        }
        int count = getPointCount();
        double currentAlt = getNavigation().getDepartureAltitude();
        // Endpoints are reattached by position because removals leave segments holding old points.
        // compute receives the altitude left by the previous leg and the arrival altitude, and its
        // result feeds the next leg, so legs must be computed in route order.
        for(int i = 1; i < count; i++) {
            NavigationPoint tp1 = getPoint(i - 1), tp2 = getPoint(i);
            NavigationSegment segment = segments.get(i - 1);
            segment.setFirstPoint(tp1);
            segment.setSecondPoint(tp2);
            currentAlt = segment.compute(currentAlt,getNavigation().getArrivalAltitude());
        }

        double currentDistance = 0; // distance to finish
        for (NavigationSegment segment : segments) {
            currentDistance += segment.getDistance();
        }
        getNavigation().setDistance(currentDistance);
        // For legs of 10, 20 and 5, the total is 35, the distances since departure are 0, 10 and
        // 30, and the distances to arrival are 35, 25 and 5.
        double distanceTillNow=0;
        for (NavigationSegment segment : segments) {
            segment.setDistanceSinceDeparture(distanceTillNow);
            distanceTillNow += segment.getDistance();
            segment.setDistanceToArrival(currentDistance);
            currentDistance -= segment.getDistance();
            Log.d("NavManager",segment.toString());
        }

        double timeWithoutWind = 0;
        for (NavigationSegment segment: segments) {
            timeWithoutWind += segment.getTimeWithoutWind();
        }
        getNavigation().setTimeWithoutWind(timeWithoutWind);

        double timeWithWind = 0;
        for (NavigationSegment segment: segments) {
            timeWithWind += segment.getTimeWithWind();
        }
        getNavigation().setTimeWithWind(timeWithWind);


        // Defaults are loaded only while jettison is 0. The step below raises jettison to the
        // endurance, which is 10 or more for non-negative times, so later runs keep the current
        // values.
        if(getNavigation().getJettison()==0) {
            getNavigation().setTaxi(PrefsHelper.prefs.getInt("PREF_FUEL_TAXI", 20));
            getNavigation().setMargin(PrefsHelper.prefs.getInt("PREF_FUEL_MARGIN", 0));
            getNavigation().setAlternateReserve(PrefsHelper.prefs.getInt("PREF_FUEL_ALTERNATE_RESERVE", 15));
            getNavigation().setFinalReserve(PrefsHelper.prefs.getInt("PREF_FUEL_FINAL_RESERVE", 30));
            getNavigation().setManeuverability(PrefsHelper.prefs.getInt("PREF_FUEL_MANEUVERABILITY", 0));
            getNavigation().setExtra(PrefsHelper.prefs.getInt("PREF_FUEL_EXTRA", 0));
        }
        // If endurance > jettison time, switch jettison value
        int endurance = getEnduranceMinutes();
        // Jettison only grows here; a larger value that is already set is kept.
        if(endurance>getNavigation().getJettison()){
            getNavigation().setJettison(endurance);
        }

        // Compute alternate
        Alternate alternateDest = null;
        double distAlternate=-1;
        Point pAlternate = null;
        // Samples each leg, takes each sample's distance to its nearest alternate, keeps the
        // largest of these minima and converts it to minutes at cruise speed. For example, a worst
        // sample 23 NM from its nearest alternate at 100 kt gives ceil(13.8) = 14 minutes.
        if(!getAlternates().isEmpty()){
            List<Alternate> alternates = getAlternates();
            for(NavigationSegment segment : segments) {
                // Search nearest alternate for each sampled segment point and use the best (shortest to alternate)

                // 1 sample point every 2 NM
                int ratio = MathUtils.roundToInt(segment.getDistance()/2);
                // A 10 NM leg gives ratio 5, with samples at 0, 2, 4, 6 and 8 NM from its start;
                // the end point is covered by the next leg's first sample. A leg whose ratio
                // rounds to 0 gives no samples.
                for(int i=0; i<ratio; i++) {
                    // find shortest distance for a given point
                    Point pSearch = GeoUtils.destinationPoint(segment.getFirstPoint().toGeojsonPoint(), segment.getTrueRoute(), segment.getDistance()*i/ratio);
                    double smallDistance=-1;
                    Alternate closestAlternate = null;
                    for(Alternate alt : alternates){
                        double d = GeoUtils.distanceBetweenCoords(pSearch.latitude(), pSearch.longitude(), alt.getLat(), alt.getLon());
                        if(closestAlternate==null || smallDistance>d){
                            closestAlternate = alt;
                            smallDistance=d;
                        }
                    }
                    // The test distAlternate < smallDistance keeps the sample that lies farthest
                    // from its nearest alternate.
                    if(alternateDest == null || distAlternate < smallDistance) {
                        // Compare this closest alternate with ones found for other points on the segments
                        distAlternate = smallDistance;
                        alternateDest = closestAlternate;
                        pAlternate = pSearch;
                    }
                }
            }

            int alternateFuelMinutes;
            // distAlternate stays -1 only when no sample was taken, for example when every leg is
            // too short; the preference default is used then.
            if(distAlternate == -1){
                alternateFuelMinutes = PrefsHelper.prefs.getInt("PREF_FUEL_ALTERNATE_RESERVE", 15);
            }else {
                Log.d("NavManager", "Alternate fuel alternate: " + (alternateDest != null ? alternateDest.getCode() : null));
                Log.d("NavManager", "Alternate fuel point: " + pAlternate);
                Log.d("NavManager", "Alternate fuel distance: " + distAlternate);
                alternateFuelMinutes = (int) Math.ceil(distAlternate * 60 / getAircraft().getCruisingSpeedKts());
            }
            getNavigation().setAlternateReserve(alternateFuelMinutes);
        }

        Gson gson = new Gson();
        String json=gson.toJson(getNavigation());
        // commit writes synchronously, so the stored JSON matches the state when this method
        // returns.
        PrefsHelper.getEditor().putString("PREF_SESSION_NAVIGATION_JSON", json).commit();
        Log.d("NavManager", "Compute navigation in " + (System.currentTimeMillis() - start) + " ms");
    }
    /**
     * Moment is arm × value, and type 3 stations also multiply by the aircraft density. For
     * example, arm 1.2, density 0.72 and value 100 give 86.4.
     */
    public static double computeStationMoment(AircraftStation station, NavigationStation value){
        if(station.getType()==3){
            return station.getArm()*getAircraft().getDensity()*value.getValue();
        }
        return station.getArm()*value.getValue();
    }
    /**
     * Collects the nearest METAR and TAF to the airport's first geometry point, its NOTAM count
     * when its type is "AD" (0 otherwise), and its signed cross-track distance from the leg.
     */
    public static RouteItem buildRouteItem(NavigationSegment processingSegment, Airport airport) {
        Point pt = GeoUtils.firstPoint(airport.getGeom());
        Metar metar = DataManager.findNearestMetar(pt);
        Taf taf = DataManager.findNearestTaf(pt);
        int notamCount=0;
        if(Objects.equals(airport.getType(), "AD")) notamCount=DataManager.getNotamsForAirport(airport).size();
        double crossDistance=crossTrackDistance(processingSegment, GeoUtils.firstPoint(airport.getGeom()));
        return new RouteItem(airport, metar, taf, notamCount, crossDistance);
    }
    /**
     * Lists airports near the route, each at most once, in order of first discovery: leg by leg,
     * route-corridor matches before weather-corridor ones, each group by distance from the leg
     * start. With skipWeather false, the wider weather corridor adds only airports whose code
     * equals their nearest METAR or TAF code. When an airport turns up again, the smaller absolute
     * cross-track distance is kept.
     */
    public static ArrayList<RouteItem> getRouteItems(boolean skipWeather) {
        OneTapTypes types = new OneTapTypes();
        types.fromRoute();
        ArrayList<RouteItem> routeList = new ArrayList<>();
        // Both preference values are nautical miles; multiplying by 1852 converts them to metres,
        // so the default 15 becomes 27780.
        double routeCorridor = PrefsHelper.prefs.getInt("PREF_ROUTE_SEMI_CORRIDOR", 15) * 1852.0;
        double weatherCorridor = PrefsHelper.prefs.getInt("PREF_WEATHER_SEMI_CORRIDOR", 30) * 1852.0;
        for(NavigationSegment processingSegment: segments){
            Geometry route = GeoUtils.wgs84Crs.createLineString(new Coordinate[]{processingSegment.getFirstPoint().toCoordinate(), processingSegment.getSecondPoint().toCoordinate()});
            String routeWkt = GeoUtils.wktWriter.write(route);
            String bufferedRoute = DatabaseManager.getFirstSpatialDatabase().bufferGeometry(routeWkt, 4, routeCorridor);
            Geometry geom = GeoUtils.parseGeometry(bufferedRoute);

            // Results ordered by distance from the segment start
            List<DataModel> airportsReached = ListUtils.sortedWith(DatabaseManager.searchOneTap(geom, "", types),
                    Comparator.comparingDouble((DataModel model) -> GeoUtils.vincentyDistance(processingSegment.getFirstPoint().toGeojsonPoint(), GeoUtils.firstPoint(model.getGeom()))));
            for(DataModel model : airportsReached){
                // The one-tap search can return other model types, and those are skipped.
                if(!(model instanceof Airport)) continue;
                Airport airport = (Airport) model;
                RouteItem item = null;
                for(RouteItem r : routeList){
                    if(Objects.equals(r.getAirport().getId(), airport.getId())){
                        item = r;
                        break;
                    }
                }
                if(item == null){
                    RouteItem routeItem = buildRouteItem(processingSegment, airport);
                    routeList.add(routeItem);
                }else{
                    double crossDistance=crossTrackDistance(processingSegment, GeoUtils.firstPoint(airport.getGeom()));
                    // The sign gives the side of the leg, so only magnitudes are compared.
                    if(Math.abs(crossDistance)<Math.abs(item.getCrossDistance())){
                        item.setCrossDistance(crossDistance);
                    }
                }
            }
            if(skipWeather) continue;

            String bufferedWeather = DatabaseManager.getFirstSpatialDatabase().bufferGeometry(routeWkt, 4, weatherCorridor);
            Geometry weatherGeom = GeoUtils.parseGeometry(bufferedWeather);

            List<DataModel> weatherReached = ListUtils.sortedWith(DatabaseManager.searchOneTap(weatherGeom, "", types),
                    Comparator.comparingDouble((DataModel model) -> GeoUtils.vincentyDistance(processingSegment.getFirstPoint().toGeojsonPoint(), GeoUtils.firstPoint(model.getGeom()))));
            for(DataModel model : weatherReached) {
                if(!(model instanceof Airport)) continue;
                Airport airport = (Airport) model;
                RouteItem item = null;
                for(RouteItem r : routeList){
                    if(Objects.equals(r.getAirport().getId(), airport.getId())){
                        item = r;
                        break;
                    }
                }
                if(item == null){
                    RouteItem routeItem  = buildRouteItem(processingSegment, airport);
                    // An airport is kept only when its code equals the code on its nearest METAR
                    // or nearest TAF.
                    if(Objects.equals(airport.getCode(), routeItem.getMetar()==null? null : routeItem.getMetar().getCode()) ||
                            Objects.equals(airport.getCode(), routeItem.getTaf()==null ? null : routeItem.getTaf().getCode())){
                        routeList.add(routeItem);
                    }
                }else{
                    double crossDistance=crossTrackDistance(processingSegment, GeoUtils.firstPoint(airport.getGeom()));
                    if(Math.abs(crossDistance)<Math.abs(item.getCrossDistance())){
                        item.setCrossDistance(crossDistance);
                    }
                }
            }

        }
        return routeList;
    }
    /**
     * Returns the signed great-circle cross-track distance: asin(sin(d/R) · sin(θp − θleg)) · R,
     * where d is the distance from start to point, θ are the initial bearings and R is 6378137 m /
     * 1852 in NM. It is positive when the point lies clockwise of the leg direction. It is
     * measured to the whole great circle, so points beyond either end still get a value. For
     * example, 10 NM at 90° off the leg gives about 10.
     */
    public static double crossTrackDistance(NavigationSegment segment, Point point) {
        com.mapbox.geojson.Point start = segment.getFirstPoint().toGeojsonPoint();
        com.mapbox.geojson.Point end = segment.getSecondPoint().toGeojsonPoint();
        double earthRadiusNM = 3443.918466522678;
        double distanceSourcePoint =
                GeoUtils.vincentyDistance(
                        start,
                        point) / earthRadiusNM;
        double courseSourcePoint = Math.toRadians(GeoUtils.bearing(start, point, false));
        double courseSourceDestination = Math.toRadians(GeoUtils.bearing(start, end, false));

        return Math.asin(Math.sin(distanceSourcePoint)
                        * Math.sin(courseSourcePoint - courseSourceDestination))
                * earthRadiusNM;
    }
    /**
     * Returns null when selectedIndex is past the last point; a negative index throws from the
     * list.
     */
    public static NavigationPoint getSelectedPoint(){
        if(selectedIndex > getLastPointIndex()) return null;
        return getPoint(selectedIndex);
    }
    /**
     * The value 9999 stands for no selected point; getHoursToNextPoint checks for a point before
     * using this.
     */
    public static double distanceToSelectedPoint() {
        NavigationPoint currentPoint = getSelectedPoint();
        if(currentPoint==null) return 9999;
        return GeoUtils.distanceBetweenCoords(currentPoint.getLat(), currentPoint.getLon(), CompassSensor.location.getLatitude(), CompassSensor.location.getLongitude());
    }
    /**
     * Shows the drift magnitude with the left letter when drift is positive and the right letter
     * otherwise. It then shows the effective wind in the display unit, marked T when positive and
     * H otherwise. With drift −11.5 and effective −20 in knots, the output is 12° with the right
     * letter, then 20, the unit label and H.
     */
    @NonNull public static String formatWind(Context context, NavigationWind wind){
        if(wind == null) return "";
        String leftLbl, rightLbl;
        leftLbl=context.getResources().getString(R.string.leftLetter);
        rightLbl=context.getResources().getString(R.string.rightLetter);
        return String.format(Locale.US,"%.0f°%s / %.0f %s %s", Math.abs(wind.getDrift()), wind.getDrift() > 0 ? leftLbl : rightLbl, Math.abs(CompassSensor.convertSpeed(wind.getEffective())), CompassSensor.getSpeedUnitLabel(), wind.getEffective() > 0 ? "T" : "H");
    }
    /**
     * The direction is zero-padded to three digits, so 90 prints as 090°.
     */
    public static String formatWindSummary(NavigationWind wind) {
        if(wind == null) return "";
        return String.format(Locale.US,"%03d° / %.0f %s", wind.getDirection(), CompassSensor.convertSpeed(wind.getSpeed()), CompassSensor.getSpeedUnitLabel());
    }
    /**
     * The rate is per hour, so 20 minutes at 30 per hour gives 10.
     */
    public static double fuelForMinutes(int minutes){
        return getAircraft().getConsumptionRate() * minutes / 60.0;
    }
    /**
     * Sums the unrounded fuel for all seven reserves and rounds up once: 10.2 + 4.3 gives 15, not
     * 11 + 5.
     */
    public static int getTotalFuel(){
        double fuel = fuelForMinutes(getNavigation().getTaxi());
        fuel += fuelForMinutes(getNavigation().getJettison());
        fuel += fuelForMinutes(getNavigation().getMargin());
        fuel += fuelForMinutes(getNavigation().getAlternateReserve());
        fuel += fuelForMinutes(getNavigation().getFinalReserve());
        fuel += fuelForMinutes(getNavigation().getManeuverability());
        fuel += fuelForMinutes(getNavigation().getExtra());
        return (int) Math.ceil(fuel);
    }
    /**
     * The same seven terms as getTotalFuel, in minutes.
     */
    public static int getTotalFuelMinutes(){
        return getNavigation().getTaxi()+
        getNavigation().getJettison()+
        getNavigation().getMargin()+
        getNavigation().getAlternateReserve()+
        getNavigation().getFinalReserve()+
        getNavigation().getManeuverability()+
        getNavigation().getExtra();
    }
    /**
     * The longer of the two flight times plus 10, rounded up, so 47.3 minutes gives 58.
     */
    public static int getEnduranceMinutes() {
        return (int) Math.ceil(Math.max(getNavigation().getTimeWithWind(), getNavigation().getTimeWithoutWind()) + 10);
    }
    /**
     * The static initializer sets a navigation at class load.
     */
    public static Navigation getNavigation(){
        return Objects.requireNonNull(navigation);
    }
    /**
     * Builds a report from current state. It takes unit flags (0 for NM and FT, 1 otherwise),
     * cross-check settings, the navigation, segments and aircraft, route airports found with
     * weather, one fuel row per reserve plus a total, and every route NOTAM with its filter
     * ordinal.
     */
    public static FlightReport buildFlightReport() {
        FlightReport report=new FlightReport();

        // Copy units preferences
        report.getUnits().setDistanceUnit(!PrefsHelper.getStringOrDefault("PREF_DISTANCE_UNIT", "NM").equals("NM") ?1:0);
        report.getUnits().setAltitudeUnit(!PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT").equals("FT") ?1:0);

        // Copy cross check preferences
        String crossCheck = PrefsHelper.getStringOrDefault("PREF_NAV_CROSS_TEXT", "QDR");
        // An empty preference gives no settings; otherwise the value is split on commas with a
        // limit of 6.
        List<String> crossCheckList = crossCheck.isEmpty()?new ArrayList<>():new ArrayList<>(StringUtils.split(crossCheck, new String[]{","}, 6));
        report.getCrossCheckSettings().addAll(crossCheckList);

        // Copy settings
        report.setTrackMrOrMc(PrefsHelper.prefs.getBoolean("PREF_LOG_TRACKS", true));
        report.setTimeWithoutOrWithWind(PrefsHelper.prefs.getBoolean("PREF_LOG_TIMES", true));

        // Copy elements
        report.setNavigation(getNavigation());
        report.getSegments().addAll(segments);
        report.setAircraft(getAircraft());
        report.setLocale(Locale.getDefault().getLanguage());


        List<RouteItem> routeItems = getRouteItems(false);
        List<Airport> routeAirports = new ArrayList<>();
        for (RouteItem routeItem : routeItems) {
            routeAirports.add(routeItem.getAirport());
        }
        report.getRouteTerrains().addAll(routeAirports);

        // Build fuel table
        Context context = App.instance;

        report.getFuelTableRows().add(new FlightReportFuel(Objects.requireNonNull(context.getResources().getString(R.string.fuelTaxi)), getNavigation().getTaxi(), fuelForMinutes(getNavigation().getTaxi())));
        // The label shows the computed endurance, while the row uses the stored jettison, which
        // recalculate keeps at least that large.
        report.getFuelTableRows().add(new FlightReportFuel(String.format(Locale.US, "%s (%d')", context.getResources().getString(R.string.fuelJettison), getEnduranceMinutes()), getNavigation().getJettison(), fuelForMinutes(getNavigation().getJettison())));
        report.getFuelTableRows().add(new FlightReportFuel(Objects.requireNonNull(context.getResources().getString(R.string.fuelMargin)), getNavigation().getMargin(), fuelForMinutes(getNavigation().getMargin())));

        // The label depends on whether any alternate is set; the minutes are the ones recalculate
        // or updateAlternate stored.
        report.getFuelTableRows().add(new FlightReportFuel(getAlternates().isEmpty() ? context.getResources().getString(R.string.fuelAlternateReserveOff) : context.getResources().getString(R.string.fuelAlternateReserveOn), getNavigation().getAlternateReserve(), fuelForMinutes(getNavigation().getAlternateReserve())));
        report.getFuelTableRows().add(new FlightReportFuel(Objects.requireNonNull(context.getResources().getString(R.string.fuelFinalReserve)), getNavigation().getFinalReserve(), fuelForMinutes(getNavigation().getFinalReserve())));
        report.getFuelTableRows().add(new FlightReportFuel(Objects.requireNonNull(context.getResources().getString(R.string.fuelManeuverability)), getNavigation().getManeuverability(), fuelForMinutes(getNavigation().getManeuverability())));
        report.getFuelTableRows().add(new FlightReportFuel(Objects.requireNonNull(context.getResources().getString(R.string.fuelExtra)), getNavigation().getExtra(), fuelForMinutes(getNavigation().getExtra())));
        report.getFuelTableRows().add(new FlightReportFuel(Objects.requireNonNull(context.getResources().getString(R.string.total)), getTotalFuelMinutes(), getTotalFuel()));

        // getNotams also resets and sets the filter state on the shared NOTAM objects.
        for(Notam notam : getNotams()){
            FlightReportNotam reportNotam = new FlightReportNotam(notam.format(),notam.getFiltered().ordinal());
            report.getNotams().add(reportNotam);
        }

        return report;
    }
/**
 * Builds one line feature per point that has a stored cross-check, running from the point to the
 * reference position. Each is labelled with the cross-check log text and, when the option list
 * contains DME, the distance in the display unit. Points without a cross-check are skipped.
 */
public static FeatureCollection buildCrossCheckFeatures(){
        List<Feature> features = new ArrayList<>();
        for (NavigationPoint pt: getNavigation().getNavigationPoints()) {
            CrossCheck crossCheck = CrossCheck.Companion.fromPersist(pt);
            if(crossCheck == null) continue;

            List<Point> linePoints = new ArrayList<>();
            linePoints.add(pt.toGeojsonPoint());
            linePoints.add(Objects.requireNonNull(Point.fromLngLat(crossCheck.getLon(), crossCheck.getLat())));
            LineString segment = LineString.fromLngLats(linePoints);
            Feature f = Feature.fromGeometry(segment);

            // Read again for each point; the value is the same on every pass.
            String crossCheckOption = PrefsHelper.getStringOrDefault("PREF_NAV_CROSS_TEXT", "QDR");

            List<String> crossCheckParams=crossCheckOption.isEmpty()?new ArrayList<>():new ArrayList<>(StringUtils.split(crossCheckOption, new String[]{","}, 6));
            List<String> lines = new ArrayList<>();

            lines.add(crossCheck.toLogLine2());

            if(crossCheckParams.contains("DME")){
                double distance=GeoUtils.vincentyDistance(pt.toGeojsonPoint(),Objects.requireNonNull(Point.fromLngLat(crossCheck.getLon(), crossCheck.getLat())));
                distance = UnitConverter.convertDistance(distance, "NM", null);
                lines.add(String.format(Locale.US, "%.1f %s", distance, UnitConverter.getDistanceUnit()));
            }

            String label = String.join(" ", lines);
            f.addStringProperty("label", label);
            features.add(f);
        }
        return Objects.requireNonNull(FeatureCollection.fromFeatures(features));
    }
/**
 * Builds one line feature per segment, labelled from the PREF_NAV_LINE_TEXT options and flagged as
 * overlapping when another segment joins the same two ends in either direction.
 */
public static FeatureCollection buildSegmentFeatures() {
        List<Feature> features = new ArrayList<>();

        // Count segments sharing the same endpoints
        Map<String, Object> countMap = new LinkedHashMap<>();
        // The first pass counts segments per key in UpdateState holders; the loop below swaps each
        // holder for its integer count.
        for (NavigationSegment seg : segments) {
            String key = segmentKey(seg);
            UpdateState data = (UpdateState) countMap.get(key);
            if (data == null) {
                data = new UpdateState();
            }
            data.count++;
            countMap.put(key, data);
        }

        // Build set of overlapped keys (count > 1)
        for (Map.Entry<String, Object> entry : countMap.entrySet()) {
            // Replacing an entry's value leaves the keys unchanged, which Map.Entry allows during
            // iteration.
            entry.setValue(((UpdateState) entry.getValue()).count);
        }
        // Keeps only keys seen more than once; an out-and-back A→B, B→A gives one key with count
        // 2.
        Map<String, Object> overlappedCounts = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : countMap.entrySet()) {
            if (((Number) entry.getValue()).intValue() > 1) {
                overlappedCounts.put(entry.getKey(), entry.getValue());
            }
        }
        Set<String> overlappedKeys = overlappedCounts.keySet();

        // Build features with overlap flag
        for (NavigationSegment segment : segments) {
            Point start = segment.getFirstPoint().toGeojsonPoint();
            Point end = segment.getSecondPoint().toGeojsonPoint();
            LineString segmentString = LineString.fromLngLats(GeoUtils.lineBetween(start, end));
            Feature f = Feature.fromGeometry(segmentString);

            double segAngle = GeoUtils.bearing(start, end, false);
            // Bearing normalized to [-180, 180)
            double normalizedAngle = ((segAngle + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;

            // Bearings that normalize to 0 or above get >>> and the rest get <<<. For example, 90
            // stays 90, 270 becomes −90, 0 stays 0 and 180 becomes −180.
            String arrow = normalizedAngle >= 0 ? ">>>" : "<<<";

            // The default options are route and minutes; options other than the four cases below
            // add nothing.
            String lineOption = PrefsHelper.getStringOrDefault("PREF_NAV_LINE_TEXT", "route,minutes");

            List<String> lineParams=lineOption.isEmpty()?new ArrayList<>():new ArrayList<>(StringUtils.split(lineOption, new String[]{","}, 6));
            List<String> lineContent = new ArrayList<>();

            for (String param: lineParams) {
                switch (param) {
                    case "distance":
                        double distance = UnitConverter.convertDistance(segment.getDistance(), "NM", null);
                        lineContent.add(String.format(Locale.US, "%.1f %s", distance, UnitConverter.getDistanceUnit()));
                        break;
                    case "route":
                        lineContent.add(String.format(Locale.US, "%03.0f°", segment.getMagneticRoute()));
                        break;
                    case "course":
                        if(segment.getWind() != null) {
                            lineContent.add(String.format(Locale.US, "%03.0f°", segment.getMagneticCourse()));
                        } else {
                            // Course is shown only when the leg has a wind; without one the label
                            // shows dashes.
                            lineContent.add("---°");
                        }
                        break;
                    case "minutes":
                        if(segment.getWind() == null) {
                            lineContent.add(String.format(Locale.US, "%.0f'", segment.getTimeWithoutWind()));
                        } else {
                            lineContent.add(String.format(Locale.US, "%.0f'", segment.getTimeWithWind()));
                        }
                        break;
                }
            }

            String label = String.join(" ", lineContent);
            // Arrows are added only around a non-empty label.
            if(!label.isEmpty()) label = arrow + " " + label + " " + arrow;
            f.addStringProperty("label", label);
            f.addBooleanProperty("overlapping", overlappedKeys.contains(segmentKey(segment)));
            features.add(f);
        }

        return Objects.requireNonNull(FeatureCollection.fromFeatures(features));
    }
    public static Aircraft getAircraft(){
        return Objects.requireNonNull(sessionAircraft);
    }
    /**
     * Returns NOTAMs whose FIR the route crosses and whose geometry meets the route corridor, with
     * filtered ones sorted last. Filters mark a NOTAM rather than drop it; only IFR traffic is
     * skipped when IFR NOTAMs are off. When several filters match, the last one set wins.
     */
    public static List<Notam> getNotams() {
        List<Notam> notams = new ArrayList<>();
        boolean ifr = PrefsHelper.prefs.getBoolean("PREF_NOTAMS_IFR", false);
        double correctedCorridor = PrefsHelper.prefs.getInt("PREF_ROUTE_SEMI_CORRIDOR", 15) * 1852.0;
        boolean filter6h = PrefsHelper.prefs.getBoolean("PREF_NOTAM_FILTER_6HOURS", false);
        boolean filterLevel = PrefsHelper.prefs.getBoolean("PREF_NOTAM_FILTER_NAV_CEILING", false);
        boolean filterObstacle = PrefsHelper.prefs.getBoolean("PREF_NOTAM_FILTER_OBSTACLES", false);
        boolean filterAd = PrefsHelper.prefs.getBoolean("PREF_NOTAM_FILTER_AERODROMES", false);
        List<Coordinate> coords = new ArrayList<>();
        for (NavigationPoint pt : getNavigation().getNavigationPoints()) coords.add(pt.toCoordinate());
        // With no points there are no NOTAMs; a single point is buffered as a point.
        if (coords.isEmpty()) return notams;
        Geometry route;
        if(coords.size()>1){
            route=GeoUtils.wgs84Crs.createLineString(coords.toArray(new Coordinate[0]));
        }else{
            route=GeoUtils.wgs84Crs.createPoint(coords.get(0));
        }
        String wkt = GeoUtils.wktWriter.write(route);
        String wktCorridor = DatabaseManager.getFirstSpatialDatabase().bufferGeometry(wkt, 4, correctedCorridor);
        Geometry corridor = GeoUtils.parseGeometry(wktCorridor);
        List<Airspace> firs = DatabaseManager.getAirspaces(route, Arrays.asList("FIR", "FIR/UIR"));
        Date currentTime = new Date();
        // Maximum altitude divided by 100, plus 10, so 4500 gives 55; this is compared with each
        // NOTAM's lower limit.
        double approxAcceptedLevel = getMaxAltitude() / 100.0d + 10.0;
        // Each NOTAM's filter is cleared first, even when no FIR matches it.
        for (Notam notam: (List<Notam>) DataManager.notamList) {
            notam.setFiltered(Notam.NotamFiltering.NONE);
            for (DataModel fir: firs) {
                // A NOTAM matches when its FIR code equals the FIR's code, or when it ends in XX
                // and shares the FIR's first two characters, so "ABXX" matches "ABCD".
                if((Objects.equals(fir.getCode(), notam.getFir())) || (StringUtils.take(2, fir.getCode()).equals(StringUtils.take(2, notam.getFir())) && StringUtils.takeLast(2, notam.getFir()).equals("XX"))) {
                    // Ignore IFR NOTAMs if setting not selected
                    if(!ifr && Objects.equals(notam.getTraffic(), "I")) break;
                    // The 6-hour window is 6·60·60·1000 = 21600000 ms ahead of now.
                    if(filter6h) {
                        // Filter NOTAMs starting more than 6 hours from now
                        if(currentTime.before(notam.getStartValidity()) && (currentTime.getTime() + 6*60*60*1000) < notam.getStartValidity().getTime()) {
                            notam.setFiltered(Notam.NotamFiltering.VALIDITY);
                        }
                        // Filter NOTAMs which have already ended
                        if(notam.getEndValidity()!=null && notam.getEndValidity().before(currentTime))
                            notam.setFiltered(Notam.NotamFiltering.VALIDITY);
                    }
                    // Ignore based on nav ceiling
                    if(filterLevel && approxAcceptedLevel < notam.getLower()) {
                        notam.setFiltered(Notam.NotamFiltering.LEVEL);
                    }
                    if(filterObstacle && Objects.equals(notam.getCode23(), "OB")) notam.setFiltered(Notam.NotamFiltering.OBSTACLE);
                    if(filterAd && DataManager.isNotamAllowed(notam)) {
                        notam.setFiltered(Notam.NotamFiltering.AERODROME);
                    }
                    Geometry notamGeom = notam.getGeom();
                    // The break stops at the first matching FIR whether or not the geometry
                    // intersects, so no NOTAM is added twice.
                    if(notamGeom.intersects(corridor)) notams.add(notam);
                    break;
                }
            }
        }
        // Sort filtered last
        return ListUtils.sortedWith(notams, Comparator.comparing((Notam notam) -> notam.getFiltered() != Notam.NotamFiltering.NONE));
    }

    /**
     * Throws for an index outside the point list.
     */
    public static NavigationPoint getPoint(int index){
        return getNavigation().getNavigationPoints().get(index);
    }
    /**
     * Reads navigations with their points and stations. With an aircraft id it reads that
     * aircraft's navigations and ignores withDeleted. Otherwise it reads all of them, passing 1 to
     * the query when withDeleted is true and 0 when it is false.
     */
    @SuppressWarnings("unchecked")
    @NonNull public static ArrayList<Navigation> loadNavigations(String localAircraftId, boolean withDeleted) {
        ArrayList<Navigation> result = new ArrayList<>();
        LoaderType type=LoaderType.TYPE_7;
        List<NavigationWithChildren> navs;
        if(localAircraftId!=null) {
            NavigationLoader dao = type.getDatabase().navigationDao();
            navs=(List<NavigationWithChildren>) DBUtil.performBlocking(dao.database, true, false, new DispatchLambda(localAircraftId, 7, dao));
        }else if(withDeleted) {
            NavigationLoader dao = type.getDatabase().navigationDao();
            navs = (List<NavigationWithChildren>) DBUtil.performBlocking(dao.database, true, false, new NavigationQuery(dao, 1));
        }else{
            NavigationLoader dao = type.getDatabase().navigationDao();
            navs=(List<NavigationWithChildren>) DBUtil.performBlocking(dao.database, true, false, new NavigationQuery(dao, 0));
        }
        for(NavigationWithChildren nx : navs){
            // Sorting by the 1-based order that saveNavigation wrote restores route order before
            // the children are appended to the navigation's own lists.
            nx.getNavigation().getNavigationPoints().addAll(ListUtils.sortedWith(nx.getNavigationPoints(), Comparator.comparingInt(NavigationPoint::getOrder)));
            nx.getNavigation().getNavigationStations().addAll(ListUtils.sortedWith(nx.getNavigationStations(), Comparator.comparingInt(NavigationStation::getOrder)));
        }
        for(NavigationWithChildren n : navs){
            result.add(n.getNavigation());
        }
        return result;
    }

    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }
}
