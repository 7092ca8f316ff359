/*
 * Reads navigation rows with their point and station children from an SQLite connection and
 * returns them as a list of NavigationWithChildren. kind picks the query: 0 reads only rows that
 * are not soft-deleted, newest timestamp first, and any other value reads every row. Each branch
 * steps the statement twice. The first pass collects each localId into two maps of empty lists,
 * the loader then fills those maps from the connection, and the statement is reset. The second
 * pass builds one Navigation per row and attaches the lists kept under that row's localId.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationWithChildren;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class NavigationQuery implements Function1 {

    /**
     * 0 selects the filtered and ordered query; any other value selects the unfiltered one.
     */
    public final int kind;
    public final NavigationLoader loader;

    public NavigationQuery(NavigationLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

	@Override
	public Object invoke(Object arg) {
		try {
			int kind = this.kind;
			NavigationLoader loader = this.loader;
		switch (kind) {
			case 0: {
				SQLiteConnection connection = (SQLiteConnection) arg;
				connection.getClass();
				SQLiteStatement statement = connection.prepare("SELECT * FROM navigation WHERE softDeleted = 0 ORDER BY timestamp DESC");
				ArrayList result;
				try {
					// Each column index is resolved once by name and reused for every row; a
					// missing column throws before any row is read.
					int localIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localId");
					int versionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "version");
					int softDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "softDeleted");
					int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int localAircraftIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localAircraftId");
					int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
					int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
					int alternatesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alternates");
					int taxiColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "taxi");
					int jettisonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jettison");
					int marginColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "margin");
					int alternateReserveColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alternateReserve");
					int finalReserveColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "finalReserve");
					int maneuverabilityColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "maneuverability");
					int extraColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extra");
					// Both maps are keyed by localId, so two rows with the same localId share one
					// list in each map.
					ArrayMap pointsByNavigation = new ArrayMap(0);
					ArrayMap stationsByNavigation = new ArrayMap(0);
					// First pass: collect the keys whose children must be loaded
					while (statement.step()) {
						String pointKey = statement.getText(localIdColumn);
						if (!pointsByNavigation.containsKey(pointKey)) {
							pointsByNavigation.put(pointKey, new ArrayList<>());
						}

						String stationKey = statement.getText(localIdColumn);
						if (!stationsByNavigation.containsKey(stationKey)) {
							stationsByNavigation.put(stationKey, new ArrayList<>());
						}
					}

					// Rewinds the statement so the second loop reads the same rows again from the
					// first one.
					statement.reset();
					// The loaders run after every key is known and before any Navigation is built,
					// so each gets the full key set in a single call.
					loader.loadNavigationPoints(connection, pointsByNavigation);
					loader.loadNavigationStations(connection, stationsByNavigation);
					// For rows with localIds n1 and n2, both maps hold {n1: [], n2: []} before
					// loading, and the result gets two entries, each carrying the lists found
					// under its own key.
					result = new ArrayList<>();
					while (statement.step()) {
						Navigation navigation = new Navigation();
						navigation.setLocalId(statement.getText(localIdColumn));
						navigation.setVersion((int) statement.getLong(versionColumn));
						// The flag is stored as an integer, and any non-zero value reads as true;
						// the other integer columns are read as long and narrowed to int by the
						// casts.
						navigation.setSoftDeleted((int) statement.getLong(softDeletedColumn) != 0);
						// Only id is checked for SQL NULL; the other text columns are read as they
						// come.
						if (statement.isNull(idColumn)) {
							navigation.setId((String) null);
						} else {
							navigation.setId(statement.getText(idColumn));
						}

						navigation.setLocalAircraftId(statement.getText(localAircraftIdColumn));
						navigation.setTitle(statement.getText(titleColumn));
						navigation.setTimestamp(statement.getLong(timestampColumn));
						navigation.setAlternates(statement.getText(alternatesColumn));
						navigation.setTaxi((int) statement.getLong(taxiColumn));
						navigation.setJettison((int) statement.getLong(jettisonColumn));
						navigation.setMargin((int) statement.getLong(marginColumn));
						navigation.setAlternateReserve((int) statement.getLong(alternateReserveColumn));
						navigation.setFinalReserve((int) statement.getLong(finalReserveColumn));
						navigation.setManeuverability((int) statement.getLong(maneuverabilityColumn));
						navigation.setExtra((int) statement.getLong(extraColumn));
						// getValue throws NoSuchElementException for a missing key, but every
						// localId was added in the first pass; the list used is whatever the map
						// holds after the loaders ran.
						Object points = MapsKt.getValue(pointsByNavigation, statement.getText(localIdColumn));
						points.getClass();
						List pointList = (List) points;
						Object stations = MapsKt.getValue(stationsByNavigation, statement.getText(localIdColumn));
						stations.getClass();
						List stationList = (List) stations;
						NavigationWithChildren children = new NavigationWithChildren();
						children.setNavigation(navigation);
						children.setNavigationPoints(pointList);
						children.setNavigationStations(stationList);
						result.add(children);
					}
				} finally {
					// Closes the statement whether the rows were read in full or an exception was
					// thrown.
					statement.close();
				}
				// With no matching rows, both loops run zero times, the loaders get empty maps and
				// an empty list is returned.
				return result;
			}
			// Same steps as case 0, but with no softDeleted filter and no ORDER BY, so
			// soft-deleted rows are included and the rows come back in whatever order SQLite
			// returns them.
			default: {
				SQLiteConnection connection = (SQLiteConnection) arg;
				connection.getClass();
				SQLiteStatement statement = connection.prepare("SELECT * FROM navigation");
				ArrayList result;
				try {
					int localIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localId");
					int versionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "version");
					int softDeletedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "softDeleted");
					int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
					int localAircraftIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "localAircraftId");
					int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
					int timestampColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
					int alternatesColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alternates");
					int taxiColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "taxi");
					int jettisonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "jettison");
					int marginColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "margin");
					int alternateReserveColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alternateReserve");
					int finalReserveColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "finalReserve");
					int maneuverabilityColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "maneuverability");
					int extraColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "extra");
					ArrayMap pointsByNavigation = new ArrayMap(0);
					ArrayMap stationsByNavigation = new ArrayMap(0);
					// First pass: collect the keys whose children must be loaded
					while (statement.step()) {
						String pointKey = statement.getText(localIdColumn);
						if (!pointsByNavigation.containsKey(pointKey)) {
							pointsByNavigation.put(pointKey, new ArrayList<>());
						}

						String stationKey = statement.getText(localIdColumn);
						if (!stationsByNavigation.containsKey(stationKey)) {
							stationsByNavigation.put(stationKey, new ArrayList<>());
						}
					}

					// As in case 0, the reset must happen before the second loop so the rows can
					// be stepped through again.
					statement.reset();
					loader.loadNavigationPoints(connection, pointsByNavigation);
					loader.loadNavigationStations(connection, stationsByNavigation);
					result = new ArrayList<>();
					while (statement.step()) {
						Navigation navigation = new Navigation();
						navigation.setLocalId(statement.getText(localIdColumn));
						navigation.setVersion((int) statement.getLong(versionColumn));
						navigation.setSoftDeleted((int) statement.getLong(softDeletedColumn) != 0);
						if (statement.isNull(idColumn)) {
							navigation.setId((String) null);
						} else {
							navigation.setId(statement.getText(idColumn));
						}

						navigation.setLocalAircraftId(statement.getText(localAircraftIdColumn));
						navigation.setTitle(statement.getText(titleColumn));
						navigation.setTimestamp(statement.getLong(timestampColumn));
						navigation.setAlternates(statement.getText(alternatesColumn));
						navigation.setTaxi((int) statement.getLong(taxiColumn));
						navigation.setJettison((int) statement.getLong(jettisonColumn));
						navigation.setMargin((int) statement.getLong(marginColumn));
						navigation.setAlternateReserve((int) statement.getLong(alternateReserveColumn));
						navigation.setFinalReserve((int) statement.getLong(finalReserveColumn));
						navigation.setManeuverability((int) statement.getLong(maneuverabilityColumn));
						navigation.setExtra((int) statement.getLong(extraColumn));
						// The key is the same localId the first pass added, so the lookup finds
						// the list that was filled by the loaders.
						Object points = MapsKt.getValue(pointsByNavigation, statement.getText(localIdColumn));
						points.getClass();
						List pointList = (List) points;
						Object stations = MapsKt.getValue(stationsByNavigation, statement.getText(localIdColumn));
						stations.getClass();
						List stationList = (List) stations;
						NavigationWithChildren children = new NavigationWithChildren();
						children.setNavigation(navigation);
						children.setNavigationPoints(pointList);
						children.setNavigationStations(stationList);
						result.add(children);
					}
				} finally {
					statement.close();
				}
				return result;
			}
		}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
        }
    }

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception be thrown from a method that declares
		// none; the RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}

}
