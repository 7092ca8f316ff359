package unnamed

import fr.alvatix.sdvfrnext.activities.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the main map in step with synced data (kind 1), launched in the activity's lifecycle
 * scope: each new state of SyncStateHolder is compared with the activity's appState, and only the
 * layers whose version changed are redrawn: the route for aircraft and navigations, the user
 * waypoints, the recorded traces, and the map and overlay lists for the installed products and
 * imported files. It is a plain Function2 (scope, continuation), the form launch takes from
 * callers that hand it a block object.
 */
class MainCoroutine(
    val activity: MainActivity,
    completion: Continuation<*>?,
    val kind: Int
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        this::collectStates.startCoroutineUninterceptedOrReturn(scope, completion)

    suspend fun collectStates(scope: CoroutineScope) {
        SyncStateHolder.state.collect { state ->
            val previous = activity.appState
            activity.appState = state
            // Before the style is loaded there is nothing to redraw; the style load draws all.
            if (activity.mapView.mapboxMap.style == null) return@collect
            if (state.aircraftsNavsVersion != previous.aircraftsNavsVersion) {
                activity.updateNavigationLayers()
            }
            if (state.userWaypointsVersion != previous.userWaypointsVersion) {
                activity.refreshWaypointLayer()
            }
            if (state.tracesVersion != previous.tracesVersion) {
                activity.updateRecordedTraces(false)
            }
            if (state.version != previous.version) {
                activity.refreshMapList(false)
                activity.reloadOverlays(true)
            }
        }
    }
}
