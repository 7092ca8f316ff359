/*
 * Coordinates three separate server synchronizations: aircraft with their navigations, user
 * waypoints, and traces. Each has its own status, retry counter and Timer held in static fields. A
 * request method either starts its sync at once when forced or schedules it after a doubling
 * back-off capped at two minutes. A synchronize method resets the retry count and declines to run
 * while its status is not NONE, while offline, or for immediate calls within 15 seconds of the
 * stored timestamp; otherwise it launches a coroutine on the IO dispatcher. The process methods
 * compare the request that was sent with the server response, apply inserts, updates and deletions
 * locally, and bump a version in the shared state flow.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.room.util.DBUtil;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.api.ApiSyncRequest;
import fr.alvatix.sdvfrnext.api.ApiSyncResponse;
import fr.alvatix.sdvfrnext.api.ApiSyncTracesRequest;
import fr.alvatix.sdvfrnext.api.ApiSyncTracesResponse;
import fr.alvatix.sdvfrnext.api.ApiSyncUserWaypointsRequest;
import fr.alvatix.sdvfrnext.api.ApiSyncUserWaypointsResponse;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftStation;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationStation;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SynchronizationManager {
    public static TracesFragment syncStatus;
    /**
     * Each Timer is replaced, not reused, before scheduling, because a cancelled java.util.Timer
     * accepts no further tasks.
     */
    public static Timer aircraftsNavsTimer = new Timer();
    public static Timer userWaypointsTimer = new Timer();
    public static Timer tracesTimer = new Timer();
    /**
     * These retry counters drive the back-off delay, and each synchronize method resets its own
     * counter to zero.
     */
    public static int aircraftsNavsRetries;
    public static int userWaypointsRetries;
    public static int tracesRetries;
    /**
     * A kind counts as busy whenever its status is anything but NONE. In that case the synchronize
     * method refuses to start, and for aircraft and waypoints the show warning methods display an
     * alert.
     */
    public static SyncStatus aircraftsNavsStatus;
    public static SyncStatus userWaypointsStatus;
    public static SyncStatus tracesStatus;
    /**
     * This field is non-null while a caller holds the lock handed out by acquireUserWaypointsLock.
     * Waypoint requests carrying a different id are ignored.
     */
    public static String userWaypointsLockId;

    static {
        SyncStatus none = SyncStatus.NONE;
        aircraftsNavsStatus = none;
        userWaypointsStatus = none;
        tracesStatus = none;
    }

    /**
     * Passes the session key, a "|" separator and the device id of the App instance to
     * Util.concatThree, in that order.
     */
    public static final String buildRequestKey() {
        String sessionKey = CoroutineUtils.getSessionKey();
        App instance = App.instance;
        instance.getClass();
        String deviceId = ByteUtils.getDeviceId(instance);
        return Util.concatThree(sessionKey, "|", deviceId);
    }

    /**
     * Merges the server's aircraft and navigations into local storage. Records are paired by local
     * id between what was sent (request) and what came back (response). Server ids from getId are
     * used only to tie a navigation and its stations to an aircraft.
     */
    public static final void processAircraftsNavs(final ApiSyncRequest request, final ApiSyncResponse response) {
        LoaderType aircraftsNavsLoader = LoaderType.TYPE_7;
        Log.d("SynchronizationManager", "processAircraftsNavs");
        aircraftsNavsStatus = SyncStatus.PROCESSING;
        // Collects every aircraft saved in this pass; the navigation loop below searches it by
        // server id.
        ArrayList origAircrafts = new ArrayList();
        boolean hasModifications = false;
        for (Aircraft aircraft : response.getAircrafts()) {
            Iterator iterator3 = request.getAircrafts().iterator();
            Object obj;
            while (true) {
                boolean hasNext3 = iterator3.hasNext();
                obj = null;
                if (!hasNext3) {
                    break;
                }
                Object next = iterator3.next();
                if (Intrinsics.areEqual(((Aircraft) next).getLocalId(), aircraft.getLocalId())) {
                    obj = next;
                    break;
                }
            }
            Aircraft origAircraft = (Aircraft) obj;
            // No aircraft with this local id was sent, so the server's copy is inserted. When the
            // versions are equal, the loop moves to the next aircraft without marking a
            // modification.
            if (origAircraft == null) {
                int i = AircraftManager.DEFAULT_ORDER;
                AircraftManager.updateOrders(aircraft, false);
                Log.d("SynchronizationManager", "Insert " + aircraft.getRegistration());
                origAircrafts.add(aircraft);
            } else if (origAircraft.getVersion() == aircraft.getVersion()) {
                continue;
            } else {
                int i2 = AircraftManager.DEFAULT_ORDER;
                AircraftManager.updateOrders(aircraft, false);
                Log.d("SynchronizationManager", "Update " + aircraft.getRegistration());
                origAircrafts.add(aircraft);
            }
            hasModifications = true;
        }

        // Navigations are handled only after all aircraft, so origAircrafts is complete when an
        // unchanged navigation is checked against it.
        for (Navigation navigation : response.getNavigations()) {
            Object obj;

            Iterator iterator3 = request.getNavigations().iterator();
            while (true) {
                boolean hasNext3 = iterator3.hasNext();
                obj = null;
                if (hasNext3) {
                    Object next = iterator3.next();
                    if (Intrinsics.areEqual(((Navigation) next).getLocalId(), navigation.getLocalId())) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }

            Navigation origNav = (Navigation) obj;
            if (origNav == null) {
                // A navigation is saved only when its aircraft and every one of its stations
                // resolve in the response's aircraft list. Otherwise it is skipped and no
                // modification is marked.
                if (linkNavigationToAircraft(navigation, response.getAircrafts())){
                    Navigation activeNavigation = NavManager.navigation;
                    NavManager.saveNavigation(navigation, false, false);
                    Log.d("SynchronizationManager", "Insert " + navigation.getTitle());
                    hasModifications = true;
                }

            } else {
                // An unchanged navigation is still updated when its aircraft was inserted or updated
                boolean changed = origNav.getVersion() != navigation.getVersion();
                if (!changed) {
                    Object changedAircraft = null;
                    for (Object candidate : origAircrafts) {
                        if (Intrinsics.areEqual(((Aircraft) candidate).getId(), navigation.getAircraft().getId())) {
                            changedAircraft = candidate;
                            break;
                        }
                    }
                    changed = changedAircraft != null;
                }
                if (changed && linkNavigationToAircraft(navigation, response.getAircrafts())) {
                    Navigation activeNavigation = NavManager.navigation;
                    NavManager.saveNavigation(navigation, false, false);
                    Log.d("SynchronizationManager", "Update " + navigation.getTitle());
                    hasModifications = true;
                }
            }

        }

        // Delete
        Iterator iterator5 = request.getNavigations().iterator();
        // Any navigation that was sent but is absent from the response is deleted locally inside
        // DBUtil.performBlocking, so this thread waits for the deletion to finish.
        while (iterator5.hasNext()) {
            Navigation navigation = (Navigation) iterator5.next();
            Iterator iterator6 = response.getNavigations().iterator();
            while (true) {
                if (!iterator6.hasNext()) {
                    Navigation activeNavigation = NavManager.navigation;
                    navigation.getClass();
                    NavigationLoader navigationLoader = aircraftsNavsLoader.getDatabase().navigationDao();
                    DBUtil.performBlocking(navigationLoader.database, false, true, new NavigationTask(navigationLoader, navigation, 1));
                    Log.d("SynchronizationManager", "Delete " + navigation.getTitle());
                    hasModifications = true;
                    break;
                }
                if (Intrinsics.areEqual(((Navigation) iterator6.next()).getLocalId(), navigation.getLocalId())) {
                    break;
                }
            }
        }

        // Delete
        for (Aircraft origAircraft : request.getAircrafts()) {
            Iterator iterator8 = response.getAircrafts().iterator();
            while (true) {
                if (!iterator8.hasNext()) {
                    int i = AircraftManager.DEFAULT_ORDER;
                    origAircraft.getClass();
                    SyncController syncController = aircraftsNavsLoader.getDatabase().aircraftDao();
                    syncController.getClass();
                    DBUtil.performBlocking(syncController.database, false, true, new AircraftSyncAction(syncController, origAircraft, 1));
                    Log.d("SynchronizationManager", "Delete " + origAircraft.getRegistration());
                    hasModifications = true;
                    break;
                }
                if (Intrinsics.areEqual(((Aircraft) iterator8.next()).getLocalId(), origAircraft.getLocalId())) {
                    break;
                }
            }
        }

        // After any change, the default aircraft and the aircraft loaded into NavManager are set
        // again against the freshly loaded list.
        if (hasModifications) {
            int i = AircraftManager.DEFAULT_ORDER;
            Aircraft aircraftFound = AircraftManager.findAircraft("");
            // The aircraft returned by findAircraft is stored as the default only when its local
            // id differs from PREF_DEFAULT_AIRCRAFT.
            if (!Intrinsics.areEqual(aircraftFound.getLocalId(), PrefsHelper.getStringOrDefault("PREF_DEFAULT_AIRCRAFT", ""))) {
                AircraftManager.saveDefaultAircraft(aircraftFound);
            }
            ArrayList newAircrafts = AircraftManager.loadAircrafts(false);
            Iterator iterator10 = newAircrafts.iterator();
            Object element = null;
            // Searches the reloaded list for NavManager's current aircraft by local id. element
            // stays null when that aircraft is no longer present.
            while (true) {
                if (iterator10.hasNext()) {
                    Object next = iterator10.next();
                    String localId = ((Aircraft) next).getLocalId();
                    Navigation activeNavigation = NavManager.navigation;
                    if (!Intrinsics.areEqual(localId, NavManager.getAircraft().getLocalId())) {
                        continue;
                    }
                    element = next;
                }
                break;
            }

            // When the current aircraft is gone, it is replaced by the one from findAircraft.
            // Either way, the chosen aircraft is reloaded by local id and the navigation is
            // recalculated.
            if (element == null) {
                Navigation activeNavigation = NavManager.navigation;
                String localId = aircraftFound.getLocalId();
                localId.getClass();
                NavManager.loadAircraft(localId);
                NavManager.recalculate();
            } else {
                Navigation activeNavigation = NavManager.navigation;
                String localId = NavManager.getAircraft().getLocalId();
                localId.getClass();
                NavManager.loadAircraft(localId);
                NavManager.recalculate();
            }

            MutableStateFlow stateHolder = SyncStateHolder.state;
            // aircraftsNavsVersion is read from the current state and raised by one, for example 4
            // to 5. The new OverlayState is then published through the shared state flow.
            stateHolder.setValue(OverlayState.copy((OverlayState) stateHolder.getValue(), 0L, 0L, 0L, ((OverlayState) stateHolder.getValue()).aircraftsNavsVersion + 1L, 0L, 0L, 0L, 119));
        }

        Log.d("SynchronizationManager", "End of processAircraftsNavs");
    }

    /**
     * Reconciles traces by local id. A trace that was sent but is absent from the response is
     * deleted. A trace found only in the response is inserted. A paired trace is rewritten from
     * the response only when the copy that was sent has no id.
     */
    public static final void processTraces(ApiSyncTracesRequest traceRequest, ApiSyncTracesResponse traceResponse) {
        LoaderType tracesLoader = LoaderType.TYPE_7;
        Log.d("SynchronizationManager", "processTraces");

        tracesStatus = SyncStatus.PROCESSING;
        boolean hasModifications = false;
        // Each trace that was sent is looked up in the response by local id, and a missing match
        // deletes it locally in a blocking database call.
        for (Trace trace : traceRequest.getTraces()) {
            Object obj;

            Iterator responseIterator = traceResponse.getTraces().iterator();

            while (true) {
                if (!responseIterator.hasNext()) {
                    obj = null;
                    break;
                }
                Object next = responseIterator.next();
                if (Intrinsics.areEqual(((Trace) next).getLocalId(), trace.getLocalId())) {
                    obj = next;
                    break;
                }
            }

            Trace serverTrace = (Trace) obj;
            if (serverTrace == null) {
                Trace activeTrace = TraceRegistry.currentTrace;
                trace.getClass();
                LoaderType loader = LoaderType.TYPE_7;
                Aggregator traceAggregator = loader.getDatabase().traceDao();
                traceAggregator.getClass();
                DBUtil.performBlocking(traceAggregator.database, false, true, new TraceSyncAction(traceAggregator, trace, 2));
                Log.d("SynchronizationManager", "Delete " + trace.getCrc());
                hasModifications = true;
            }
        }

        // Each returned trace that is absent from the request is inserted through
        // TraceRegistry.insertTrace.
        for (Trace trace : traceResponse.getTraces()) {
            Object obj;
            Iterator iterator = traceRequest.getTraces().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    obj = null;
                    break;
                }
                Object next = iterator.next();
                if (Intrinsics.areEqual(((Trace) next).getLocalId(), trace.getLocalId())) {
                    obj = next;
                    break;
                }
            }

            Trace localTrace = (Trace) obj;
            // Paired traces whose sent copy already has an id are left alone, whatever their
            // content. Only a null id triggers the update.
            if (localTrace == null) {
                TraceRegistry.insertTrace(trace);
                Log.d("SynchronizationManager", "Insert " + trace.getCrc());
                hasModifications = true;
            } else if (localTrace.getId() == null) {
                Trace activeTrace = TraceRegistry.currentTrace;
                trace.getClass();
                LoaderType loader = tracesLoader;
                Aggregator traceAggregator = loader.getDatabase().traceDao();
                traceAggregator.getClass();
                DBUtil.performBlocking(traceAggregator.database, false, true, new TraceSyncAction(traceAggregator, trace, 1));
                Log.d("SynchronizationManager", "Update " + trace.getCrc());
                hasModifications = true;
            }
        }


        if (hasModifications) {
            MutableStateFlow stateHolder = SyncStateHolder.state;
            OverlayState currentState = (OverlayState) stateHolder.getValue();
            // tracesVersion is raised by one from the current state and published again.
            stateHolder.setValue(OverlayState.copy(currentState, 0L, 0L, 0L, 0L, 0L, ((OverlayState) stateHolder.getValue()).tracesVersion + 1L, 0L, 95));
        }

        Log.d("SynchronizationManager", "End of processTraces");

    }

    /**
     * Performs the same two-pass reconciliation for user waypoints, paired by local id, and logs
     * counts of deletions, insertions and updates.
     */
    public static final void processUserWaypoints(ApiSyncUserWaypointsRequest request, ApiSyncUserWaypointsResponse response) {
        Log.d("SynchronizationManager", "processUserWaypoints");
        userWaypointsStatus = SyncStatus.PROCESSING;

        boolean hasModifications = false;
        int deletionCount = 0;
        Iterator iterator = request.getUserWaypoints().iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
                break;
            }
            UserWaypoint userWaypoint = (UserWaypoint) iterator.next();
            Iterator iterator2 = response.getUserWaypoints().iterator();
            UserWaypoint serverWaypoint = null;
            while (true) {
                if (iterator2.hasNext()) {
                    UserWaypoint candidate = (UserWaypoint) iterator2.next();
                    if (Intrinsics.areEqual(candidate.getLocalId(), userWaypoint.getLocalId())) {
                        serverWaypoint = candidate;
                        break;
                    }
                    continue;
                }
                break;
            }

            // The deletion runs in a blocking transaction on the userWaypointDao's host.
            // deletionCount only feeds the log line.
            if (serverWaypoint == null) {
                ArrayList activeWaypoints = FilterPrefs.userWaypoints;
                userWaypoint.getClass();
                LoaderType loaderType = LoaderType.TYPE_7;
                ViewBundle userWaypointLoader = loaderType.getDatabase().userWaypointDao();
                userWaypointLoader.getClass();
                DBUtil.performBlocking(userWaypointLoader.host, false, true, new WaypointActionLambda(userWaypointLoader, userWaypoint, 2));
                deletionCount++;
                hasModifications = true;
            }
        }

        int insertCount = 0;
        int updateCount = 0;
        // The second pass walks the response. A waypoint that was not sent is inserted, and one
        // whose version differs from the sent copy replaces it.
        Iterator responseIterator = response.getUserWaypoints().iterator();
        while (true) {
            boolean hasNext = responseIterator.hasNext();
            if (!hasNext) {
                break;
            }
            UserWaypoint updateWaypoint = (UserWaypoint) responseIterator.next();
            Object obj = null;
            Iterator iterator4 = request.getUserWaypoints().iterator();
            while (true) {
                if (iterator4.hasNext()) {
                    Object candidate = iterator4.next();
                    if (Intrinsics.areEqual(((UserWaypoint) candidate).getLocalId(), updateWaypoint.getLocalId())) {
                        obj = candidate;
                        break;
                    }
                    continue;
                }
                break;
            }

            UserWaypoint matchingLocalWpt = (UserWaypoint) obj;
            if (matchingLocalWpt == null) {
                FilterPrefs.insertWaypoint(updateWaypoint, false, false);
                insertCount++;
                hasModifications = true;
            } else if (matchingLocalWpt.getVersion() != updateWaypoint.getVersion()) {
                FilterPrefs.updateWaypoint(updateWaypoint, false);
                updateCount++;
                hasModifications = true;
            }
        }
        Log.d("SynchronizationManager", "processUserWaypoints (deletions = " + deletionCount + ", insertions = " + insertCount + ", updates = " + updateCount + ")");
        // FilterPrefs is refreshed first; then userWaypointsVersion is raised by one and
        // published.
        if (hasModifications) {
            FilterPrefs.refresh(true);
            MutableStateFlow stateHolder = SyncStateHolder.state;
            OverlayState currentState = (OverlayState) stateHolder.getValue();
            stateHolder.setValue(OverlayState.copy(currentState, 0L, 0L, 0L, 0L, ((OverlayState) stateHolder.getValue()).userWaypointsVersion + 1L, 0L, 0L, 111));
        }

        Log.d("SynchronizationManager", "End of processUserWaypoints");
    }

    /**
     * Stores the current wall-clock time in milliseconds under the given key.
     */
    public static final void putSyncTimestamp(final String key) {
        SharedPreferences.Editor editor = PrefsHelper.getEditor();
        // commit() writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.putLong(key, System.currentTimeMillis()).commit();
    }

    /**
     * Returns true and shows an OK alert while an aircraft and navigation sync is in any state
     * other than NONE. Returns false otherwise.
     */
    public static boolean showAircraftsNavsWarning(final Context context) {
        if (aircraftsNavsStatus == SyncStatus.NONE) {
            return false;
        } else {
            String resString = context.getResources().getString(R.string.syncWarningAircraftsNavs);
            DialogFactory.showOkAlert(context, R.string.warning, resString).show();
            return true;
        }
    }

    /**
     * Returns false only when the waypoint status is NONE and no lock id is set. A running sync or
     * a held lock shows the alert and returns true.
     */
    public static boolean showUserWaypointsWarning(final Context context) {
        boolean isNone = false;
        if (userWaypointsStatus == SyncStatus.NONE) {
            String userWaypointsLockIdTemp = userWaypointsLockId;
            if (userWaypointsLockIdTemp == null) {
                isNone = true;
            }
        }
        if (isNone) {
            return false;
        } else {
            String resString = context.getResources().getString(R.string.syncWarningUserWaypoints);
            DialogFactory.showOkAlert(context, R.string.warning, resString).show();
            return true;
        }
    }

    /**
     * force cancels any pending timer and calls synchronizeAircraftsNavs(true), which still
     * applies the 15-second flooding check. Otherwise the delay doubles with each unforced call
     * since the last synchronization: retries 0, 1 and 2 give 15, 30 and 60 seconds, and from 3 on
     * the 120-second cap applies.
     */
    public static void requestAircraftsNavsSynchronization(final boolean force) {

        Log.d("SynchronizationManager", "requestAircraftsNavsSynchronization = " + force);

        if (force) {
            aircraftsNavsTimer.cancel();
            synchronizeAircraftsNavs(true);
            return;
        }

        // This is a post-increment, so the delay uses the count from before this call.
        int retries = aircraftsNavsRetries++;
        long delay = (long)((double)15000L * Math.pow(2.0, (double)retries));
        if (delay > 120000L) {
            delay = 120000L;
        }

        Log.d("SynchronizationManager", "startAircraftsNavsTimer = " + delay);

        aircraftsNavsTimer.cancel();
        aircraftsNavsTimer = new Timer();
        // AircraftsNavsTimerTask receives force, which is always false on this path.
        aircraftsNavsTimer.schedule(new AircraftsNavsTimerTask(force), delay);
    }

    /**
     * Uses the same back-off as for aircraft. A forced call passes the trace along, and
     * synchronizeTraces skips its flooding check when a trace is given.
     */
    public static void requestTracesSynchronization(boolean force, Trace trace) {

        Log.d("SynchronizationManager", "requestTracesSynchronization = " + force);

        if (force) {
            tracesTimer.cancel();
            synchronizeTraces(true, trace);
            return;
        }

        int retries = tracesRetries++;
        // The delay is 15000 * 2^retries, computed in double and truncated to long. However large
        // the count grows, the cap keeps the delay at 120000.
        long delay = (long) (15000 * Math.pow(2.0, retries));
        if (delay > 120000) {
            delay = 120000;
        }

        Log.d("SynchronizationManager", "startTracesTimer = " + delay);

        tracesTimer.cancel();
        tracesTimer = new Timer();
        // The task receives both force and trace, so the timed run repeats the same request.
        tracesTimer.schedule(new SyncTimerTask(force, trace), delay);

    }


    /**
     * Hands out a random UUID as the lock id and stores it when no lock is held. Returns null
     * while another lock id is set.
     */
    public static String acquireUserWaypointsLock() {
        String lockId;

        Log.d("SynchronizationManager", "requestUserWaypointsLock");
        if (userWaypointsLockId == null) {
            Log.d("SynchronizationManager", "requestUserWaypointsLock OK");
            lockId = UUID.randomUUID().toString();
            userWaypointsLockId = lockId;
        } else {
            Log.d("SynchronizationManager", "requestUserWaypointsLock KO");
            lockId = null;
        }
        return lockId;
    }

    /**
     * With no lock held, any lockId passes, including null. force cancels the timer and starts at
     * once, but it calls synchronizeUserWaypoints with false, so no flooding check applies.
     * Otherwise the scheduled task carries the lockId for its later run.
     */
    public static void requestUserWaypointsSynchronization(String lockId, boolean force) {

        Log.d("SynchronizationManager", "requestUserWaypointsSynchronization = " + force);

        // Ignorer si un lock est actif et que le lockId fourni ne correspond pas
        if (userWaypointsLockId != null && !Intrinsics.areEqual(lockId, userWaypointsLockId)) {
            Log.w("SynchronizationManager", "requestUserWaypointsSynchronization ignored due to lock #1");
            return;
        }

        if (force) {
            userWaypointsTimer.cancel();
            synchronizeUserWaypoints(false);
            return;
        }

        int retries = userWaypointsRetries++;
        long delay = (long) (15000 * Math.pow(2.0, retries));
        if (delay > 120000) {
            delay = 120000;
        }

        Log.d("SynchronizationManager", "startUserWaypointsTimer = " + delay);

        userWaypointsTimer.cancel();
        userWaypointsTimer = new Timer();
        userWaypointsTimer.schedule(new SyncTimerTask(lockId, force), delay);
    }

    /**
     * Resolves a navigation against the given aircraft list by server id, then resolves each of
     * its stations against that aircraft's stations, storing the local ids it finds. Returns false
     * on the first failure; the aircraft local id and any stations already resolved stay set on
     * the navigation.
     */
    public static boolean linkNavigationToAircraft(Navigation navigation, List aircraftList) {
        // Find aircraft by matching aircraft ID
        Object foundAircraft = null;

        for (Object candidate : aircraftList) {
            if (Intrinsics.areEqual(((Aircraft) candidate).getId(), navigation.getAircraft().getId())) {
                foundAircraft = candidate;
                break;
            }
        }

        Aircraft aircraft = (Aircraft) foundAircraft;
        if (aircraft == null) {
            Log.w("SynchronizationManager", "Unable to find aircraft by server id " + navigation.getTitle());
            return false;
        }

        // Assign the local ID of aircraft
        navigation.setLocalAircraftId(aircraft.getLocalId());

        // Loop over navigation stations and map to aircraft stations
        for (NavigationStation station : navigation.getNavigationStations()) {
            Object foundStation = null;

            for (Object candidate : aircraft.getAircraftStations()) {
                if (Intrinsics.areEqual(((AircraftStation) candidate).getId(), station.getAircraftStation().getId())) {
                    foundStation = candidate;
                    break;
                }
            }

            AircraftStation aircraftStation = (AircraftStation) foundStation;
            if (aircraftStation == null) {
                Log.w("SynchronizationManager", "Unable to find aircraft station by server id " + station.getId());
                return false;
            }

            // Assign the local ID of station
            station.setLocalAircraftStationId(aircraftStation.getLocalId());
        }

        return true;
    }

    /**
     * Resets the retry count before the guards, so even a refused start restarts the back-off at
     * 15 seconds.
     */
    public static void synchronizeAircraftsNavs(final boolean immediate) {

        Log.d("SynchronizationManager", "synchronizeAircraftsNavs = " + immediate);

        // Reset timer
        aircraftsNavsRetries = 0;

        // Deja en cours
        if (aircraftsNavsStatus != SyncStatus.NONE) {
            Log.w("SynchronizationManager", "synchronizeAircraftsNavs already running");
            return;
        }


        // Pas de connexion
        if (!CoroutineUtils.isConnected()) {
            Log.w("SynchronizationManager", "synchronizeAircraftsNavs no connection");
            return;
        }


        // Only immediate calls are throttled. If fewer than 15000 ms have passed since
        // LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP, for example 9 seconds, the start is refused. With
        // no stored timestamp, the default of 0 lets the call through.
        if (immediate) {
            long aircraftsNavsTimestamp = PrefsHelper.prefs.getLong("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP", 0L);
            long currentTime = System.currentTimeMillis();
            long delay = currentTime - aircraftsNavsTimestamp;
            if (delay < 15000L) {
                Log.w("SynchronizationManager", "synchronizeAircraftsNavs flooding");
                return;
            }
        }

        CoroutineDispatcher scope = DefaultDispatchers.defaultScope;
        // The coroutine runs SuspendTaskRunnerKt.synchronizeAircraftsNavs on the IO dispatcher,
        // and this method returns without waiting for it.
        BuildersKt.launch(MathUtil.createScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope2, continuation) -> SuspendTaskRunnerKt.synchronizeAircraftsNavs((Continuation) continuation));

    }

    /**
     * While tracesStatus is not NONE, a new request is dropped rather than queued. The retry
     * counter has already been reset either way.
     */
    public static void synchronizeTraces(final boolean immediate, final Trace trace) {

        Log.d("SynchronizationManager", "synchronizeTraces = " + immediate);

        // Reset timer
        tracesRetries = 0;

        // Déjà en cours
        if (tracesStatus != SyncStatus.NONE) {
            Log.w("SynchronizationManager", "synchronizeTraces already running");
            return;
        }

        // Pas de connexion
        if (!CoroutineUtils.isConnected()) {
            Log.w("SynchronizationManager", "synchronizeTraces no connection");
            return;
        }

        // A sync for a given trace is never throttled; only an immediate call without a trace is
        // checked against the timestamp.
        if (immediate && trace == null) {
            long delay = PrefsHelper.prefs.getLong("LAST_TRACES_SYNCH_TIMESTAMP", 0L);
            long timeNow = System.currentTimeMillis();
            long difference = timeNow - delay;
            if (difference < 15000L) {
                Log.w("SynchronizationManager", "synchronizeTraces flooding");
                return;
            }
        }

        CoroutineDispatcher scope = DefaultDispatchers.defaultScope;
        // runSyncTraces receives the trace, which may be null.
        BuildersKt.launch(MathUtil.createScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope2, continuation) -> SuspendTask.INSTANCE.runSyncTraces(trace, (Continuation) continuation));
    }

    /**
     * Unlike requestUserWaypointsSynchronization, this method checks no lock id; it applies only
     * the status, connectivity and timestamp guards.
     */
    public static void synchronizeUserWaypoints(final boolean immediate) {

        Log.d("SynchronizationManager", "synchronizeUserWaypoints = " + immediate);

        // Reset timer
        userWaypointsRetries = 0;

        // Deja en cours
        if (userWaypointsStatus != SyncStatus.NONE) {
            Log.w("SynchronizationManager", "synchronizeUserWaypoints already running");
            return;
        }


        // Pas de connexion
        if (!CoroutineUtils.isConnected()) {
            Log.w("SynchronizationManager", "synchronizeUserWaypoints no connection");
            return;
        }


        if (immediate) {
            long uwSyncTimestamp = PrefsHelper.prefs.getLong("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP", 0L);
            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - uwSyncTimestamp;
            if (timeDifference < 15000L) {
                Log.w("SynchronizationManager", "synchronizeUserWaypoints flooding");
                return;
            }
        }

        CoroutineDispatcher applicationScope = DefaultDispatchers.defaultScope;
        // The coroutine body is a MultiCaseContinuation, launched on the IO dispatcher like the
        // other two kinds of sync.
        MultiCaseContinuation multiCaseContinuation = new MultiCaseContinuation(2, null);

        BuildersKt.launch(MathUtil.createScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, multiCaseContinuation);
    }
}
