package unnamed;

import static org.junit.Assert.assertEquals;

import androidx.room.util.DBUtil;

import com.google.gson.JsonObject;

import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.util.List;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A trace recorded through TraceRegistry and closed is synchronised (A12): the server holds
 * it with its points, each once, and the device's row gets the server's id.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTracesTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    @After
    public void cancelTimers() {
        ServerSession.cancelTimers();
    }

    private static TracePoint point(double lat, double lon, long time) {
        TracePoint point = new TracePoint();
        point.setLat(lat);
        point.setLon(lon);
        point.setAlt(1500);
        point.setSpeed(95);
        point.setTimestamp(time);
        // as MainService makes it, for the trace being recorded
        point.setLocalTraceId(TraceRegistry.currentTrace.getLocalId());
        return point;
    }

    static int storedPoints(Trace trace) {
        NavigationHolder dao = LoaderType.TYPE_7.getDatabase().tracePointDao();
        return ((List<?>) DBUtil.performBlocking(dao.database, true, false, new WorkDatabaseQuery(trace.getLocalId(), 17))).size();
    }

    @Test
    public void closedTraceReachesTheServerWithItsPoints() throws Exception {
        ServerSession.login();
        ServerSession.openRegionData(ServerSession.data);
        // a trace other tests of this run began is not this flight's
        TraceRegistry.currentTrace.getTracePoints().clear();
        TraceRegistry.addPoint(point(49.096, 2.041, 1_700_000_000_000L));
        TraceRegistry.addPoint(point(48.970, 2.440, 1_700_000_600_000L));
        Trace trace = TraceRegistry.currentTrace;
        TraceRegistry.closeTrace();
        // the points are stored as they come, each with its ground elevation
        ServerSession.idleUntil(() -> storedPoints(trace) == 2);
        // the closing asks for a sync in 15 s; the test runs it at once, as a pushed request does
        SynchronizationManager.requestTracesSynchronization(true, trace);
        ServerSession.idleUntil(() -> PrefsHelper.prefs.getLong("LAST_TRACES_SYNCH_TIMESTAMP", 0L) != 0L
                && SynchronizationManager.tracesStatus == SyncStatus.NONE);

        JsonObject stored = ServerSession.stored("traces.json").getAsJsonObject("traces").getAsJsonObject(trace.getLocalId());
        assertEquals(2, stored.getAsJsonArray("tracePoints").size());
        Aggregator dao = LoaderType.TYPE_7.getDatabase().traceDao();
        List<Trace> synced = (List<Trace>) DBUtil.performBlocking(dao.database, true, false, new DaoDispatcher(17));
        assertEquals(1, synced.size());
        assertEquals(stored.get("id").getAsString(), synced.get(0).getId());
    }
}
