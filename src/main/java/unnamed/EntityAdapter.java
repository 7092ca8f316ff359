/*
 * Turns app entities into Room INSERT statements for the local database: createQuery supplies the
 * SQL text for the instance's kind, and bind fills its placeholders from one entity. Room's
 * EntityInsertAdapter drives the two, preparing the query once per insert call and binding then
 * stepping it for each entity. Both switches read the same kind field and share the same default
 * branch, so the SQL and the binding agree on table and column order.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftPoint;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

/**
 * Each instance inserts one entity type, chosen by kind: 0 AircraftPoint, 1 AircraftStation,
 * 2 Aircraft, 3 Trace, 4 NavigationPoint, 5 NavigationStation, 6 Navigation, 7 TracePoint and any
 * other kind UserWaypoint. The columns follow the entity fields, as in
 * LocalEntityDeleteUpdateAdapter; a row whose localId is taken aborts the statement.
 */
public final class EntityAdapter extends EntityInsertAdapter {
    /**
     * Fixed at construction; it selects both the SQL and the cast in bind, so one instance serves
     * only one table.
     */
    public final int kind;

    /**
     * Any int is accepted; values outside 0 to 7 select UserWaypoint.
     */
    public EntityAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Plain pass-through to the inherited insert, giving callers a public entry that takes any
     * Iterable of entities of this instance's type.
     */
    public final void insertAll(SQLiteConnection connection, Iterable entities) {
        insert(connection, entities);
    }

    @Override
    protected final String createQuery() {
        // Each string has one ? per listed column, e.g. case 0 lists five columns and five
        // placeholders; adding a column means extending both the list and the placeholders and
        // adding a bind call with the next index.
        switch (this.kind) {
            case 0:
                return "INSERT OR ABORT INTO `AircraftPoint` (`localId`,`order`,`arm`,`weight`,`localAircraftId`) VALUES (?,?,?,?,?)";
            case 1:
                return "INSERT OR ABORT INTO `AircraftStation` (`localId`,`id`,`order`,`name`,`arm`,`maxValue`,`type`,`localAircraftId`) VALUES (?,?,?,?,?,?,?,?)";
            case 2:
                // The widest statement: 20 columns and 20 placeholders, bound at indices 1 to 20
                // in the Aircraft case below.
                return "INSERT OR ABORT INTO `Aircraft` (`localId`,`version`,`softDeleted`,`id`,`registration`,`model`,`category`,`icao24`,`speedUnit`,`cruisingSpeed`,`climbingSpeed`,`descendingSpeed`,`rateUnit`,`climbingRate`,`descendingRate`,`consumptionUnit`,`consumptionRate`,`density`,`armUnit`,`weightUnit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR ABORT INTO `Trace` (`localId`,`version`,`softDeleted`,`id`,`startTime`,`endTime`,`departure`,`arrival`,`distance`,`type`,`crc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 4:
                return "INSERT OR ABORT INTO `NavigationPoint` (`localId`,`order`,`name`,`lat`,`lon`,`alt`,`frequency`,`crossCheck`,`notes`,`localNavigationId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 5:
                return "INSERT OR ABORT INTO `NavigationStation` (`localId`,`id`,`order`,`value`,`localNavigationId`,`localAircraftStationId`) VALUES (?,?,?,?,?,?)";
            case 6:
                return "INSERT OR ABORT INTO `Navigation` (`localId`,`version`,`softDeleted`,`id`,`localAircraftId`,`title`,`timestamp`,`alternates`,`taxi`,`jettison`,`margin`,`alternateReserve`,`finalReserve`,`maneuverability`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR ABORT INTO `TracePoint` (`localId`,`lat`,`lon`,`alt`,`ele`,`speed`,`crs`,`timestamp`,`localTraceId`) VALUES (?,?,?,?,?,?,?,?,?)";
            // Any kind outside 0 to 7 lands here, matching bind's default branch so the
            // UserWaypoint SQL is never paired with another entity's binding.
            default:
                return "INSERT OR ABORT INTO `UserWaypoint` (`localId`,`version`,`softDeleted`,`id`,`name`,`description`,`type`,`lat`,`lon`,`shape`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Binds SQL NULL for a null value and text otherwise. Used only for the id column of each kind
     * that has one; the other text columns go through bindText directly.
     */
    private static void bindNullable(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    @Override
    protected final void bind(SQLiteStatement statement, Object entity) {
        // Placeholder indices are 1-based and follow the column order of createQuery for the same
        // kind; a mismatch silently stores values in the wrong columns. The entity is cast to the
        // kind's class, so passing another type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                AircraftPoint point = (AircraftPoint) entity;
                // Every kind binds localId first, as the first column of each table.
                statement.bindText(1, point.getLocalId());
                statement.bindLong(2, point.getOrder());
                statement.bindDouble(3, point.getArm());
                statement.bindDouble(4, point.getWeight());
                statement.bindText(5, point.getLocalAircraftId());
                // Each case returns after binding so control never falls into the next case's
                // cast.
                return;
            }
            case 1: {
                AircraftStation station = (AircraftStation) entity;
                statement.bindText(1, station.getLocalId());
                bindNullable(statement, 2, station.getId());
                statement.bindLong(3, station.getOrder());
                statement.bindText(4, station.getName());
                statement.bindDouble(5, station.getArm());
                statement.bindDouble(6, station.getMaxValue());
                statement.bindLong(7, station.getType());
                statement.bindText(8, station.getLocalAircraftId());
                return;
            }
            case 2: {
                Aircraft aircraft = (Aircraft) entity;
                statement.bindText(1, aircraft.getLocalId());
                statement.bindLong(2, aircraft.getVersion());
                // SQLite has no boolean type, so softDeleted is stored as 1 for true and 0 for
                // false; Trace, Navigation and UserWaypoint use the same mapping.
                statement.bindLong(3, aircraft.getSoftDeleted() ? 1L : 0L);
                bindNullable(statement, 4, aircraft.getId());
                statement.bindText(5, aircraft.getRegistration());
                statement.bindText(6, aircraft.getModel());
                statement.bindText(7, aircraft.getCategory());
                statement.bindText(8, aircraft.getIcao24());
                statement.bindLong(9, aircraft.getSpeedUnit());
                statement.bindLong(10, aircraft.getCruisingSpeed());
                statement.bindLong(11, aircraft.getClimbingSpeed());
                statement.bindLong(12, aircraft.getDescendingSpeed());
                statement.bindLong(13, aircraft.getRateUnit());
                statement.bindLong(14, aircraft.getClimbingRate());
                statement.bindLong(15, aircraft.getDescendingRate());
                statement.bindLong(16, aircraft.getConsumptionUnit());
                // consumptionRate and density are the only fractional values of an Aircraft; all
                // its other numeric fields go through bindLong.
                statement.bindDouble(17, aircraft.getConsumptionRate());
                statement.bindDouble(18, aircraft.getDensity());
                statement.bindLong(19, aircraft.getArmUnit());
                statement.bindLong(20, aircraft.getWeightUnit());
                return;
            }
            case 3: {
                Trace trace = (Trace) entity;
                statement.bindText(1, trace.getLocalId());
                statement.bindLong(2, trace.getVersion());
                statement.bindLong(3, trace.getSoftDeleted() ? 1L : 0L);
                bindNullable(statement, 4, trace.getId());
                // startTime and endTime are bound as longs, so whatever unit they carry is stored
                // unchanged.
                statement.bindLong(5, trace.getStartTime());
                statement.bindLong(6, trace.getEndTime());
                statement.bindText(7, trace.getDeparture());
                statement.bindText(8, trace.getArrival());
                statement.bindDouble(9, trace.getDistance());
                statement.bindText(10, trace.getType());
                statement.bindText(11, trace.getCrc());
                return;
            }
            case 4: {
                NavigationPoint point = (NavigationPoint) entity;
                statement.bindText(1, point.getLocalId());
                statement.bindLong(2, point.getOrder());
                statement.bindText(3, point.getName());
                statement.bindDouble(4, point.getLat());
                statement.bindDouble(5, point.getLon());
                statement.bindDouble(6, point.getAlt());
                statement.bindText(7, point.getFrequency());
                statement.bindText(8, point.getCrossCheck());
                statement.bindText(9, point.getNotes());
                statement.bindText(10, point.getLocalNavigationId());
                return;
            }
            case 5: {
                NavigationStation station = (NavigationStation) entity;
                statement.bindText(1, station.getLocalId());
                // NavigationStation binds only its id through bindNullable; the two local keys at
                // indices 5 and 6 go through bindText.
                bindNullable(statement, 2, station.getId());
                statement.bindLong(3, station.getOrder());
                statement.bindDouble(4, station.getValue());
                statement.bindText(5, station.getLocalNavigationId());
                statement.bindText(6, station.getLocalAircraftStationId());
                return;
            }
            case 6: {
                Navigation navigation = (Navigation) entity;
                statement.bindText(1, navigation.getLocalId());
                statement.bindLong(2, navigation.getVersion());
                statement.bindLong(3, navigation.getSoftDeleted() ? 1L : 0L);
                // The amounts from index 9 to 15 are all whole numbers bound with bindLong.
                bindNullable(statement, 4, navigation.getId());
                statement.bindText(5, navigation.getLocalAircraftId());
                statement.bindText(6, navigation.getTitle());
                // timestamp goes through bindLong, as do Trace's start and end times and
                // TracePoint's timestamp.
                statement.bindLong(7, navigation.getTimestamp());
                statement.bindText(8, navigation.getAlternates());
                statement.bindLong(9, navigation.getTaxi());
                statement.bindLong(10, navigation.getJettison());
                statement.bindLong(11, navigation.getMargin());
                statement.bindLong(12, navigation.getAlternateReserve());
                statement.bindLong(13, navigation.getFinalReserve());
                statement.bindLong(14, navigation.getManeuverability());
                statement.bindLong(15, navigation.getExtra());
                return;
            }
            case 7: {
                TracePoint point = (TracePoint) entity;
                statement.bindText(1, point.getLocalId());
                statement.bindDouble(2, point.getLat());
                statement.bindDouble(3, point.getLon());
                statement.bindDouble(4, point.getAlt());
                // ele is the one integer among TracePoint's measurements; lat, lon, alt, speed and
                // crs are doubles.
                statement.bindLong(5, point.getEle());
                statement.bindDouble(6, point.getSpeed());
                statement.bindDouble(7, point.getCrs());
                statement.bindLong(8, point.getTimestamp());
                statement.bindText(9, point.getLocalTraceId());
                return;
            }
            // No return is needed since this is the last branch; an entity of another class passed
            // with such a kind fails the cast below.
            default: {
                UserWaypoint waypoint = (UserWaypoint) entity;
                statement.bindText(1, waypoint.getLocalId());
                statement.bindLong(2, waypoint.getVersion());
                statement.bindLong(3, waypoint.getSoftDeleted() ? 1L : 0L);
                bindNullable(statement, 4, waypoint.getId());
                statement.bindText(5, waypoint.getName());
                statement.bindText(6, waypoint.getDescription());
                statement.bindText(7, waypoint.getType());
                // lat and lon are the only doubles of a UserWaypoint; shape and color are stored
                // as text.
                statement.bindDouble(8, waypoint.getLat());
                statement.bindDouble(9, waypoint.getLon());
                statement.bindText(10, waypoint.getShape());
                statement.bindText(11, waypoint.getColor());
            }
        }
    }
}
