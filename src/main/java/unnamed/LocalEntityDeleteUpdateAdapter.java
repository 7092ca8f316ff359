/*
 * One Room delete-or-update adapter serving sixteen statements over eight tables, picked by kind.
 * Kinds 0–2, 6–8, 12 and 14 delete a row by localId; kinds 3–5, 9–11, 13 and any other value
 * update every column of a row. Room prepares the SQL from createQuery and then calls bind for
 * each entity, so both switches must map a kind to the same table and the same placeholder order.
 * Placeholders count from 1, and each update binds localId twice: first as its own SET value, last
 * for the WHERE clause.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

public final class LocalEntityDeleteUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    /**
     * Selects the branch in both createQuery and bind; because it is fixed at construction, every
     * statement one adapter prepares has the same shape.
     */
    public final int kind;

    public LocalEntityDeleteUpdateAdapter(int i) {
        super();
        this.kind = i;
    }

    /**
     * Table and column names are wrapped in backticks so that names such as order, an SQL keyword,
     * parse as identifiers.
     */
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final String createQuery() {
        switch (this.kind) {
            // Kinds 0 to 2 delete aircraft points, stations and aircraft; kinds 3 to 5 update the
            // same three tables in that order.
            case 0:
                return "DELETE FROM `AircraftPoint` WHERE `localId` = ?";
            case 1:
                return "DELETE FROM `AircraftStation` WHERE `localId` = ?";
            case 2:
                return "DELETE FROM `Aircraft` WHERE `localId` = ?";
            case 3:
                // UPDATE OR ABORT uses SQLite's ABORT conflict rule: a constraint violation stops
                // the statement and undoes the changes it made.
                return "UPDATE OR ABORT `AircraftPoint` SET `localId` = ?,`order` = ?,`arm` = ?,`weight` = ?,`localAircraftId` = ? WHERE `localId` = ?";
            case 4:
                return "UPDATE OR ABORT `AircraftStation` SET `localId` = ?,`id` = ?,`order` = ?,`name` = ?,`arm` = ?,`maxValue` = ?,`type` = ?,`localAircraftId` = ? WHERE `localId` = ?";
            case 5:
                return "UPDATE OR ABORT `Aircraft` SET `localId` = ?,`version` = ?,`softDeleted` = ?,`id` = ?,`registration` = ?,`model` = ?,`category` = ?,`icao24` = ?,`speedUnit` = ?,`cruisingSpeed` = ?,`climbingSpeed` = ?,`descendingSpeed` = ?,`rateUnit` = ?,`climbingRate` = ?,`descendingRate` = ?,`consumptionUnit` = ?,`consumptionRate` = ?,`density` = ?,`armUnit` = ?,`weightUnit` = ? WHERE `localId` = ?";
            // Kinds 6 to 11 repeat the same delete-then-update pattern for navigation points,
            // stations and navigations.
            case 6:
                return "DELETE FROM `NavigationPoint` WHERE `localId` = ?";
            case 7:
                return "DELETE FROM `NavigationStation` WHERE `localId` = ?";
            case 8:
                return "DELETE FROM `Navigation` WHERE `localId` = ?";
            case 9:
                return "UPDATE OR ABORT `NavigationPoint` SET `localId` = ?,`order` = ?,`name` = ?,`lat` = ?,`lon` = ?,`alt` = ?,`frequency` = ?,`crossCheck` = ?,`notes` = ?,`localNavigationId` = ? WHERE `localId` = ?";
            case 10:
                return "UPDATE OR ABORT `NavigationStation` SET `localId` = ?,`id` = ?,`order` = ?,`value` = ?,`localNavigationId` = ?,`localAircraftStationId` = ? WHERE `localId` = ?";
            case 11:
                return "UPDATE OR ABORT `Navigation` SET `localId` = ?,`version` = ?,`softDeleted` = ?,`id` = ?,`localAircraftId` = ?,`title` = ?,`timestamp` = ?,`alternates` = ?,`taxi` = ?,`jettison` = ?,`margin` = ?,`alternateReserve` = ?,`finalReserve` = ?,`maneuverability` = ?,`extra` = ? WHERE `localId` = ?";
            // Kinds 12 and 13 handle Trace; kind 14 and the default handle UserWaypoint, again
            // delete before update.
            case 12:
                return "DELETE FROM `Trace` WHERE `localId` = ?";
            case 13:
                return "UPDATE OR ABORT `Trace` SET `localId` = ?,`version` = ?,`softDeleted` = ?,`id` = ?,`startTime` = ?,`endTime` = ?,`departure` = ?,`arrival` = ?,`distance` = ?,`type` = ?,`crc` = ? WHERE `localId` = ?";
            case 14:
                return "DELETE FROM `UserWaypoint` WHERE `localId` = ?";
            // Any kind outside 0 to 14 lands here, so an unknown kind updates UserWaypoint rather
            // than failing.
            default:
                return "UPDATE OR ABORT `UserWaypoint` SET `localId` = ?,`version` = ?,`softDeleted` = ?,`id` = ?,`name` = ?,`description` = ?,`type` = ?,`lat` = ?,`lon` = ?,`shape` = ?,`color` = ? WHERE `localId` = ?";
        }
    }

    /**
     * Each branch casts obj to the entity type its kind serves, so passing another type throws
     * ClassCastException before anything is bound.
     */
    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    public final void bind(SQLiteStatement closeable2, Object obj) {
        Aircraft aircraft;
        switch (this.kind) {
            // Delete kinds have a single placeholder, the row's localId.
            case 0:
                AircraftPoint aircraftPoint = (AircraftPoint) obj;
                closeable2.bindText(1, aircraftPoint.getLocalId());
                return;
            case 1:
                AircraftStation aircraftStation = (AircraftStation) obj;
                closeable2.bindText(1, aircraftStation.getLocalId());
                return;
            case 2:
                Aircraft aircraft2 = (Aircraft) obj;
                closeable2.bindText(1, aircraft2.getLocalId());
                return;
            // Six placeholders: the five SET values, then localId again at 6 for WHERE. Because
            // SET localId receives the same value, the row keeps its key.
            case 3:
                AircraftPoint aircraftPoint2 = (AircraftPoint) obj;
                closeable2.bindText(1, aircraftPoint2.getLocalId());
                closeable2.bindLong(2, aircraftPoint2.getOrder());
                closeable2.bindDouble(3, aircraftPoint2.getArm());
                closeable2.bindDouble(4, aircraftPoint2.getWeight());
                closeable2.bindText(5, aircraftPoint2.getLocalAircraftId());
                closeable2.bindText(6, aircraftPoint2.getLocalId());
                return;
            // id is the only field here given a null check; it goes through bindNull when absent.
            // The other values, including localId at 1 and 9, are bound directly.
            case 4:
                AircraftStation aircraftStation2 = (AircraftStation) obj;
                closeable2.bindText(1, aircraftStation2.getLocalId());
                String id = aircraftStation2.getId();
                if (id == null) {
                    closeable2.bindNull(2);
                } else {
                    closeable2.bindText(2, id);
                }
                closeable2.bindLong(3, aircraftStation2.getOrder());
                closeable2.bindText(4, aircraftStation2.getName());
                closeable2.bindDouble(5, aircraftStation2.getArm());
                closeable2.bindDouble(6, aircraftStation2.getMaxValue());
                closeable2.bindLong(7, aircraftStation2.getType());
                closeable2.bindText(8, aircraftStation2.getLocalAircraftId());
                closeable2.bindText(9, aircraftStation2.getLocalId());
                return;
            // Twenty-one placeholders: twenty columns in SET order, then localId at 21. Unit,
            // speed and rate fields use bindLong; consumptionRate and density use bindDouble.
            case 5:
                aircraft = (Aircraft) obj;
                closeable2.bindText(1, aircraft.getLocalId());
                closeable2.bindLong(2, aircraft.getVersion());
                // SQLite has no boolean type, so softDeleted is stored as 1 for true and 0 for
                // false. The same mapping is used for navigations, traces and waypoints.
                closeable2.bindLong(3, aircraft.getSoftDeleted() ? 1L : 0L);
                String id2 = aircraft.getId();
                if (id2 == null) {
                    closeable2.bindNull(4);
                } else {
                    closeable2.bindText(4, id2);
                }
                closeable2.bindText(5, aircraft.getRegistration());
                closeable2.bindText(6, aircraft.getModel());
                closeable2.bindText(7, aircraft.getCategory());
                closeable2.bindText(8, aircraft.getIcao24());
                closeable2.bindLong(9, aircraft.getSpeedUnit());
                closeable2.bindLong(10, aircraft.getCruisingSpeed());
                closeable2.bindLong(11, aircraft.getClimbingSpeed());
                closeable2.bindLong(12, aircraft.getDescendingSpeed());
                closeable2.bindLong(13, aircraft.getRateUnit());
                closeable2.bindLong(14, aircraft.getClimbingRate());
                closeable2.bindLong(15, aircraft.getDescendingRate());
                closeable2.bindLong(16, aircraft.getConsumptionUnit());
                closeable2.bindDouble(17, aircraft.getConsumptionRate());
                closeable2.bindDouble(18, aircraft.getDensity());
                closeable2.bindLong(19, aircraft.getArmUnit());
                closeable2.bindLong(20, aircraft.getWeightUnit());
                closeable2.bindText(21, aircraft.getLocalId());
                return;
            // Kinds 6, 7 and 8 mirror 0, 1 and 2 for the navigation tables, binding only localId.
            case 6:
                NavigationPoint navigationPoint = (NavigationPoint) obj;
                closeable2.bindText(1, navigationPoint.getLocalId());
                return;
            case 7:
                NavigationStation navigationStation = (NavigationStation) obj;
                closeable2.bindText(1, navigationStation.getLocalId());
                return;
            case 8:
                Navigation navigation = (Navigation) obj;
                closeable2.bindText(1, navigation.getLocalId());
                return;
            // Eleven placeholders: ten SET columns from localId to localNavigationId, then localId
            // for WHERE. lat, lon and alt are bound as doubles.
            case 9:
                NavigationPoint navigationPoint2 = (NavigationPoint) obj;
                closeable2.bindText(1, navigationPoint2.getLocalId());
                closeable2.bindLong(2, navigationPoint2.getOrder());
                closeable2.bindText(3, navigationPoint2.getName());
                closeable2.bindDouble(4, navigationPoint2.getLat());
                closeable2.bindDouble(5, navigationPoint2.getLon());
                closeable2.bindDouble(6, navigationPoint2.getAlt());
                closeable2.bindText(7, navigationPoint2.getFrequency());
                closeable2.bindText(8, navigationPoint2.getCrossCheck());
                closeable2.bindText(9, navigationPoint2.getNotes());
                closeable2.bindText(10, navigationPoint2.getLocalNavigationId());
                closeable2.bindText(11, navigationPoint2.getLocalId());
                return;
            // Seven placeholders. The nullable id at 2 is handled like the aircraft station's, and
            // value is the only double.
            case 10:
                NavigationStation navigationStation2 = (NavigationStation) obj;
                closeable2.bindText(1, navigationStation2.getLocalId());
                String id3 = navigationStation2.getId();
                if (id3 == null) {
                    closeable2.bindNull(2);
                } else {
                    closeable2.bindText(2, id3);
                }
                closeable2.bindLong(3, navigationStation2.getOrder());
                closeable2.bindDouble(4, navigationStation2.getValue());
                closeable2.bindText(5, navigationStation2.getLocalNavigationId());
                closeable2.bindText(6, navigationStation2.getLocalAircraftStationId());
                closeable2.bindText(7, navigationStation2.getLocalId());
                return;
            // Sixteen placeholders. timestamp and the seven fields from taxi to extra use
            // bindLong, and the WHERE localId lands at 16.
            case 11:
                Navigation navigation2 = (Navigation) obj;
                closeable2.bindText(1, navigation2.getLocalId());
                closeable2.bindLong(2, navigation2.getVersion());
                closeable2.bindLong(3, navigation2.getSoftDeleted() ? 1L : 0L);
                String id4 = navigation2.getId();
                if (id4 == null) {
                    closeable2.bindNull(4);
                } else {
                    closeable2.bindText(4, id4);
                }
                closeable2.bindText(5, navigation2.getLocalAircraftId());
                closeable2.bindText(6, navigation2.getTitle());
                closeable2.bindLong(7, navigation2.getTimestamp());
                closeable2.bindText(8, navigation2.getAlternates());
                closeable2.bindLong(9, navigation2.getTaxi());
                closeable2.bindLong(10, navigation2.getJettison());
                closeable2.bindLong(11, navigation2.getMargin());
                closeable2.bindLong(12, navigation2.getAlternateReserve());
                closeable2.bindLong(13, navigation2.getFinalReserve());
                closeable2.bindLong(14, navigation2.getManeuverability());
                closeable2.bindLong(15, navigation2.getExtra());
                closeable2.bindText(16, navigation2.getLocalId());
                return;
            // Trace delete, again keyed only by localId.
            case 12:
                Trace trace = (Trace) obj;
                closeable2.bindText(1, trace.getLocalId());
                return;
            // Twelve placeholders. startTime and endTime are bound as longs, distance as a double,
            // type and crc as text, and localId again at 12.
            case 13:
                Trace trace2 = (Trace) obj;
                closeable2.bindText(1, trace2.getLocalId());
                closeable2.bindLong(2, trace2.getVersion());
                closeable2.bindLong(3, trace2.getSoftDeleted() ? 1L : 0L);
                String id5 = trace2.getId();
                if (id5 == null) {
                    closeable2.bindNull(4);
                } else {
                    closeable2.bindText(4, id5);
                }
                closeable2.bindLong(5, trace2.getStartTime());
                closeable2.bindLong(6, trace2.getEndTime());
                closeable2.bindText(7, trace2.getDeparture());
                closeable2.bindText(8, trace2.getArrival());
                closeable2.bindDouble(9, trace2.getDistance());
                closeable2.bindText(10, trace2.getType());
                closeable2.bindText(11, trace2.getCrc());
                closeable2.bindText(12, trace2.getLocalId());
                return;
            // Kind 14 deletes a waypoint by localId.
            case 14:
                UserWaypoint userWaypoint = (UserWaypoint) obj;
                closeable2.bindText(1, userWaypoint.getLocalId());
                return;
            // Twelve placeholders, matching the UserWaypoint update that createQuery returns for
            // any kind other than 0 to 14. lat and lon are the only doubles.
            default:
                UserWaypoint userWaypoint2 = (UserWaypoint) obj;
                closeable2.bindText(1, userWaypoint2.getLocalId());
                closeable2.bindLong(2, userWaypoint2.getVersion());
                closeable2.bindLong(3, userWaypoint2.getSoftDeleted() ? 1L : 0L);
                String id6 = userWaypoint2.getId();
                if (id6 == null) {
                    closeable2.bindNull(4);
                } else {
                    closeable2.bindText(4, id6);
                }
                closeable2.bindText(5, userWaypoint2.getName());
                closeable2.bindText(6, userWaypoint2.getDescription());
                closeable2.bindText(7, userWaypoint2.getType());
                closeable2.bindDouble(8, userWaypoint2.getLat());
                closeable2.bindDouble(9, userWaypoint2.getLon());
                closeable2.bindText(10, userWaypoint2.getShape());
                closeable2.bindText(11, userWaypoint2.getColor());
                closeable2.bindText(12, userWaypoint2.getLocalId());
                return;
        }
    }
}
