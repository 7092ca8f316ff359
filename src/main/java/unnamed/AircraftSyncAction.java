/*
 * Runs one aircraft write against a Room connection, picked by classId. Kinds 0, 1 and the default
 * pass the aircraft to the controller's insert, delete and update adapters. Kind 2 first tags
 * every point and station with the aircraft's localId. It then reads the stored aircraft, points
 * and stations, and splits each child list into removed, added and kept by localId. Last, it
 * schedules an insert or update of the aircraft itself and one ListUpdateTask per split list, each
 * through its own DBUtil.performBlocking call on the controller's database.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Database action chosen by classId: 0 inserts the aircraft, 1 deletes it, 2 reconciles it with
 * the stored copy, and any other value updates it. invoke expects a non-null SQLiteConnection and
 * returns Unit.
 */
public final class AircraftSyncAction implements Function1 {
   /**
    * Selects the branch in invoke; 3 reaches the default (update) branch, which kind 2 relies on
    * when the aircraft is already stored.
    */
   public final int classId;
   public final SyncController controller;
   public final Aircraft aircraft;

   public AircraftSyncAction(SyncController cont, Aircraft aircraft, int classId) {
      this.classId = classId;
      this.controller = cont;
      this.aircraft = aircraft;
   }

   @Override
   public final Object invoke(Object p1) {
      Unit unit = Unit.INSTANCE;
      Aircraft aircraft = this.aircraft;
      SyncController controller = this.controller;
      switch (this.classId) {
         case 0:
            // Null check: a null connection throws NullPointerException before the adapter is
            // reached.
            p1.getClass();
            controller.aircraftInsertAdapter.insert((SQLiteConnection)p1, aircraft);
            return unit;
         case 1:
            p1.getClass();
            controller.aircraftDeleteAdapter.handle((SQLiteConnection)p1, aircraft);
            return unit;
         case 2:
            Database db = controller.database;
            ((SQLiteConnection)p1).getClass();
            aircraft.getClass();

            // Children take the parent's localId before the diff, so the lists handed to
            // ListUpdateTask below already carry this aircraft's id.
            for (AircraftPoint p : aircraft.getAircraftPoints()) {
               p.setLocalAircraftId(aircraft.getLocalId());
            }

            for (AircraftStation s : aircraft.getAircraftStations()) {
               s.setLocalAircraftId(aircraft.getLocalId());
            }

            // Each localId read is null-checked, so an aircraft without a localId fails here
            // before any query runs.
            String localId = aircraft.getLocalId();
            localId.getClass();
            // Read-only, non-transactional reads (performBlocking's second and third arguments); a
            // null result means the aircraft is not stored yet, which decides insert versus update
            // below.
            Aircraft dbAircraft = (Aircraft)DBUtil.performBlocking(db, true, false, new WorkDatabaseQuery(localId, 0));
            String pointsLocalId = aircraft.getLocalId();
            pointsLocalId.getClass();
            List dbAircraftPoints = (List)DBUtil.performBlocking(db, true, false, new WorkDatabaseQuery(pointsLocalId, 1));
            String stationsLocalId = aircraft.getLocalId();
            stationsLocalId.getClass();
            List dbAircraftStations = (List)DBUtil.performBlocking(db, true, false, new WorkDatabaseQuery(stationsLocalId, 2));

            // Stored points that are no longer on the aircraft
            List removedPoints = new ArrayList();

            // Matching is by localId with null-safe equality, in nested loops (stored count times
            // local count comparisons). Example: stored ids A, B and local ids B, C give removed
            // A, added C, kept B.
            dbPoints:
            for (Object element : dbAircraftPoints) {
               AircraftPoint it = (AircraftPoint)element;
               List<AircraftPoint> points = aircraft.getAircraftPoints();
               if (points == null || !points.isEmpty()) {
                  for (AircraftPoint p : points) {
                     if (Intrinsics.areEqual(p.getLocalId(), it.getLocalId())) {
                        continue dbPoints;
                     }
                  }
               }

               // Reached only when no local point shares this stored point's localId, including
               // when the aircraft has no points.
               removedPoints.add(element);
            }

            // Points of the aircraft that are not stored yet
            List addedPoints = new ArrayList();

            localPoints:
            for (Object element : aircraft.getAircraftPoints()) {
               AircraftPoint it = (AircraftPoint)element;
               if (!dbAircraftPoints.isEmpty()) {
                  for (Object stored : dbAircraftPoints) {
                     if (Intrinsics.areEqual(((AircraftPoint)stored).getLocalId(), it.getLocalId())) {
                        continue localPoints;
                     }
                  }
               }

               addedPoints.add(element);
            }

            // Points of the aircraft that are already stored
            List keptPoints = new ArrayList();

            // The break keeps each local point at most once even if two stored rows share its
            // localId; an empty stored list leaves this list empty.
            for (Object element : aircraft.getAircraftPoints()) {
               AircraftPoint it = (AircraftPoint)element;
               if (!dbAircraftPoints.isEmpty()) {
                  for (Object stored : dbAircraftPoints) {
                     if (Intrinsics.areEqual(((AircraftPoint)stored).getLocalId(), it.getLocalId())) {
                        keptPoints.add(element);
                        break;
                     }
                  }
               }
            }

            // Stored stations that are no longer on the aircraft
            List removedStations = new ArrayList();

            // Same three-way split as for points, applied to stations.
            dbStations:
            for (Object element : dbAircraftStations) {
               AircraftStation it = (AircraftStation)element;
               List<AircraftStation> stations = aircraft.getAircraftStations();
               if (stations == null || !stations.isEmpty()) {
                  for (AircraftStation s : stations) {
                     if (Intrinsics.areEqual(s.getLocalId(), it.getLocalId())) {
                        continue dbStations;
                     }
                  }
               }

               removedStations.add(element);
            }

            // Stations of the aircraft that are not stored yet
            List addedStations = new ArrayList();

            localStations:
            for (Object element : aircraft.getAircraftStations()) {
               AircraftStation it = (AircraftStation)element;
               if (!dbAircraftStations.isEmpty()) {
                  for (Object stored : dbAircraftStations) {
                     if (Intrinsics.areEqual(((AircraftStation)stored).getLocalId(), it.getLocalId())) {
                        continue localStations;
                     }
                  }
               }

               addedStations.add(element);
            }

            // Stations of the aircraft that are already stored
            List keptStations = new ArrayList();

            for (Object element : aircraft.getAircraftStations()) {
               AircraftStation it = (AircraftStation)element;
               if (!dbAircraftStations.isEmpty()) {
                  for (Object stored : dbAircraftStations) {
                     if (Intrinsics.areEqual(((AircraftStation)stored).getLocalId(), it.getLocalId())) {
                        keptStations.add(element);
                        break;
                     }
                  }
               }
            }

            // The aircraft row is written before any point or station list; kind 0 inserts it,
            // kind 3 falls to the update branch.
            if (dbAircraft == null) {
               DBUtil.performBlocking(db, false, true, new AircraftSyncAction(controller, aircraft, 0));
            } else {
               DBUtil.performBlocking(db, false, true, new AircraftSyncAction(controller, aircraft, 3));
            }

            // Writes run as separate transactional blocks (third argument true), one per list, in
            // this order: removed, added, kept points, then removed, added, kept stations; each
            // list gets its own ListUpdateTask kind.
            DBUtil.performBlocking(db, false, true, new ListUpdateTask(controller, removedPoints, 3));
            DBUtil.performBlocking(db, false, true, new ListUpdateTask(controller, addedPoints, 1));
            DBUtil.performBlocking(db, false, true, new ListUpdateTask(controller, keptPoints, 2));
            DBUtil.performBlocking(db, false, true, new ListUpdateTask(controller, removedStations, 5));
            DBUtil.performBlocking(db, false, true, new ListUpdateTask(controller, addedStations, 4));
            DBUtil.performBlocking(db, false, true, new ListUpdateTask(controller, keptStations, 0));
            return unit;
         default:
            p1.getClass();
            controller.aircraftUpdateAdapter.handle((SQLiteConnection)p1, aircraft);
            return unit;
      }
   }
}
