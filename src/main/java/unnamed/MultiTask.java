package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;
import android.view.View;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.mapbox.bindgen.Expected;
import com.mapbox.common.location.BaseDeviceLocationProvider;
import com.mapbox.common.location.GetLocationCallback;
import com.mapbox.common.location.GoogleDeviceLocationProvider;
import com.mapbox.common.location.PermissionStatus;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.QueriedRenderedFeature;
import com.mapbox.maps.QueryRenderedFeaturesCallback;
import com.mapbox.maps.ScreenCoordinate;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.Sigmet;
import fr.alvatix.sdvfrnext.models.TappedArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

/**
 * Serves many callback interfaces at once. kind picks the behaviour, and payload and target hold
 * two captured values whose types depend on kind. Each method casts them to the types its kind
 * expects, so a MultiTask built with the wrong kind for a callback fails with ClassCastException.
 */
public final class MultiTask implements GuardedAction, Transform, ErrorCallback, Marker2, QueryRenderedFeaturesCallback, ComponentFactory, ResultListener, TaskContinuation {
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * Always uses kind 8. payload is the dialog whose entries removeEntry edits, and target is the
     * key it removes.
     */
    public MultiTask(MultiChoiceDialog payload, String target) {
        this.kind = 8;
        this.payload = payload;
        this.target = target;
    }

    public MultiTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object execute2() {
        int kind = this.kind;
        Object payload = this.payload;
        EventUploader target = (EventUploader) this.target;
        Object nonVoidUnit;
        switch (kind) {
            case 10:
                Iterable iterable = (Iterable) payload;
                TaskQueue taskQueue = target.eventQueue;
                taskQueue.getClass();
                // With an empty id collection, no statement is issued at all.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in ".concat(TaskQueue.joinIds(iterable));
                    taskQueue.getDatabase().compileStatement(sql).execute();
                }
                nonVoidUnit = null;
                break;
            default:
                for (Map.Entry value : (Set<Map.Entry>) ((HashMap) payload).entrySet()) {
                    TaskQueue taskQueue2 = target.metricsQueue;
                    // The Integer count is widened to long for recordDrop.
                    long intValue = ((Integer) value.getValue()).intValue();
                    String str = (String) value.getKey();
                    taskQueue2.recordDrop(intValue, DropReason.INVALID_PAYLOD, str);
                }
                nonVoidUnit = null;
                break;
        }
        return nonVoidUnit;
    }

    @Override
    public Object apply(Object obj) {
        TaskQueue taskQueue = (TaskQueue) this.target;
        EventContext eventContext = (EventContext) this.payload;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        StoreConfig config = taskQueue.config;
        List events = taskQueue.loadEvents(sQLiteDatabase, eventContext, config.loadBatchSize);
        // Fill the remaining batch with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != eventContext.priority) {
                // Remaining room in the batch. For example, with a batch size of 100 and 70 events
                // already loaded, the next priority may add up to 30. Once nothing is left, no
                // further priority is queried.
                int size = config.loadBatchSize - events.size();
                if (size <= 0) {
                    break;
                }
                SolverCache builder = EventContext.builder();
                builder.setBackendName(eventContext.backendName);
                if (priority == null) {
                    Preconditions2.reportNull("Null priority");
                    return null;
                }
                builder.priority = priority;
                builder.extras = eventContext.extras;
                events.addAll(taskQueue.loadEvents(sQLiteDatabase, builder.build(), size));
            }
        }
        Map hashMap = new HashMap();
        StringBuilder stringBuilder = new StringBuilder("event_id");
        stringBuilder.append(" IN (");
        // Ids are numeric and appended unquoted, e.g. "event_id IN (3,7,9)".
        for (int i = 0; i < events.size(); i++) {
            stringBuilder.append(((StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                stringBuilder.append(',');
            }
        }
        stringBuilder.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, stringBuilder.toString(), null, null, null, null);
        try {
            // Metadata rows are grouped by event id, so an event with several rows gets all of
            // them.
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) hashMap.get(Long.valueOf(eventId));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(eventId), set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            query.close();
        }
        // Events with no metadata rows stay as they are. The others are replaced in place by a
        // rebuilt StoredEvent with the same id and context, which keeps the batch order.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            long eventId = storedEvent.id;
            if (hashMap.containsKey(Long.valueOf(eventId))) {
                EventRecordBuilder recordBuilder = storedEvent.record.toBuilder();
                Set set = (Set) hashMap.get(Long.valueOf(eventId));
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    MetadataEntry entry = (MetadataEntry) it.next();
                    recordBuilder.addMetadata(entry.name, entry.value);
                }
                EventContext storedContext = storedEvent.context;
                EventRecord record = recordBuilder.build();
                listIterator.set(new StoredEvent(eventId, storedContext, record));
            }
        }
        return events;
    }

    @Override
    public Object startWork(FutureCompleter completer) {
        int kind = this.kind;
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        Object payload = this.payload;
        Executor executor = (Executor) this.target;
        AtomicBoolean atomicBoolean;
        Object obj;
        switch (kind) {
            case 5:
                ForegroundTask foregroundTask = (ForegroundTask) payload;
                atomicBoolean = new AtomicBoolean(false);
                FlagListener flagListener = new FlagListener(atomicBoolean, 0);
                AbstractFuture future = completer.future;
                if (future != null) {
                    future.addListener(flagListener, directExecutor);
                }
                executor.execute(new PostRunnable(atomicBoolean, completer, foregroundTask, 8));
                obj = "setForegroundAsync";
                break;
            default:
                Invokable invokable = (Invokable) payload;
                atomicBoolean = new AtomicBoolean(false);
                FlagListener flagListener2 = new FlagListener(atomicBoolean, 1);
                AbstractFuture future2 = completer.future;
                if (future2 != null) {
                    future2.addListener(flagListener2, directExecutor);
                }
                executor.execute(new PostRunnable(atomicBoolean, completer, invokable, 12));
                obj = Unit.INSTANCE;
                break;
        }
        return obj;
    }

    @Override
    public Object collectInfo(ComponentSource source) {
        int kind = this.kind;
        Object payload = this.payload;
        String str = (String) this.target;
        switch (kind) {
            case 0:
                OwnerRef ownerRef = (OwnerRef) payload;
                try {
                    Trace.beginSection(str);
                    return ownerRef.factory.collectInfo(source);
                } finally {
                    Trace.endSection();
                }
            default:
                AssertionHelper assertionHelper = (AssertionHelper) payload;
                Context context = (Context) source.get(Context.class);
                // Stays empty when the value cannot be found: no ApplicationInfo, none of the four
                // device features, or no installer package. An ordinary phone therefore reports ""
                // for kind 3.
                String value = "";
                switch (assertionHelper.kind) {
                    case 1: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    }
                    case 2: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            value = String.valueOf(applicationInfo.minSdkVersion);
                        }
                        break;
                    }
                    case 3:
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        break;
                    default:
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                }
                return new LibraryVersion(str, value);
        }
    }

    @Override
    public void onResult(PendingTask task) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 1:
                ((FirebaseMessagingService) target).a((Intent) payload);
                return;
            default:
                GoogleDeviceLocationProvider.h((BaseDeviceLocationProvider.LocationCancelable) target, (GetLocationCallback) payload, task);
                return;
        }
    }

    @Override
    public void onError(Exception exception) {
        GoogleDeviceLocationProvider.b((PermissionStatus) this.target, (GoogleDeviceLocationProvider) this.payload, exception);
    }

    @Override
    public Object removeEntry(PendingTask task) {
        MultiChoiceDialog multiChoiceDialog = (MultiChoiceDialog) this.payload;
        String str = (String) this.target;
        synchronized (multiChoiceDialog) {
            ((MultiMap) multiChoiceDialog.entries).remove(str);
            return task;
        }
    }

    @Override
    public void run(Expected expected) {
        try {
            int kind = this.kind;
            Object payload = this.payload;
            Object target = this.target;
            switch (kind) {
                case 6: {
                    MainActivity activity = (MainActivity) target;
                    Point point = (Point) payload;
                    int staticFlag = MainActivity.staticFlag;
                    expected.getClass();
                    // A result with no value does nothing for kind 6.
                    if (expected.getValue() != null) {
                        Object value = expected.getValue();
                        value.getClass();
                        Iterator iterator = ((List) value).iterator();
                        // Only the first hit feature counts. Its index property becomes the
                        // selected navigation point.
                        if (iterator.hasNext()) {
                            // A navigation point was tapped: select it
                            NavState.selectedPointIndex = ((QueriedRenderedFeature) iterator.next()).getQueriedFeature().getFeature()
                                    .getNumberProperty("NAV_POINT_INDEX_PROP").intValue();
                            activity.selectNavPoint(point);
                            View view = activity.mapView;
                            if (view == null) {
                                Checks.throwUninitialized("mapView");
                                throw null;
                            }
                            view.setOnTouchListener(activity.mapTouchListener);
                        } else {
                            Navigation navigation = NavState.navigation;
                            LinkedHashMap databases = DatabaseRegistry.databases;
                            SpatialDatabase spatialDatabase = DatabaseRegistry.spatialDatabase();
                            PointGeometry tapGeometry = GeoUtils.shapeFactory.createPoint(GeoUtils.toCoordinate(point));
                            // The altitude of the nearest point carries the index of its route segment
                            Point nearest = Point.fromLngLat(0.0, 0.0, -1.0);
                            int count = NavState.pointCount();
                            double bestDistance = Double.MAX_VALUE;
                            // Segment index joins points index-1 and index, so numbering starts at
                            // 1. For example, three points give segments 1 and 2.
                            for (int index = 1; index < count; index++) {
                                ShapeFactory factory = GeoUtils.shapeFactory;
                                Point start = NavState.pointAt(index - 1).toGeojsonPoint();
                                Point end = NavState.pointAt(index).toGeojsonPoint();
                                start.getClass();
                                end.getClass();
                                ShapeFactory segmentFactory = GeoUtils.shapeFactory;
                                Iterable iterable = GeoUtils.interpolate(start, end);
                                ArrayList<GeoPoint> coordinates = new ArrayList<>(CollectionUtils.sizeOrDefault(iterable));
                                for (Point segmentPoint : (Iterable<Point>) iterable) {
                                    coordinates.add(new GeoPoint(segmentPoint.longitude(), segmentPoint.latitude()));
                                }
                                LineGeometry line = segmentFactory.createLineString(coordinates.toArray(new GeoPoint[0]));
                                WktWriter writer = GeoUtils.wktWriter;
                                String lineWkt = writer.write(line);
                                lineWkt.getClass();
                                String pointWkt = writer.write(tapGeometry);
                                pointWkt.getClass();
                                String closest;
                                lookup:
                                {
                                    if (spatialDatabase.isOpen()) {
                                        org.spatialite.database.SQLiteDatabase database = spatialDatabase.database;
                                        if (database == null) {
                                            Checks.throwUninitialized("database");
                                            throw null;
                                        }
                                        // Both geometries use SRID 4326 with longitude first.
                                        // ClosestPoint gives the point on the segment nearest the
                                        // tap.
                                        Cursor cursor = database.rawQuery("SELECT AsText(ClosestPoint(GeomFromText(?, 4326), GeomFromText(?, 4326)))",
                                                new String[]{lineWkt, pointWkt});
                                        noRow:
                                        {
                                            try {
                                                if (!cursor.moveToNext()) {
                                                    break noRow;
                                                }
                                                closest = cursor.getString(0);
                                            } catch (Throwable error) {
                                                try {
                                                    throw error;
                                                } finally {
                                                    // On the error path, the cursor is closed while the
                                                    // original throwable is kept. The normal paths close
                                                    // it explicitly.
                                                    IoUtils.closeFinally(cursor, error);
                                                }
                                            }
                                            cursor.close();
                                            break lookup;
                                        }
                                        cursor.close();
                                    }
                                    closest = null;
                                }
                                closest.getClass();
                                GeoPoint closestCoordinate = GeoUtils.readWkt(closest).getCoordinate();
                                closestCoordinate.getClass();
                                Point closestPoint = GeoUtils.toPoint(closestCoordinate);
                                GeoPoint tapCoordinate = tapGeometry.getCoordinate();
                                tapCoordinate.getClass();
                                double distance = GeoUtils.distance(GeoUtils.toPoint(tapCoordinate), closestPoint);
                                // Strict less-than, so on equal distances the earlier segment
                                // wins.
                                if (distance < bestDistance) {
                                    nearest = Point.fromLngLat(closestPoint.longitude(), closestPoint.latitude(), index);
                                    bestDistance = distance;
                                }
                            }
                            nearest.getClass();
                            MapView mapView = activity.mapView;
                            if (mapView == null) {
                                Checks.throwUninitialized("mapView");
                                throw null;
                            }
                            ScreenCoordinate tapPixel = mapView.getMapboxMap().pixelForCoordinate(point);
                            MapView mapView1 = activity.mapView;
                            if (mapView1 == null) {
                                Checks.throwUninitialized("mapView");
                                throw null;
                            }
                            ScreenCoordinate nearestPixel = mapView1.getMapboxMap().pixelForCoordinate(nearest);
                            // A 35 dp tolerance in screen pixels. At density 2.0 this is 70 px.
                            // Measuring on screen keeps the tolerance the same at every zoom
                            // level.
                            float threshold = 35.0F * Dimens.density;
                            // Close enough to the route on screen: offer the point on the route, else the tapped one
                            if (Math.hypot(tapPixel.getX() - nearestPixel.getX(),
                                    tapPixel.getY() - nearestPixel.getY()) < threshold) {
                                DialogHelper.showPointDialog(activity, new PointLabel(nearest, 0), new ActivityAction(activity, 0), true);
                            } else {
                                DialogHelper.showPointDialog(activity, new PointLabel(point, 1), new PointAction(activity, point, 0), true);
                            }
                        }
                    }
                    return;
                }
                default: {
                    // Features from the sigmet and graphical notam sources are parsed from their
                    // GeoJSON properties. Features from other sources are ignored.
                    TappedAreaDialog dialog = (TappedAreaDialog) target;
                    // The list is appended to and never cleared here, so earlier entries stay.
                    ArrayList tappedAreas = dialog.tappedAreas;
                    FragmentActivity activity = (MainActivity) payload;
                    expected.getClass();
                    if (expected.getValue() != null) {
                        Object value = expected.getValue();
                        value.getClass();
                        for (QueriedRenderedFeature feature : (List<QueriedRenderedFeature>) value) {
                            String source = feature.getQueriedFeature().getSource();
                            switch (source) {
                                case "dynamic_sigmet": {
                                    Sigmet sigmet = new Gson()
                                            .fromJson(feature.getQueriedFeature().getFeature().properties(), Sigmet.class);
                                    sigmet.getClass();
                                    tappedAreas.add(TappedArea.Companion.fromSigmet(sigmet));
                                    break;
                                }
                                case "dynamic_graphical_notam": {
                                    Notam notam = new Gson()
                                            .fromJson(feature.getQueriedFeature().getFeature().properties(), Notam.class);
                                    notam.getClass();
                                    tappedAreas.add(TappedArea.Companion.fromNotam(notam, activity));
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    // Shown even when no feature matched or the result had no value.
                    dialog.showDialog(activity.fragmentManager(), "TappedAreaDialog");
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Throws any Throwable without declaring it, because the type parameter is erased. It never
     * returns; the throw at the call site only satisfies the compiler.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
