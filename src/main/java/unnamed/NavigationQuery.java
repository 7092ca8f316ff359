package unnamed;

import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationWithChildren;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads navigations together with their points and stations. kind 0 skips soft-deleted rows and
 * orders newest first; any other kind reads every row.
 */
public final class NavigationQuery implements ActionFunction2 {

    public final int kind;
    public final NavigationLoader loader;

    public NavigationQuery(NavigationLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

	@Override
	public Object invoke(Object arg) {
		// Any throwable, checked ones included, leaves unchanged through rethrow.
		try {
			int kind = this.kind;
			NavigationLoader loader = this.loader;
		switch (kind) {
			case 0: {
				ls1 connection = (ls1) arg;
				connection.getClass();
				Closeable2 statement = connection.F("SELECT * FROM navigation WHERE softDeleted = 0 ORDER BY timestamp DESC");
				ArrayList result;
				try {
					int localIdColumn = mn2.t(statement, "localId");
					int versionColumn = mn2.t(statement, "version");
					int softDeletedColumn = mn2.t(statement, "softDeleted");
					int idColumn = mn2.t(statement, "id");
					int localAircraftIdColumn = mn2.t(statement, "localAircraftId");
					int titleColumn = mn2.t(statement, "title");
					int timestampColumn = mn2.t(statement, "timestamp");
					int alternatesColumn = mn2.t(statement, "alternates");
					int taxiColumn = mn2.t(statement, "taxi");
					int jettisonColumn = mn2.t(statement, "jettison");
					int marginColumn = mn2.t(statement, "margin");
					int alternateReserveColumn = mn2.t(statement, "alternateReserve");
					int finalReserveColumn = mn2.t(statement, "finalReserve");
					int maneuverabilityColumn = mn2.t(statement, "maneuverability");
					int extraColumn = mn2.t(statement, "extra");
					// Both maps are keyed by localId. The containsKey guard keeps a single list
					// per key, even if a localId repeats.
					jb pointsByNavigation = new jb(0);
					jb stationsByNavigation = new jb(0);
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

					// Rewinds the statement so the second pass reads the same rows. The children
					// are loaded in between so the second pass can attach them.
					statement.reset();
					loader.loadNavigationPoints(connection, pointsByNavigation);
					loader.loadNavigationStations(connection, stationsByNavigation);
					result = new ArrayList<>();
					while (statement.step()) {
						Navigation navigation = new Navigation();
						navigation.setLocalId(statement.getText(localIdColumn));
						// The cast keeps only the low 32 bits, e.g. 4294967297 becomes 1.
						navigation.setVersion((int) statement.getLong(versionColumn));
						// Any nonzero value reads as true.
						navigation.setSoftDeleted((int) statement.getLong(softDeletedColumn) != 0);
						// Only id is checked for null; the other text columns are read directly.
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
						// The list must exist from the first pass for this localId, and getClass
						// fails fast if it does not.
						Object points = t31.Y(pointsByNavigation, statement.getText(localIdColumn));
						points.getClass();
						List pointList = (List) points;
						Object stations = t31.Y(stationsByNavigation, statement.getText(localIdColumn));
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
			default: {
				ls1 connection = (ls1) arg;
				connection.getClass();
				// Same mapping as kind 0 but with no filter or ordering. Soft-deleted rows are
				// included and row order is whatever the database returns.
				Closeable2 statement = connection.F("SELECT * FROM navigation");
				ArrayList result;
				try {
					int localIdColumn = mn2.t(statement, "localId");
					int versionColumn = mn2.t(statement, "version");
					int softDeletedColumn = mn2.t(statement, "softDeleted");
					int idColumn = mn2.t(statement, "id");
					int localAircraftIdColumn = mn2.t(statement, "localAircraftId");
					int titleColumn = mn2.t(statement, "title");
					int timestampColumn = mn2.t(statement, "timestamp");
					int alternatesColumn = mn2.t(statement, "alternates");
					int taxiColumn = mn2.t(statement, "taxi");
					int jettisonColumn = mn2.t(statement, "jettison");
					int marginColumn = mn2.t(statement, "margin");
					int alternateReserveColumn = mn2.t(statement, "alternateReserve");
					int finalReserveColumn = mn2.t(statement, "finalReserve");
					int maneuverabilityColumn = mn2.t(statement, "maneuverability");
					int extraColumn = mn2.t(statement, "extra");
					jb pointsByNavigation = new jb(0);
					jb stationsByNavigation = new jb(0);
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
						Object points = t31.Y(pointsByNavigation, statement.getText(localIdColumn));
						points.getClass();
						List pointList = (List) points;
						Object stations = t31.Y(stationsByNavigation, statement.getText(localIdColumn));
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
		// The unchecked cast lets the original throwable propagate as it is.
		throw (T) thrown;
	}

}
