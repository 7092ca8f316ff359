/*
 * Runs as the body of a write transaction on a navigation, reached through invoke with the
 * SQLiteConnection as its argument. It can give the navigation, its stations and its points new
 * UUIDs, then links every child to the navigation's id and reads the stored navigation, points and
 * stations by that id. Six list comparisons split points and stations into removed, added and
 * kept. The navigation is written before six item writes, all through DBUtil.performBlocking on
 * the loader's database. The navigation object and its children are changed in place.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationStation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Body of a write transaction. It saves a navigation, then reconciles its stored points and
 * stations with the in-memory ones by local id. Always returns Unit.
 */
public final class NavigationSyncTask implements Function1 {

    /**
     * Supplies the database for every read and write and is handed to each write task.
     */
    public final NavigationLoader store;

    /**
     * Changed in place: its local id and its children's ids and parent links are set here, so
     * callers see those values after invoke returns.
     */
    public final Navigation navigation;

    /**
     * When true, every id is replaced with a fresh random UUID before anything is read, so the
     * stored lookups below use the new id.
     */
    public final boolean generateIds;

    public NavigationSyncTask(NavigationLoader navigationLoader, Navigation navigation, boolean generateIds) {
        this.store = navigationLoader;
        this.navigation = navigation;
        this.generateIds = generateIds;
    }

    @Override
    public final Object invoke(Object obj) {
        NavigationLoader navigationLoader = this.store;
        Database database = navigationLoader.database;
        // The connection is only null-checked; all database work goes through performBlocking on
        // the loader's database instead.
        SQLiteConnection withWriteTransaction = (SQLiteConnection) obj;
        withWriteTransaction.getClass();
        Navigation navigation = this.navigation;
        navigation.getClass();
        // With fresh ids, the diffs below put every point and station into the added lists unless
        // a stored row already carries one of the new ids, and the navigation write takes the
        // not-found branch in the same way.
        if (this.generateIds) {
            String uuid = UUID.randomUUID().toString();
            uuid.getClass();
            navigation.setLocalId(uuid);
            Iterable<NavigationStation> navigationStations = navigation.getNavigationStations();
            ArrayList stationResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(navigationStations, 10));
            for (NavigationStation navigationStation : navigationStations) {
                String stationId = UUID.randomUUID().toString();
                stationId.getClass();
                navigationStation.setLocalId(stationId);
                stationResults.add(Unit.INSTANCE);
            }
            Iterable<NavigationPoint> navigationPoints = navigation.getNavigationPoints();
            ArrayList pointResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(navigationPoints, 10));
            for (NavigationPoint navigationPoint : navigationPoints) {
                String pointId = UUID.randomUUID().toString();
                pointId.getClass();
                navigationPoint.setLocalId(pointId);
                pointResults.add(Unit.INSTANCE);
            }
        }
        // Linking runs after id generation so each point and station carries the navigation's
        // current id; running it first would leave children holding the replaced id.
        Iterable<NavigationPoint> currentPoints = navigation.getNavigationPoints();
        ArrayList pointLinkResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentPoints, 10));
        for (NavigationPoint navigationPoint : currentPoints) {
            navigationPoint.setLocalNavigationId(navigation.getLocalId());
            pointLinkResults.add(Unit.INSTANCE);
        }
        Iterable<NavigationStation> currentStations = navigation.getNavigationStations();
        ArrayList stationLinkResults = new ArrayList(CollectionsKt.collectionSizeOrDefault(currentStations, 10));
        Iterator<NavigationStation> stationIterator = currentStations.iterator();
        while (stationIterator.hasNext()) {
            stationIterator.next().setLocalNavigationId(navigation.getLocalId());
            stationLinkResults.add(Unit.INSTANCE);
        }
        String localId = navigation.getLocalId();
        // Throws NullPointerException when the navigation has no local id, before any query runs.
        localId.getClass();
        // Returns the stored navigation or null, and that result alone chooses which
        // NavigationTask write runs later.
        Navigation existingNavigation = (Navigation) DBUtil.performBlocking(database, true, false, new WorkDatabaseQuery(localId, 10));
        String pointsQueryId = navigation.getLocalId();
        pointsQueryId.getClass();
        // Stored points for this id, and below the stored stations; both lists feed the diffs.
        List oldNavigationPoints = (List) DBUtil.performBlocking(database, true, false, new WorkDatabaseQuery(pointsQueryId, 11));
        String stationsQueryId = navigation.getLocalId();
        stationsQueryId.getClass();
        List oldNavigationStations = (List) DBUtil.performBlocking(database, true, false, new WorkDatabaseQuery(stationsQueryId, 9));

        // Stored points that are no longer part of the navigation
        ArrayList removedPoints = new ArrayList();
        // Ids are compared with Intrinsics.areEqual. Each of the six diffs scans both lists, so the
        // cost is old count times new count.
        for (Object item : oldNavigationPoints) {
            NavigationPoint oldPoint = (NavigationPoint) item;
            List<NavigationPoint> newPoints = navigation.getNavigationPoints();
            boolean found = false;
            // An empty in-memory point list makes every stored point count as removed.
            if (!newPoints.isEmpty()) {
                Iterator<NavigationPoint> iterator = newPoints.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().getLocalId(), oldPoint.getLocalId())) {
                        found = true;
                        break;
                    }
                }
            }
            // With stored ids A and B and in-memory ids B and C, A lands here, C in addedPoints
            // and B in keptPoints.
            if (!found) {
                removedPoints.add(item);
            }
        }

        // Points of the navigation that are not stored yet
        Iterable<NavigationPoint> newPointsToAdd = navigation.getNavigationPoints();
        ArrayList addedPoints = new ArrayList();
        for (Object item : newPointsToAdd) {
            NavigationPoint newPoint = (NavigationPoint) item;
            boolean found = false;
            // An empty stored list makes every in-memory point count as added.
            if (!oldNavigationPoints.isEmpty()) {
                Iterator iterator = oldNavigationPoints.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((NavigationPoint) iterator.next()).getLocalId(), newPoint.getLocalId())) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                addedPoints.add(item);
            }
        }

        // Points of the navigation that are already stored
        Iterable<NavigationPoint> newPointsToKeep = navigation.getNavigationPoints();
        // Kept items are the in-memory objects, not the stored ones, so this list holds current
        // field values; the break adds each item at most once even if several stored rows share
        // its id.
        ArrayList keptPoints = new ArrayList();
        for (Object item : newPointsToKeep) {
            NavigationPoint newPoint = (NavigationPoint) item;
            if (!oldNavigationPoints.isEmpty()) {
                Iterator iterator = oldNavigationPoints.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((NavigationPoint) iterator.next()).getLocalId(), newPoint.getLocalId())) {
                        keptPoints.add(item);
                        break;
                    }
                }
            }
        }

        // Stored stations that are no longer part of the navigation
        ArrayList removedStations = new ArrayList();
        // Stations go through the same three comparisons as points: removed lists hold stored
        // objects, while added and kept lists hold in-memory ones.
        for (Object item : oldNavigationStations) {
            NavigationStation oldStation = (NavigationStation) item;
            List<NavigationStation> newStations = navigation.getNavigationStations();
            boolean found = false;
            if (!newStations.isEmpty()) {
                Iterator<NavigationStation> iterator = newStations.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().getLocalId(), oldStation.getLocalId())) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                removedStations.add(item);
            }
        }

        // Stations of the navigation that are not stored yet
        Iterable<NavigationStation> newStationsToAdd = navigation.getNavigationStations();
        ArrayList addedStations = new ArrayList();
        for (Object item : newStationsToAdd) {
            NavigationStation newStation = (NavigationStation) item;
            boolean found = false;
            if (!oldNavigationStations.isEmpty()) {
                Iterator iterator = oldNavigationStations.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((NavigationStation) iterator.next()).getLocalId(), newStation.getLocalId())) {
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                addedStations.add(item);
            }
        }

        // Stations of the navigation that are already stored
        Iterable<NavigationStation> newStationsToKeep = navigation.getNavigationStations();
        ArrayList keptStations = new ArrayList();
        for (Object item : newStationsToKeep) {
            NavigationStation newStation = (NavigationStation) item;
            if (!oldNavigationStations.isEmpty()) {
                Iterator iterator = oldNavigationStations.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((NavigationStation) iterator.next()).getLocalId(), newStation.getLocalId())) {
                        keptStations.add(item);
                        break;
                    }
                }
            }
        }

        // Which of the two NavigationTask writes runs depends only on whether the lookup found a
        // stored navigation; either way it runs before any item write.
        if (existingNavigation == null) {
            DBUtil.performBlocking(database, false, true, new NavigationTask(navigationLoader, navigation, 2));
        } else {
            DBUtil.performBlocking(database, false, true, new NavigationTask(navigationLoader, navigation, 0));
        }
        // Item writes run in a fixed order, points then stations, each as removed, added, then
        // kept; every call runs even when its list is empty.
        DBUtil.performBlocking(database, false, true, new NavigationItemsTask(navigationLoader, removedPoints, 1));
        DBUtil.performBlocking(database, false, true, new NavigationItemsTask(navigationLoader, addedPoints, 4));
        DBUtil.performBlocking(database, false, true, new NavigationItemsTask(navigationLoader, keptPoints, 3));
        DBUtil.performBlocking(database, false, true, new NavigationItemsTask(navigationLoader, removedStations, 2));
        DBUtil.performBlocking(database, false, true, new NavigationItemsTask(navigationLoader, addedStations, 0));
        DBUtil.performBlocking(database, false, true, new NavigationItemsTask(navigationLoader, keptStations, 5));
        // The result is always Unit; failures surface as exceptions from the calls above.
        return Unit.INSTANCE;
    }
}
