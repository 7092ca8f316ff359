package unnamed;

import androidx.room.util.DBUtil;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import android.util.Log;

import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight trace being recorded and the traces shown on the map. MainService.processLocation
 * adds the points; the Trace row is written when its first point comes and updated when it is
 * closed, each point is stored (with its ground elevation) by TaskContinuation kind 5. current and
 * currentTrace name the same trace; traces, recordedTraces, displayedTraces and entries the same
 * list of traces shown on the map.
 */
public abstract class TraceRegistry {
    public static volatile Trace currentTrace = new Trace();
    public static volatile Trace current = currentTrace;
    /** Timestamp of the last point added to the current trace. */
    public static volatile long lastUpdate;
    public static final ArrayList<Trace> traces = new ArrayList<>();
    public static final ArrayList<Trace> recordedTraces = traces;
    public static final ArrayList<Trace> displayedTraces = traces;
    public static final ArrayList<Trace> entries = traces;

    public static synchronized void addPoint(TracePoint point) {
        Trace trace = currentTrace;
        List<TracePoint> points = trace.getTracePoints();
        trace.setEndTime(point.getTimestamp());
        if (points.isEmpty()) {
            trace.setStartTime(point.getTimestamp());
            Log.d("TraceRegistry", "New trace " + trace.getLocalId());
            saveTrace(trace, 0);
        }
        points.add(point);
        lastUpdate = point.getTimestamp();
        CoroutineLauncher.launch(MathUtil.createScope(IoDispatchers.DISPATCHER), null, null, new TaskContinuation(point, null, 5), 3);
    }

    /**
     * Ends the current trace: its row gets the end time and it is handed to the trace
     * synchronization; the next point starts a new trace.
     */
    public static synchronized void closeTrace() {
        Trace trace = currentTrace;
        currentTrace = new Trace();
        current = currentTrace;
        if (!trace.getTracePoints().isEmpty()) {
            Log.d("TraceRegistry", "Close trace " + trace.getLocalId());
            saveTrace(trace, 1);
            // the sync adds the stored points to the trace it is handed
            trace.getTracePoints().clear();
            SynchronizationManager.requestTracesSynchronization(false, trace);
        }
    }

    /** On quitting: the current trace is closed and the traces kept in memory are dropped. */
    public static synchronized void clear() {
        closeTrace();
        traces.clear();
    }

    /** Closes the current trace on the user's request. */
    public static void reset() {
        closeTrace();
    }

    /** kind 0 inserts the Trace row, 1 updates it. */
    public static void saveTrace(Trace trace, int kind) {
        Aggregator traceAggregator = LoaderType.TYPE_7.getDatabase().traceDao();
        DBUtil.performBlocking(traceAggregator.database, false, true, new TraceSyncAction(traceAggregator, trace, kind));
    }

    /**
     * Stores a trace the server sent and this device lacks: its row, then its points (already
     * linked to it by TraceTypeAdapter) in one transaction.
     */
    public static void insertTrace(Trace trace) {
        saveTrace(trace, 0);
        NavigationHolder tracePointDao = LoaderType.TYPE_7.getDatabase().tracePointDao();
        DBUtil.performBlocking(tracePointDao.database, false, true, new DispatchLambda(tracePointDao, 14, trace.getTracePoints()));
    }

    /** The name of an exported trace file, without extension: its start (UTC) and its route. */
    public static String fileName(Trace trace) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(trace.getStartTime())) + "_" + trace.getDeparture() + "-" + trace.getArrival();
    }
}
