/*
 * Reads aircraft with their points and stations from the app database, writes them back after
 * renumbering, and keeps the default aircraft id in shared preferences. loadAircrafts runs a
 * blocking read, moves each record's sorted child lists into its Aircraft and returns the Aircraft
 * objects; findAircraft and the seeding check both call it with includeAll false. updateOrders
 * sets 1-based orders on points and stations before a blocking write, and saveDefaultAircraft
 * stores the chosen localId. Class initialization runs the seeding check, so the first use of this
 * class from any thread already does database work.
 */
package unnamed;

import androidx.room.util.DBUtil;
import android.content.SharedPreferences;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.AircraftWithChildren;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads and stores aircraft through the database. On first class load, and again after the local
 * data is wiped (AppStorage.clear), it creates a default aircraft if none exists.
 */
public final class AircraftManager
{
    public static final int DEFAULT_ORDER = 0;

    /**
     * Runs once at class initialization, before any static method below returns, so a first call
     * such as getAircrafts waits on the emptiness check and, when nothing is stored, on the write
     * and the preference commit.
     */
    static
    {
        seedDefaultAircraft();
    }

    public static void seedDefaultAircraft()
    {
        // It seeds data only if loadAircrafts(false) returns nothing.
        if (loadAircrafts(false).isEmpty())
        {
            // No aircraft stored yet: create a default one
            Aircraft aircraft = new Aircraft();
            aircraft.setRegistration("F-HPBR");
            aircraft.setModel("DR400-120");
            aircraft.setCategory(Aircraft.Categories.LIGHT_FIXED_WING.getValue());
            aircraft.setIcao24("39BC31");
            aircraft.setSpeedUnit(1);
            aircraft.setCruisingSpeed(185);
            aircraft.setClimbingSpeed(145);
            aircraft.setDescendingSpeed(155);
            aircraft.setRateUnit(0);
            aircraft.setClimbingRate(500);
            aircraft.setDescendingRate(700);
            aircraft.setConsumptionUnit(0);
            aircraft.setConsumptionRate(25.0);
            aircraft.setDensity(0.72);

            // List order here matters: updateOrders numbers these points 1 to 5 in exactly this
            // sequence before the write.
            AircraftPoint point1 = new AircraftPoint();
            point1.setArm(0.205);
            point1.setWeight(650.0);
            aircraft.getAircraftPoints().add(point1);
            AircraftPoint point2 = new AircraftPoint();
            point2.setArm(0.205);
            point2.setWeight(750.0);
            aircraft.getAircraftPoints().add(point2);
            AircraftPoint point3 = new AircraftPoint();
            point3.setArm(0.428);
            point3.setWeight(900.0);
            aircraft.getAircraftPoints().add(point3);
            AircraftPoint point4 = new AircraftPoint();
            point4.setArm(0.564);
            point4.setWeight(900.0);
            aircraft.getAircraftPoints().add(point4);
            AircraftPoint point5 = new AircraftPoint();
            point5.setArm(0.564);
            point5.setWeight(650.0);
            aircraft.getAircraftPoints().add(point5);

            // Each station carries a name, a numeric type, an arm and a maximum value; like the
            // points, updateOrders numbers them 1 to 5 in list order.
            AircraftStation station1 = new AircraftStation();
            station1.setName("Empty aircraft");
            station1.setType(0);
            station1.setArm(0.341);
            station1.setMaxValue(562.72);
            aircraft.getAircraftStations().add(station1);
            AircraftStation station2 = new AircraftStation();
            station2.setName("Rank 1");
            station2.setType(1);
            station2.setArm(0.410);
            station2.setMaxValue(300.0);
            aircraft.getAircraftStations().add(station2);
            AircraftStation station3 = new AircraftStation();
            station3.setName("Rank 2");
            station3.setType(1);
            station3.setArm(1.190);
            station3.setMaxValue(300.0);
            aircraft.getAircraftStations().add(station3);
            AircraftStation station4 = new AircraftStation();
            station4.setName("Bagages");
            station4.setType(2);
            station4.setArm(1.900);
            station4.setMaxValue(40.0);
            aircraft.getAircraftStations().add(station4);
            AircraftStation station5 = new AircraftStation();
            station5.setName("Fuel");
            station5.setType(3);
            station5.setArm(1.120);
            station5.setMaxValue(109.0);
            aircraft.getAircraftStations().add(station5);

            // Update orders, save it and make it the default aircraft
            updateOrders(aircraft, false);
            // With false passed to updateOrders, the seeded aircraft gets exactly one
            // synchronization request, issued after its id has been committed as the default.
            saveDefaultAircraft(aircraft);

            // Trigger synchronization
            SynchronizationManager.requestAircraftsNavsSynchronization(false);
        }
    }

    /**
     * Returns the aircraft whose localId matches, else the one whose localId equals
     * PREF_DEFAULT_AIRCRAFT (empty string when unset), else the first in the list, or null when
     * none load. Example: with [A, B], an unknown localId and the preference set to B's id, B is
     * returned; if the preference matches nothing, A is returned.
     */
    public static Aircraft findAircraft(String localId)
    {
        ArrayList aircrafts = loadAircrafts(false);

        // Look for the requested aircraft
        Aircraft aircraft = null;
        int size = aircrafts.size();
        for (int i = 0; i < size; i++)
        {
            Aircraft candidate = (Aircraft) aircrafts.get(i);
            // Intrinsics.areEqual treats two nulls as equal, so a null localId selects the first
            // aircraft whose own localId is null.
            if (Intrinsics.areEqual(candidate.getLocalId(), localId))
            {
                aircraft = candidate;
                break;
            }
        }

        if (aircraft == null)
        {
            // Fall back to the default aircraft, then to the list itself
            String defaultId = PrefsHelper.getStringOrDefault("PREF_DEFAULT_AIRCRAFT", "");
            Aircraft defaultAircraft = null;
            for (int i = 0; i < size; i++)
            {
                Aircraft candidate = (Aircraft) aircrafts.get(i);
                if (Intrinsics.areEqual(candidate.getLocalId(), defaultId))
                {
                    defaultAircraft = candidate;
                    break;
                }
            }

            if (defaultAircraft == null)
            {
                return (Aircraft) ListUtils.firstOrNull(aircrafts);
            }
            return defaultAircraft;
        }

        return aircraft;
    }

    /**
     * includeAll only switches the mode given to AircraftQuery (1 when true, 0 when false); both
     * branches make the same read-only, non-transactional blocking call on the aircraft DAO.
     */
    public static ArrayList<Aircraft> loadAircrafts(boolean includeAll)
    {
        LoaderType loader = LoaderType.TYPE_7;
        Iterable aircraftsWithChildren;

        if (includeAll)
        {
            SyncController controller = loader.getDatabase().aircraftDao();
            aircraftsWithChildren = (List) DBUtil.performBlocking(controller.database, true, false, new AircraftQuery(controller, 1));
        }
        else
        {
            SyncController controller = loader.getDatabase().aircraftDao();
            aircraftsWithChildren = (List) DBUtil.performBlocking(controller.database, true, false, new AircraftQuery(controller, 0));
        }

        // Child lists come back beside each Aircraft; this pass appends them to the Aircraft's own
        // lists, sorted with SortComparator 0 for points and 1 for stations.
        for (AircraftWithChildren children : (Iterable<AircraftWithChildren>) aircraftsWithChildren)
        {
            children.getAircraft().getAircraftPoints().addAll(ListUtils.sortedWith(children.getAircraftPoints(), new SortComparator(0)));
            children.getAircraft().getAircraftStations().addAll(ListUtils.sortedWith(children.getAircraftStations(), new SortComparator(1)));
        }

        // Second pass keeps only the Aircraft objects, in query order, in a list presized to the
        // result count.
        ArrayList aircrafts = new ArrayList<>(CollectionUtils.sizeOf(aircraftsWithChildren));
        for (AircraftWithChildren children : (Iterable<AircraftWithChildren>) aircraftsWithChildren)
        {
            aircrafts.add(children.getAircraft());
        }

        return aircrafts;
    }


    public static final ArrayList getAircrafts() {
        return loadAircrafts(false);
    }

    /**
     * Numbers points and stations separately in iteration order from 1, so three points and two
     * stations get orders 1, 2, 3 and 1, 2, then persists the aircraft with AircraftSyncAction
     * mode 2. Passing synchronize true also calls requestAircraftsNavsSynchronization(false);
     * seeding passes false and makes that call itself.
     */
    public static void updateOrders(Aircraft aircraft, final boolean synchronize)
    {
        Unit unit = Unit.INSTANCE;

        Iterable points = aircraft.getAircraftPoints();
        ArrayList pointResults = new ArrayList<>(CollectionUtils.sizeOf(points));
        Iterator iterator = points.iterator();
        int index = 0;
        while (iterator.hasNext())
        {
            Object point = iterator.next();
            int order = index + 1;
            // The index goes negative only after the int counter wraps past Integer.MAX_VALUE;
            // throw null follows in case the overflow helper returns.
            if (index < 0)
            {
                ListUtils2.throwIndexOverflow();
                throw null;
            }

            ((AircraftPoint) point).setOrder(order);
            pointResults.add(unit);
            index = order;
        }

        Iterable stations = aircraft.getAircraftStations();
        ArrayList stationResults = new ArrayList<>(CollectionUtils.sizeOf(stations));
        int stationIndex = 0;
        for (Object station : stations)
        {
            int order = stationIndex + 1;
            if (stationIndex < 0)
            {
                ListUtils2.throwIndexOverflow();
                throw null;
            }

            ((AircraftStation) station).setOrder(order);
            stationResults.add(unit);
            stationIndex = order;
        }

        SyncController controller = LoaderType.TYPE_7.getDatabase().aircraftDao();
        AircraftSyncAction action = new AircraftSyncAction(controller, aircraft, 2);
        // The false/true flags make this a writable call run inside a transaction, unlike the
        // read-only call in loadAircrafts.
        DBUtil.performBlocking(controller.database, false, true, action);

        if (synchronize)
        {
            SynchronizationManager.requestAircraftsNavsSynchronization(false);
        }
    }

    public static void saveDefaultAircraft(Aircraft aircraft)
    {
        // commit writes synchronously; under the SharedPreferences.Editor contract a null localId
        // removes the key, after which findAircraft's lookup uses the empty default.
        SharedPreferences.Editor editor = PrefsHelper.getEditor();
        String localId = aircraft.getLocalId();


        editor.putString("PREF_DEFAULT_AIRCRAFT", localId).commit();

    }
}
