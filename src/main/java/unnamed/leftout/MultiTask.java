// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.MultiTask that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- MultiTask.java, first commit lines 3-5
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

    // ---- MultiTask.java, first commit lines 7-8
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

    // ---- MultiTask.java, first commit lines 10-12

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;

    // ---- MultiTask.java, first commit lines 15-18
import com.mapbox.common.location.BaseDeviceLocationProvider;
import com.mapbox.common.location.GetLocationCallback;
import com.mapbox.common.location.GoogleDeviceLocationProvider;
import com.mapbox.common.location.PermissionStatus;

    // ---- MultiTask.java, first commit lines 32-33
import java.util.HashMap;
import java.util.HashSet;

    // ---- MultiTask.java, first commit lines 53-62
    /**
     * Always uses kind 8. payload is the dialog whose entries removeEntry edits, and target is the
     * key it removes.
     */
    public MultiTask(MultiChoiceDialog payload, String target) {
        this.kind = 8;
        this.payload = payload;
        this.target = target;
    }


    // ---- MultiTask.java, first commit lines 69-301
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

