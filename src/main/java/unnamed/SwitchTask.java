package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.view.View;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.Trace3d;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

// Runs one of several small tasks, chosen by taskId, on the captured argument.
public final class SwitchTask implements Invokable {
    public final int taskId;
    public final Object argument;

    public SwitchTask(int taskId, Object argument) {
        this.taskId = taskId;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            // hasCycle is declared outside the switch and is read only by case 23.
            boolean hasCycle = false;
            switch (this.taskId) {
                case 0:
                    AccountFragment accountFragment = (AccountFragment) argument;
                    // restartTimer runs on both paths, so the update timer resumes even when
                    // cancelling or updating fails.
                    try {
                        accountFragment.refreshTimer.cancel();
                        DataManager.timer.cancel();
                        DataManager.updateSources(true);
                        DataManager.restartTimer();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DataManager.restartTimer();
                    }
                    return unit;
                case 1:
                    AircraftFormActivity aircraftFormActivity = (AircraftFormActivity) argument;
                    AircraftManager.updateOrders(aircraftFormActivity.aircraft, true);
                    // The aircraft is reloaded and the route recalculated only when sq0.h holds
                    // for the edited aircraft's id and the navigation's aircraft id.
                    if (sq0.h(aircraftFormActivity.aircraft.getLocalId(), NavManager.getAircraft().getLocalId())) {
                        String localId = aircraftFormActivity.aircraft.getLocalId();
                        Objects.requireNonNull(localId);
                        NavManager.loadAircraft(localId);
                        NavManager.recalculate();
                    }
                    return unit;
                case 2:
                    ((FragmentActivity) argument).reportFullyDrawn();
                    return null;
                case 3:
                    // ":memory:" is SQLite's name for a database kept in memory and never written
                    // to a file.
                    return ((CallbackForwarder) argument).create(":memory:");
                case 4:
                    LazyDatabaseHelper lazyDatabaseHelper = (LazyDatabaseHelper) argument;
                    String databaseName = lazyDatabaseHelper.databaseName;
                    SQLiteOpenHelper helper;
                    // With no database name, or with the foreignKeys flag false, the name is
                    // passed as given. Otherwise the file lives in the no-backup directory, which
                    // Android leaves out of backups.
                    if (databaseName == null || !lazyDatabaseHelper.foreignKeys) {
                        Context context = lazyDatabaseHelper.context;
                        String name = lazyDatabaseHelper.databaseName;
                        qr1 serializeCallback = new qr1(23);
                        helper = new AppSqliteHelper(context, name, serializeCallback, lazyDatabaseHelper.callback, lazyDatabaseHelper.readOnly);
                    } else {
                        Context context = lazyDatabaseHelper.context;
                        context.getClass();
                        File file = new File(Objects.requireNonNull(context.getNoBackupFilesDir()), databaseName);
                        Context helperContext = lazyDatabaseHelper.context;
                        String absolutePath = file.getAbsolutePath();
                        qr1 serializeCallback = new qr1(23);
                        helper = new AppSqliteHelper(helperContext, absolutePath, serializeCallback, lazyDatabaseHelper.callback, lazyDatabaseHelper.readOnly);
                    }
                    // Write-ahead logging is set on the helper before it is returned, so it is in
                    // place before the first open.
                    helper.setWriteAheadLoggingEnabled(lazyDatabaseHelper.writeAheadLoggingEnabled);
                    return helper;
                case 5:
                    Connection connection = (Connection) argument;
                    connection.getClass();
                    try {
                        // If the frame cannot be written, the connection is closed with
                        // PROTOCOL_ERROR as both error codes and the IOException as cause.
                        connection.writer.writeFrame(2, 0, false);
                    } catch (IOException e) {
                        ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                        connection.close(errorCode, errorCode, e);
                    }
                    return unit;
                case 6:
                    Database database = ((ConnectionChecker) argument).database;
                    // TRUE when the database is closed or read-only, FALSE only when it is open
                    // and writable.
                    if (!database.isOpen() || database.isReadOnly()) {
                        return Boolean.TRUE;
                    }
                    return Boolean.FALSE;
                case 7:
                    View view = ((LogFragment) argument).tagView;
                    // Each getClass() call serves as a null check and throws NullPointerException
                    // on null. The tag must be an Integer, or the cast throws.
                    view.getClass();
                    Object tag = view.getTag();
                    tag.getClass();
                    int intValue = ((Integer) tag).intValue();
                    NavManager.removePoint(intValue);
                    return unit;
                case 8:
                    Navigation navigation = (Navigation) argument;
                    NavManager.loadNavigation(navigation);
                    return unit;
                case 9:
                    NavigationFragment navigationFragment = (NavigationFragment) argument;
                    return sq0.M(DefaultDispatchers.withContext(IoDispatchers.INSTANCE), null, null, new SuspendTaskRunner(navigationFragment, null, 6), 3);
                case 10: {
                    ArrayList keptSources = (ArrayList) argument;
                    ArrayList traces = TraceRegistry.recordedTraces;
                    int size = traces.size();
                    for (int i = 0; i < size; i++) {
                        Trace trace = (Trace) traces.get(i);
                        // Traces whose underline source key is in keptSources are left as they
                        // are. Only the others get their 3D geometry rebuilt from stored points.
                        if (!keptSources.contains("dynamic_recordedtrace_underline" + trace.getLocalId())) {
                            SpatialDataStore spatialDataStore = ky.getSpatialDataStore();
                            TracePointDao tracePointDao = LoaderType.TYPE_7.getDatabase().tracePointDao();
                            String traceId = trace.getLocalId();
                            List tracePoints = (List) QueryRunner.perform(tracePointDao.database, true, false, new DaoQuery(traceId, 17));
                            ArrayList<Feature> features = new ArrayList<>();
                            ArrayList<Point> points = new ArrayList<>();
                            ArrayList<GeoPoint> segment = new ArrayList<>();
                            // At least one stored point is needed here. With exactly one, the loop
                            // does not run, so the line and feature list are empty and both maxima
                            // stay 0.
                            TracePoint first = (TracePoint) tracePoints.get(0);
                            segment.add(new GeoPoint(first.getLon(), first.getLat()));
                            double alt = first.getAlt();
                            double height = first.getAlt() - first.getEle();
                            int pointCount = tracePoints.size();
                            int maxAltitude = 0;
                            int maxHeight = 0;
                            for (int index = 1; index < pointCount; index++) {
                                TracePoint previous = (TracePoint) tracePoints.get(index - 1);
                                TracePoint current = (TracePoint) tracePoints.get(index);
                                segment.add(new GeoPoint(current.getLon(), current.getLat()));
                                // The first point is added only on the first step, so points holds
                                // every trace point once, in order.
                                if (index == 1) {
                                    Point fromLngLat = Point.fromLngLat(previous.getLon(), previous.getLat());
                                    fromLngLat.getClass();
                                    points.add(fromLngLat);
                                }
                                Point fromLngLat2 = Point.fromLngLat(current.getLon(), current.getLat());
                                fromLngLat2.getClass();
                                points.add(fromLngLat2);
                                // A new 3D segment starts when altitude or height above ground drifts by more than 25.
                                if (Math.abs(current.getAlt() - alt) > 25.0d || Math.abs((current.getAlt() - current.getEle()) - height) > 25.0d || index == tracePoints.size() - 1) {
                                    LineGeometry geometry = vj0.wgs84Crs.toGeometry((GeoPoint[]) segment.toArray(new GeoPoint[0]));
                                    String write = vj0.geometryOptions.write(geometry);
                                    write.getClass();
                                    String bufferGeometry = spatialDataStore.bufferGeometry(write, 2, 30.0d);
                                    bufferGeometry.getClass();
                                    AreaGeometry parseWkt = vj0.parseWkt(bufferGeometry);
                                    alt = current.getAlt();
                                    height = current.getAlt() - current.getEle();
                                    // The next segment restarts at the closing point, so
                                    // neighbouring buffered polygons share that vertex and leave
                                    // no gap.
                                    segment.clear();
                                    segment.add(new GeoPoint(current.getLon(), current.getLat()));
                                    // Values are truncated to int and raised to at least 10. A
                                    // height of -5 becomes 10, and an altitude of 1030.7 becomes
                                    // 1030. Each maximum is taken over the closing points only.
                                    int max = Math.max((int) (current.getAlt() - current.getEle()), 10);
                                    maxHeight = Math.max(maxHeight, max);
                                    int max2 = Math.max((int) current.getAlt(), 10);
                                    maxAltitude = Math.max(maxAltitude, max2);
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("height", Integer.valueOf(max));
                                    jsonObject.addProperty("altitude", Integer.valueOf(max2));
                                    Feature fromGeometry = Feature.fromGeometry(vj0.geometryToPolygon(parseWkt), jsonObject);
                                    fromGeometry.getClass();
                                    features.add(fromGeometry);
                                }
                            }
                            Trace3d trace3d = trace.getTrace3d();
                            LineString fromLngLats = LineString.fromLngLats(points);
                            fromLngLats.getClass();
                            trace3d.setLineString(fromLngLats);
                            Trace3d trace3d2 = trace.getTrace3d();
                            FeatureCollection fromFeatures = FeatureCollection.fromFeatures(features);
                            fromFeatures.getClass();
                            trace3d2.setFeatureCollection(fromFeatures);
                            trace.getTrace3d().setMaxHeight(maxHeight);
                            trace.getTrace3d().setMaxAltitude(maxAltitude);
                        }
                    }
                    return unit;
                }
                case 11:
                    NavigationPoint navigationPoint = (NavigationPoint) argument;
                    // indexOf gives -1 when the point is not in the current navigation, and that
                    // value is passed on as is.
                    NavManager.removePoint(NavManager.getNavigation().getNavigationPoints().indexOf(navigationPoint));
                    return unit;
                case 12:
                    NavigationPoint selectedPoint = (NavigationPoint) argument;
                    NavManager.removePoint(NavManager.getNavigation().getNavigationPoints().indexOf(selectedPoint));
                    return unit;
                case 13:
                    DispatchEntry dispatchEntry = (DispatchEntry) argument;
                    return dispatchEntry.dispatcher.dispatch(dispatchEntry.item);
                case 14:
                    Redactor.close((CloseableSource) argument);
                    return unit;
                case 15:
                    Redactor.close((Closeable) ((ResourceHolder) argument).resource);
                    return unit;
                case 16:
                    an1 request = ((PendingGeocode) argument).request;
                    request.getClass();
                    request.cancel();
                    return unit;
                case 17: {
                    ClassPathScanner classPathScanner = (ClassPathScanner) argument;
                    ClassLoader classLoader = classPathScanner.classLoader;
                    ClassLoaderSource classLoaderSource = classPathScanner.source;
                    // Only URLs with the "file" protocol become directory roots; others are
                    // skipped. toURI can throw URISyntaxException, which reaches the caller
                    // through sneakyThrow.
                    Enumeration<URL> resources = classLoader.getResources("");
                    resources.getClass();
                    ArrayList list = Collections.list(resources);
                    list.getClass();
                    ArrayList directoryRoots = new ArrayList();
                    Iterator urls = list.iterator();
                    while (urls.hasNext()) {
                        URL url = (URL) urls.next();
                        url.getClass();
                        MapSurface directoryRoot = null;
                        if (sq0.h(url.getProtocol(), "file")) {
                            directoryRoot = new MapSurface(classLoaderSource, x50.fromFile(new File(url.toURI())));
                        }
                        if (directoryRoot != null) {
                            directoryRoots.add(directoryRoot);
                        }
                    }
                    Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                    resources2.getClass();
                    ArrayList list2 = Collections.list(resources2);
                    list2.getClass();
                    ArrayList jarRoots = new ArrayList();
                    Iterator manifestUrls = list2.iterator();
                    while (manifestUrls.hasNext()) {
                        URL manifestUrl = (URL) manifestUrls.next();
                        manifestUrl.getClass();
                        String urlText = manifestUrl.toString();
                        urlText.getClass();
                        MapSurface jarRoot = null;
                        // A manifest URL such as "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" yields
                        // "file:/a/b.jar" through substring(4, separator). The 4 drops "jar:" and
                        // the separator is the "!". No root is added when there is no "!".
                        if (i12.p0(urlText, "jar:file:", false)) {
                            int separator = a12.z0(urlText, 6, "!");
                            if (separator != -1) {
                                FilePath jarPath = x50.fromFile(new File(URI.create(urlText.substring(4, separator))));
                                ZipFileHandle handle = classLoaderSource.openReadOnly(jarPath);
                                JarClasspathEntry jarClasspathEntry;
                                // Locates the end of central directory record and indexes the jar's entries.
                                try {
                                    long fileSize = handle.size();
                                    // A zip's end-of-central-directory record is 22 bytes
                                    // (4+2+2+2+2+4+4+2, matching the reads below), so files
                                    // shorter than 22 bytes are rejected before any read. The scan
                                    // starts at the last position where a whole record fits.
                                    long scanOffset = fileSize - 22L;
                                    if (scanOffset < 0L) {
                                        throw new IOException("not a zip: size=" + handle.size());
                                    }
                                    // The record ends in a comment of up to 0xffff bytes, so the
                                    // signature can sit at most 22 + 65535 = 65558 bytes before
                                    // the end. For a 100-byte file the scan runs from offset 78
                                    // back to 0, one byte per step.
                                    long stopOffset = Math.max(fileSize - 65558L, 0L);
                                    EndOfCentralDirectory directory = null;
                                    int commentLength = 0;
                                    do {
                                        ByteReader eocdReader = new ByteReader(handle.source(scanOffset));
                                        try {
                                            if (eocdReader.readIntLe() == 101010256) {
                                                int diskNumber = eocdReader.readShortLe() & 0xffff;
                                                int centralDirectoryDisk = eocdReader.readShortLe() & 0xffff;
                                                long diskEntryCount = eocdReader.readShortLe() & 0xffff;
                                                long totalEntryCount = eocdReader.readShortLe() & 0xffff;
                                                // Multi-disk archives are refused. The record must
                                                // be on disk 0 and hold every entry.
                                                if (diskEntryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                // This skips the 4-byte central directory size,
                                                // which is not needed; the offset that follows is
                                                // read as unsigned.
                                                eocdReader.skip(4L);
                                                long centralDirectoryOffset = eocdReader.readIntLe() & 0xffffffffL;
                                                commentLength = eocdReader.readShortLe() & 0xffff;
                                                directory = new EndOfCentralDirectory(diskEntryCount, centralDirectoryOffset, commentLength);
                                                // The comment length is kept because the zip64
                                                // branch below reuses it.
                                                eocdReader.consume(commentLength);
                                            }
                                        } finally {
                                            eocdReader.close();
                                        }
                                        if (directory != null) {
                                            break;
                                        }
                                        scanOffset += -1L;
                                    } while (scanOffset >= stopOffset);
                                    if (directory == null) {
                                        throw new IOException("not a zip: end of central directory signature not found");
                                    }
                                    // A zip64 locator, if present, replaces the record found above.
                                    long locatorOffset = scanOffset - 20L;
                                    if (locatorOffset > 0L) {
                                        ByteReader locatorReader = new ByteReader(handle.source(locatorOffset));
                                        Throwable locatorFailure = null;
                                        try {
                                            if (locatorReader.readIntLe() == 117853008) {
                                                int recordDisk = locatorReader.readIntLe();
                                                long recordOffset = locatorReader.readLongLe();
                                                // The locator must report exactly one disk, with the
                                                // zip64 record on disk 0; otherwise the archive
                                                // counts as spanned.
                                                if (locatorReader.readIntLe() != 1 || recordDisk != 0) {
                                                    throw new IOException("unsupported zip: spanned");
                                                }
                                                ByteReader recordReader = new ByteReader(handle.source(recordOffset));
                                                Throwable recordFailure = null;
                                                try {
                                                    int signature = recordReader.readIntLe();
                                                    if (signature != 101075792) {
                                                        throw new IOException("bad zip: expected " + ZipFormat.toHexString(101075792) + " but was " + ZipFormat.toHexString(signature));
                                                    }
                                                    recordReader.skip(12L);
                                                    int diskNumber = recordReader.readIntLe();
                                                    int centralDirectoryDisk = recordReader.readIntLe();
                                                    long diskEntryCount = recordReader.readLongLe();
                                                    if (diskEntryCount != recordReader.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    recordReader.skip(8L);
                                                    long centralDirectoryOffset = recordReader.readLongLe();
                                                    // The zip64 record supplies 64-bit entry count and
                                                    // directory offset, and the comment length carries
                                                    // over from the 32-bit record.
                                                    directory = new EndOfCentralDirectory(diskEntryCount, centralDirectoryOffset, commentLength);
                                                } catch (Throwable readError) {
                                                    recordFailure = readError;
                                                }
                                                try {
                                                    recordReader.close();
                                                } catch (Throwable closeError) {
                                                    if (recordFailure == null) {
                                                        recordFailure = closeError;
                                                    } else {
                                                        DefaultDispatchers.addSuppressed(recordFailure, closeError);
                                                    }
                                                }
                                                if (recordFailure != null) {
                                                    throw recordFailure;
                                                }
                                            }
                                        } catch (Throwable readError) {
                                            locatorFailure = readError;
                                        }
                                        try {
                                            locatorReader.close();
                                        } catch (Throwable closeError) {
                                            if (locatorFailure == null) {
                                                locatorFailure = closeError;
                                            } else {
                                                DefaultDispatchers.addSuppressed(locatorFailure, closeError);
                                            }
                                        }
                                        if (locatorFailure != null) {
                                            throw locatorFailure;
                                        }
                                    }
                                    ArrayList entries = new ArrayList();
                                    ByteReader entryReader = new ByteReader(handle.source(directory.centralDirectoryOffset));
                                    Throwable entryFailure = null;
                                    try {
                                        long entryCount = directory.entryCount;
                                        for (long entryIndex = 0L; entryIndex < entryCount; entryIndex += 1L) {
                                            ZipEntryRecord entry = ZipFormat.readEntry(entryReader);
                                            // An entry whose local header would start at or after
                                            // the central directory is rejected. This makes the
                                            // whole archive fail rather than indexing that entry.
                                            if (entry.offset >= directory.centralDirectoryOffset) {
                                                throw new IOException("bad zip: local file header offset >= central directory offset");
                                            }
                                            // Only entries accepted by ResourcePaths.keepPath are
                                            // indexed; others are read and dropped.
                                            if (ResourcePaths.keepPath(entry.path)) {
                                                entries.add(entry);
                                            }
                                        }
                                    } catch (Throwable readError) {
                                        entryFailure = readError;
                                    }
                                    try {
                                        entryReader.close();
                                    } catch (Throwable closeError) {
                                        if (entryFailure == null) {
                                            entryFailure = closeError;
                                        } else {
                                            DefaultDispatchers.addSuppressed(entryFailure, closeError);
                                        }
                                    }
                                    if (entryFailure != null) {
                                        throw entryFailure;
                                    }
                                    LinkedHashMap entriesByPath = ZipFormat.buildIndex(entries);
                                    jarClasspathEntry = new JarClasspathEntry(jarPath, classLoaderSource, entriesByPath);
                                } catch (Throwable failure) {
                                    // On any failure the handle is closed before rethrowing, and a
                                    // close error is attached as suppressed so the original cause
                                    // is kept.
                                    if (handle != null) {
                                        try {
                                            handle.close();
                                        } catch (Throwable closeFailure) {
                                            DefaultDispatchers.addSuppressed(failure, closeFailure);
                                        }
                                    }
                                    throw failure;
                                }
                                // The handle is closed once the index is built, so
                                // jarClasspathEntry holds the index, jarPath and
                                // classLoaderSource, not this handle.
                                try {
                                    handle.close();
                                } catch (Throwable ignored) {
                                    // Closing errors after a successful read are ignored.
                                }
                                FilePath root = ClassPathScanner.ROOT;
                                jarRoot = new MapSurface(jarClasspathEntry, root);
                            }
                        }
                        if (jarRoot != null) {
                            jarRoots.add(jarRoot);
                        }
                    }
                    return bp.g1(directoryRoots, jarRoots);
                }
                case 18:
                    return ((Callable) argument).call();
                case 19:
                    ((Runnable) argument).run();
                    return unit;
                case 20:
                    StoreOwner storeOwner = (StoreOwner) argument;
                    nt1 creationExtras = new nt1();
                    // Owners that are a SourceProvider supply their own source; all others use
                    // StoreDefaults.INSTANCE.
                    CreationSource defaults = storeOwner instanceof SourceProvider ? ((SourceProvider) storeOwner).getSource() : StoreDefaults.INSTANCE;
                    defaults.getClass();
                    StateStore store = storeOwner.getStore();
                    store.getClass();
                    // A fixed key makes every call for this owner request the same entry from the
                    // provider.
                    return (SavedStateHandlesVm) new ProviderImpl(store, creationExtras, defaults).get(KClassHelper.of(SavedStateHandlesVm.class), "androidx.lifecycle.internal.SavedStateHandlesVM");
                case 21:
                    LifecycleOwner lifecycleOwner = (SavedStateOwner) argument;
                    lifecycleOwner.getLifecycle().addObserver(new OwnerObserver(0, lifecycleOwner));
                    return unit;
                case 22:
                    return (Holder) argument;
                case 23:
                    pi2 workContinuation = (pi2) argument;
                    String continuationTag = ContinuationUtils.TAG;
                    WorkManagerImpl workManagerImpl = workContinuation.manager;
                    HashSet ids = new HashSet();
                    ids.addAll(workContinuation.ids);
                    HashSet allPrerequisites = pi2.allPrerequisites(workContinuation);
                    Iterator idIterator = ids.iterator();
                    while (true) {
                        if (!idIterator.hasNext()) {
                            ids.removeAll(workContinuation.ids);
                            break;
                        }
                        // Any id of this continuation that also appears among its prerequisites
                        // counts as a cycle. The exception is thrown before the transaction opens,
                        // so nothing is written.
                        if (allPrerequisites.contains((String) idIterator.next())) {
                            hasCycle = true;
                            break;
                        }
                    }
                    if (hasCycle) {
                        throw new IllegalStateException("WorkContinuation has cycles (" + workContinuation + ")");
                    }
                    WorkDatabase workDatabase = workManagerImpl.database;
                    SchedulerConfig schedulerConfig = workManagerImpl.config;
                    // checkLimits and processContinuation run in one transaction. If either
                    // throws, endTransaction runs without setTransactionSuccessful and their
                    // writes are rolled back.
                    workDatabase.beginTransaction();
                    boolean needsScheduling;
                    try {
                        mn2.checkLimits(workDatabase, schedulerConfig, workContinuation);
                        needsScheduling = ContinuationUtils.processContinuation(workContinuation);
                        workDatabase.setTransactionSuccessful();
                    } finally {
                        workDatabase.endTransaction();
                    }
                    // Schedulers run only after the transaction ends, and only when
                    // processContinuation asked for it.
                    if (needsScheduling) {
                        SchedulerCleanup.schedule(workManagerImpl.config, workManagerImpl.database, workManagerImpl.schedulers);
                    }
                    return unit;
                case 24:
                    WorkManagerImpl workManager = (WorkManagerImpl) argument;
                    WorkDatabase workManagerDatabase = workManager.database;
                    Context appContext = workManager.context;
                    String jobTag = JobSchedulerHelper.TAG;
                    // On API 34 and above every job of the app's JobScheduler namespace is
                    // cancelled first. The listed pending jobs are then cancelled one by one on
                    // every version.
                    if (Build.VERSION.SDK_INT >= 34) {
                        JobSchedulerApi.forContext(appContext).cancelAll();
                    }
                    JobScheduler jobScheduler = (JobScheduler) appContext.getSystemService("jobscheduler");
                    ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(appContext, jobScheduler);
                    if (pendingJobs != null && !pendingJobs.isEmpty()) {
                        Iterator jobIterator = pendingJobs.iterator();
                        while (jobIterator.hasNext()) {
                            JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) jobIterator.next()).getId());
                        }
                    }
                    ((Number) QueryRunner.perform(workManagerDatabase.w().a, false, true, new WorkSpecQuery(4))).intValue();
                    // Rescheduling comes last, after all jobs were cancelled and the query ran.
                    SchedulerCleanup.schedule(workManager.config, workManager.database, workManager.schedulers);
                    return unit;
                default:
                    return ((Worker) argument).c();
            }
        } catch (Throwable thrown) {
            // Checked exceptions from any case, such as IOException or those thrown by
            // Callable.call, propagate unchanged, without a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
