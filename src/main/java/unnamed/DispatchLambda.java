/*
 * Wraps several unrelated one-argument callbacks in one class: the integer index picks which
 * switch case runs, and the two captured objects are cast to the types that case expects.
 * Depending on the case, invoke posts search results to a main handler, toggles the user waypoint
 * layer and saves the new state, styles a symbol layer's text, reads navigations with their child
 * points and stations from SQLite, copies text and shows a confirmation dialog, or forwards work
 * to an aggregator or an insert adapter. Any throwable from a case is rethrown as is, and an
 * unmatched index returns Unit with no effect.
 */
package unnamed;

import android.widget.ImageView;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.OpenActivity;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationWithChildren;
import fr.alvatix.sdvfrnext.models.OneTapTypes;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class DispatchLambda implements ActionFunction2 {
    /**
     * Selects the switch case in invoke; it is fixed at construction, so one instance always runs
     * the same body.
     */
    public final int index;
    /**
     * Captured values whose meaning depends on index; a value of the wrong type for its case fails
     * the cast with ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;

    /**
     * The argument order is first value, index, then second value, which differs from the order
     * the fields are declared in.
     */
    public DispatchLambda(Object obj, int i, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Wrapping the whole switch lets sneakyThrow rethrow checked exceptions from SQLite or UI
        // calls without declaring or wrapping them.
        try {
            switch (this.index) {
                case 1: {
                    DirectSearchFragment fragment = (DirectSearchFragment) this.first;
                    OneTapTypes oneTapType = (OneTapTypes) this.second;
                    List list = (List) obj;
                    // The list is handed to the fragment's main handler, so the results are built on
                    // the main thread rather than the caller's.
                    fragment.mainHandler.post(() -> fragment.buildResults(list, oneTapType));
                    return Unit.INSTANCE;
                }
                case 5: {
                    MainActivity activity = (MainActivity) this.first;
                    ImageView imageView = (ImageView) this.second;
                    // The toggle returns the new layer state, so the indicator and the stored
                    // preference both follow the state actually applied.
                    boolean enabled = activity.toggleUserWaypointLayer();
                    activity.setIndicatorState(imageView, enabled);
                    // The saved flag matches what the indicator now shows, so a later read of
                    // PREF_USER_WAYPOINTS sees the layer as it was left.
                    PrefsHelper.getEditor().putBoolean("PREF_USER_WAYPOINTS", enabled).commit();
                    return Unit.INSTANCE;
                }
                case 6: {
                    Expression textColor = (Expression) this.first;
                    Expression haloColor = (Expression) this.second;
                    SymbolLayerBuilder layer = (SymbolLayerBuilder) obj;
                    // Anchoring the text at its top and moving it 0.75 along y places each label
                    // below its point rather than over it.
                    layer.textAnchor(LabelAnchor.TOP);
                    layer.textOffset(ArraysKt.asList(new Double[]{0.0, 0.75}));
                    layer.textSize(13.0);
                    layer.textFont(CollectionsKt.listOf("Open Sans Bold"));
                    layer.textColor(textColor);
                    // Each label's text is read from the feature's own "label" property, so
                    // features without it get no visible text.
                    layer.textField(Expressions.get("label"));
                    layer.textAllowOverlap();
                    // The halo colour goes through a generic property keyed by its style name
                    // instead of a typed setter.
                    layer.setProperty(new StyleProperty("text-halo-color", haloColor));
                    layer.textHaloWidth(8.0);
                    return Unit.INSTANCE;
                }
                case 7: {
                    String aircraftId = (String) this.first;
                    NavigationLoader loader = (NavigationLoader) this.second;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    // Returns every navigation for one aircraft, each bundled with its points and
                    // stations; the aircraft id is bound as parameter 1 below.
                    SQLiteStatement statement = connection.prepare("SELECT * FROM navigation WHERE localAircraftId = ?");
                    try {
                        statement.bindText(1, aircraftId);
                        // Columns are looked up by name once before stepping, so the order of the
                        // columns returned by SELECT * does not matter.
                        int localIdIndex = Closeables.getColumnIndex(statement, "localId");
                        int versionIndex = Closeables.getColumnIndex(statement, "version");
                        int softDeletedIndex = Closeables.getColumnIndex(statement, "softDeleted");
                        int idIndex = Closeables.getColumnIndex(statement, "id");
                        int localAircraftIdIndex = Closeables.getColumnIndex(statement, "localAircraftId");
                        int titleIndex = Closeables.getColumnIndex(statement, "title");
                        int timestampIndex = Closeables.getColumnIndex(statement, "timestamp");
                        int alternatesIndex = Closeables.getColumnIndex(statement, "alternates");
                        int taxiIndex = Closeables.getColumnIndex(statement, "taxi");
                        int jettisonIndex = Closeables.getColumnIndex(statement, "jettison");
                        int marginIndex = Closeables.getColumnIndex(statement, "margin");
                        int alternateReserveIndex = Closeables.getColumnIndex(statement, "alternateReserve");
                        int finalReserveIndex = Closeables.getColumnIndex(statement, "finalReserve");
                        int maneuverabilityIndex = Closeables.getColumnIndex(statement, "maneuverability");
                        int extraIndex = Closeables.getColumnIndex(statement, "extra");
                        // Both maps are keyed by navigation localId and get one list per
                        // navigation; the loader fills these lists in place.
                        MultiMap pointsByNavigation = new MultiMap(0);
                        MultiMap stationsByNavigation = new MultiMap(0);
                        // First pass: collect the keys of the child collections to load.
                        while (statement.step()) {
                            String pointsKey = statement.getText(localIdIndex);
                            // The containsKey check keeps a single list per localId, so a repeated
                            // key does not replace a list created earlier.
                            if (!pointsByNavigation.containsKey(pointsKey)) {
                                pointsByNavigation.put(pointsKey, new ArrayList<>());
                            }
                            String stationsKey = statement.getText(localIdIndex);
                            if (!stationsByNavigation.containsKey(stationsKey)) {
                                stationsByNavigation.put(stationsKey, new ArrayList<>());
                            }
                        }
                        // Reset rewinds the statement so the second loop reads the same rows
                        // again; without it the second step would return false at once and the
                        // result would be empty.
                        statement.reset();
                        // Children are loaded after the first pass and before the second, so each
                        // list is filled by the time a navigation takes it.
                        loader.loadNavigationPoints(connection, pointsByNavigation);
                        loader.loadNavigationStations(connection, stationsByNavigation);
                        ArrayList list = new ArrayList<>();
                        while (statement.step()) {
                            Navigation navigation = new Navigation();
                            navigation.setLocalId(statement.getText(localIdIndex));
                            navigation.setVersion((int) statement.getLong(versionIndex));
                            // Any nonzero stored value counts as deleted: 1 gives true, 0 gives
                            // false.
                            navigation.setSoftDeleted((int) statement.getLong(softDeletedIndex) != 0);
                            // Only id is read as nullable; the other text columns are read
                            // directly.
                            if (statement.isNull(idIndex)) {
                                navigation.setId(null);
                            } else {
                                navigation.setId(statement.getText(idIndex));
                            }
                            navigation.setLocalAircraftId(statement.getText(localAircraftIdIndex));
                            navigation.setTitle(statement.getText(titleIndex));
                            navigation.setTimestamp(statement.getLong(timestampIndex));
                            navigation.setAlternates(statement.getText(alternatesIndex));
                            navigation.setTaxi((int) statement.getLong(taxiIndex));
                            navigation.setJettison((int) statement.getLong(jettisonIndex));
                            navigation.setMargin((int) statement.getLong(marginIndex));
                            navigation.setAlternateReserve((int) statement.getLong(alternateReserveIndex));
                            navigation.setFinalReserve((int) statement.getLong(finalReserveIndex));
                            navigation.setManeuverability((int) statement.getLong(maneuverabilityIndex));
                            navigation.setExtra((int) statement.getLong(extraIndex));
                            // getValue throws if the key is absent, but the first pass added every
                            // localId the second pass sees, so each lookup finds a list, possibly
                            // empty.
                            List points = (List) MapsKt.getValue(pointsByNavigation, statement.getText(localIdIndex));
                            String stationsKey = statement.getText(localIdIndex);
                            List stations = (List) MapsKt.getValue(stationsByNavigation, stationsKey);
                            NavigationWithChildren children = new NavigationWithChildren();
                            children.setNavigation(navigation);
                            children.setNavigationPoints(points);
                            children.setNavigationStations(stations);
                            list.add(children);
                        }
                        // Rows keep the query's order; an aircraft with no navigations yields an
                        // empty list.
                        return list;
                    } finally {
                        // The statement is closed whether the reads finish or throw.
                        statement.close();
                    }
                }
                case 9: {
                    String text = (String) this.first;
                    OpenActivity activity = (OpenActivity) this.second;
                    // Empty text skips the copy, yet the success dialog below is shown in both
                    // cases.
                    if (text.length() > 0) {
                        Clipboard.copy(text);
                    }
                    int title = R.string.success;
                    String message = activity.getResources().getString(R.string.successCopy);
                    DialogFactory.showSingleButtonAlert(activity, title, message, R.string.ok, new DialogListener(activity, 1)).show();
                    return Unit.INSTANCE;
                }
                case 12: {
                    Aggregator aggregator = (Aggregator) this.first;
                    SQLiteConnection connection = (SQLiteConnection) this.second;
                    MultiMap map = (MultiMap) obj;
                    // The connection comes from the captured value and the map from the call
                    // argument, reversing the roles used by cases 7, 13 and 14.
                    aggregator.collect(connection, map);
                    return Unit.INSTANCE;
                }
                case 13: {
                    NavigationHolder holder = (NavigationHolder) this.first;
                    TracePoint tracePoint = (TracePoint) this.second;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    // Single trace point insert; case 14 is the batch form through the same
                    // adapter.
                    holder.insertAdapter.insert(connection, tracePoint);
                    return Unit.INSTANCE;
                }
                case 14: {
                    NavigationHolder holder = (NavigationHolder) this.first;
                    List tracePoints = (List) this.second;
                    SQLiteConnection connection = (SQLiteConnection) obj;
                    holder.insertAdapter.insertAll(connection, tracePoints);
                    return Unit.INSTANCE;
                }
                // The other kinds were library bodies and are not here.
                default: {
                    // Any index without a case returns Unit without reading the captured values.
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // The throw keyword here only lets Java treat this path as ending; sneakyThrow itself
            // throws the original throwable and never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Because T is erased, the cast checks nothing at run time, so the original throwable, checked
     * or not, leaves unchanged and unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
