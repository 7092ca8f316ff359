package unnamed;

import android.widget.ImageView;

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

/**
 * Single function object holding many unrelated bodies: index picks the body, and the expected
 * types of first, second and the invoke argument depend on that index. A mismatch fails with
 * ClassCastException.
 */
public final class DispatchLambda implements ActionFunction2 {
    public final int index;
    public final Object first;
    public final Object second;

    public DispatchLambda(Object obj, int i, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.index) {
                case 0: {
                    CachedQueryRunner runner = (CachedQueryRunner) this.first;
                    EntryRequest request = (EntryRequest) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    runner.insertAdapter.insert(connection, request);
                    return Unit.INSTANCE;
                }
                case 1: {
                    DirectSearchFragment fragment = (DirectSearchFragment) this.first;
                    OneTapTypes oneTapType = (OneTapTypes) this.second;
                    List list = (List) obj;
                    // The list is handed to the fragment's handler, so it is handled on that
                    // handler's thread rather than the caller's.
                    fragment.handler.post(new DispatchRunnable(fragment, list, oneTapType, 4));
                    return Unit.INSTANCE;
                }
                case 2: {
                    DownloadManager manager = (DownloadManager) this.first;
                    DownloadTask2 task = (DownloadTask2) this.second;
                    // Holding the manager's monitor keeps markFailed from interleaving with other
                    // code synchronized on the same manager.
                    synchronized (manager) {
                        task.markFailed();
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    MessageQueueCompat queue = (MessageQueueCompat) this.first;
                    TaskRunner taskRunner = (TaskRunner) this.second;
                    // Drops any still-pending posts of this runner; one already running is not
                    // stopped.
                    queue.handler.removeCallbacks(taskRunner);
                    return Unit.INSTANCE;
                }
                case 4: {
                    StorageWriter writer = (StorageWriter) this.first;
                    String str = (String) this.second;
                    HistoryEntry entry = (HistoryEntry) obj;
                    entry.putValue(StorageWriter.KEY, str);
                    writer.write(entry, str);
                    // Unlike most branches, this one returns null, not Unit.INSTANCE.
                    return null;
                }
                case 5: {
                    MainActivity activity = (MainActivity) this.first;
                    ImageView imageView = (ImageView) this.second;
                    // The toggle result is both shown on the button and stored, so the button and
                    // the stored preference agree on the same value.
                    boolean enabled = activity.toggleUserWaypoints();
                    activity.updateWaypointsButton(imageView, enabled);
                    // commit() writes the preference synchronously before returning.
                    Prefs.editor().putBoolean("PREF_USER_WAYPOINTS", enabled).commit();
                    return Unit.INSTANCE;
                }
                case 6: {
                    Expression textColor = (Expression) this.first;
                    Expression haloColor = (Expression) this.second;
                    SymbolLayerBuilder layer = (SymbolLayerBuilder) obj;
                    // Text hangs below the point: anchored at its top, then pushed 0.75 em down
                    // with no horizontal shift.
                    layer.textAnchor(LabelAnchor.TOP);
                    layer.textOffset(ArraysExt.asList(new Double[]{0.0, 0.75}));
                    layer.textSize(13.0);
                    layer.textFont(ListsExt.listOf("Open Sans Bold"));
                    layer.textColor(textColor);
                    layer.textField(Expressions.get("label"));
                    // Labels are drawn even when they collide with other symbols.
                    layer.textAllowOverlap();
                    layer.setProperty(new StyleProperty("text-halo-color", haloColor));
                    // A wide halo in the given colour keeps the label readable over busy map
                    // areas.
                    layer.textHaloWidth(8.0);
                    return Unit.INSTANCE;
                }
                case 7: {
                    String aircraftId = (String) this.first;
                    NavigationLoader loader = (NavigationLoader) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    // Returns every navigation of one aircraft, each with its points and stations
                    // attached; no rows gives an empty list.
                    DbStatement statement = connection.prepare("SELECT * FROM navigation WHERE localAircraftId = ?");
                    try {
                        statement.bindText(1, aircraftId);
                        int localIdIndex = SqlStatementUtil.columnIndex(statement, "localId");
                        int versionIndex = SqlStatementUtil.columnIndex(statement, "version");
                        int softDeletedIndex = SqlStatementUtil.columnIndex(statement, "softDeleted");
                        int idIndex = SqlStatementUtil.columnIndex(statement, "id");
                        int localAircraftIdIndex = SqlStatementUtil.columnIndex(statement, "localAircraftId");
                        int titleIndex = SqlStatementUtil.columnIndex(statement, "title");
                        int timestampIndex = SqlStatementUtil.columnIndex(statement, "timestamp");
                        int alternatesIndex = SqlStatementUtil.columnIndex(statement, "alternates");
                        int taxiIndex = SqlStatementUtil.columnIndex(statement, "taxi");
                        int jettisonIndex = SqlStatementUtil.columnIndex(statement, "jettison");
                        int marginIndex = SqlStatementUtil.columnIndex(statement, "margin");
                        int alternateReserveIndex = SqlStatementUtil.columnIndex(statement, "alternateReserve");
                        int finalReserveIndex = SqlStatementUtil.columnIndex(statement, "finalReserve");
                        int maneuverabilityIndex = SqlStatementUtil.columnIndex(statement, "maneuverability");
                        int extraIndex = SqlStatementUtil.columnIndex(statement, "extra");
                        // Both maps are keyed by the navigation's localId. Rows sharing a localId
                        // share one child list.
                        MultiMap pointsByNavigation = new MultiMap(0);
                        MultiMap stationsByNavigation = new MultiMap(0);
                        // First pass: collect the keys of the child collections to load.
                        while (statement.step()) {
                            String pointsKey = statement.getText(localIdIndex);
                            if (!pointsByNavigation.containsKey(pointsKey)) {
                                pointsByNavigation.put(pointsKey, new ArrayList<>());
                            }
                            String stationsKey = statement.getText(localIdIndex);
                            if (!stationsByNavigation.containsKey(stationsKey)) {
                                stationsByNavigation.put(stationsKey, new ArrayList<>());
                            }
                        }
                        // Rewinds the statement so the second loop sees the same rows again from
                        // the first.
                        statement.reset();
                        loader.loadNavigationPoints(connection, pointsByNavigation);
                        loader.loadNavigationStations(connection, stationsByNavigation);
                        ArrayList list = new ArrayList<>();
                        while (statement.step()) {
                            Navigation navigation = new Navigation();
                            navigation.setLocalId(statement.getText(localIdIndex));
                            navigation.setVersion((int) statement.getLong(versionIndex));
                            // Any non-zero value counts as soft-deleted.
                            navigation.setSoftDeleted((int) statement.getLong(softDeletedIndex) != 0);
                            // id is nullable; the other text columns are read without a null
                            // check.
                            if (statement.isNull(idIndex)) {
                                navigation.setId(null);
                            } else {
                                navigation.setId(statement.getText(idIndex));
                            }
                            navigation.setLocalAircraftId(statement.getText(localAircraftIdIndex));
                            navigation.setTitle(statement.getText(titleIndex));
                            navigation.setTimestamp(statement.getLong(timestampIndex));
                            navigation.setAlternates(statement.getText(alternatesIndex));
                            // These columns are stored as 64-bit integers; the int cast keeps only
                            // the low 32 bits of out-of-range values.
                            navigation.setTaxi((int) statement.getLong(taxiIndex));
                            navigation.setJettison((int) statement.getLong(jettisonIndex));
                            navigation.setMargin((int) statement.getLong(marginIndex));
                            navigation.setAlternateReserve((int) statement.getLong(alternateReserveIndex));
                            navigation.setFinalReserve((int) statement.getLong(finalReserveIndex));
                            navigation.setManeuverability((int) statement.getLong(maneuverabilityIndex));
                            navigation.setExtra((int) statement.getLong(extraIndex));
                            List points = (List) MapLookup.getValue(pointsByNavigation, statement.getText(localIdIndex));
                            String stationsKey = statement.getText(localIdIndex);
                            List stations = (List) MapLookup.getValue(stationsByNavigation, stationsKey);
                            NavigationWithChildren children = new NavigationWithChildren();
                            children.setNavigation(navigation);
                            children.setNavigationPoints(points);
                            children.setNavigationStations(stations);
                            list.add(children);
                        }
                        return list;
                    } finally {
                        // Closed even when a child load or a row read throws.
                        statement.close();
                    }
                }
                case 8: {
                    CancellableJob job = (ExceptionLoggingJob) this.first;
                    ValueSink sink = (ValueSink) this.second;
                    Event event = (Event) obj;
                    // The job is cancelled before the event is published, so it cannot act on the
                    // new value.
                    job.cancel(null);
                    ((SharedValue) sink).setValue(event);
                    return Unit.INSTANCE;
                }
                case 9: {
                    String text = (String) this.first;
                    OpenActivity activity = (OpenActivity) this.second;
                    // An empty string is not copied, yet the success dialog below is shown in both
                    // cases.
                    if (text.length() > 0) {
                        Clipboard.copy(text);
                    }
                    int title = R.string.success;
                    String message = activity.getResources().getString(R.string.successCopy);
                    Dialogs.create(activity, title, message, R.string.ok, new ActivityClickListener(activity, 1)).show();
                    return Unit.INSTANCE;
                }
                case 10: {
                    PrimaryIndex primaryIndex = (PrimaryIndex) this.first;
                    KeyAndValue keyAndValue = (KeyAndValue) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    primaryIndex.insertAdapter.insert(connection, keyAndValue);
                    return Unit.INSTANCE;
                }
                case 11: {
                    SystemIdInfoDao dao = (SystemIdInfoDao) this.first;
                    SystemIdInfo systemIdInfo = (SystemIdInfo) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    dao.insertAdapter.insert(connection, systemIdInfo);
                    return Unit.INSTANCE;
                }
                case 12: {
                    Aggregator aggregator = (Aggregator) this.first;
                    CoroutineScope connection = (CoroutineScope) this.second;
                    MultiMap map = (MultiMap) obj;
                    aggregator.collect(connection, map);
                    return Unit.INSTANCE;
                }
                case 13: {
                    NavigationHolder holder = (NavigationHolder) this.first;
                    TracePoint tracePoint = (TracePoint) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    holder.insertAdapter.insert(connection, tracePoint);
                    return Unit.INSTANCE;
                }
                case 14: {
                    NavigationHolder holder = (NavigationHolder) this.first;
                    List tracePoints = (List) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    holder.insertAdapter.insertAll(connection, tracePoints);
                    return Unit.INSTANCE;
                }
                case 15: {
                    WorkInfoState workInfoState = (WorkInfoState) this.first;
                    String str2 = (String) this.second;
                    CoroutineScope coroutineScope = (CoroutineScope) obj;
                    // Returns the changed-row count reported after the update. An unknown id gives
                    // no matching row.
                    DbStatement statement = coroutineScope.prepare("UPDATE workspec SET state=? WHERE id=?");
                    int changedRows;
                    try {
                        statement.bindLong(1, WorkStateUtils.stateToInt(workInfoState));
                        statement.bindText(2, str2);
                        statement.step();
                        changedRows = DatabaseChanges.getTotalChangedRows(coroutineScope);
                    } finally {
                        statement.close();
                    }
                    return changedRows;
                }
                case 16: {
                    DataHolder dataHolder = (DataHolder) this.first;
                    String id = (String) this.second;
                    CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                    DbStatement statement = coroutineScope2.prepare("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        // The whole DataHolder is stored as one serialized blob in the output
                        // column.
                        statement.bindBlob(1, DataSerializer.toByteArray(dataHolder));
                        statement.bindText(2, id);
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return Unit.INSTANCE;
                }
                case 17: {
                    SyncHandler syncHandler = (SyncHandler) this.first;
                    SyncSpec syncSpec = (SyncSpec) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    syncHandler.insertAdapter.insert(connection, syncSpec);
                    return Unit.INSTANCE;
                }
                default: {
                    StoragePermission storagePermission = (StoragePermission) this.first;
                    StoreSpec storeSpec = (StoreSpec) this.second;
                    CoroutineScope connection = (CoroutineScope) obj;
                    storagePermission.insertAdapter.insert(connection, storeSpec);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw here only lets this branch end without a value.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
