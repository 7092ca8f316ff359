package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map

/**
 * Keeps a list of the user area in step with synced data, picked by kind: 0 the aircraft list
 * (aircraftsNavsVersion), 1 the traces (tracesVersion), any other value the user waypoints
 * (userWaypointsVersion). Every new version after the current one goes to the owner's
 * FragmentInvalidateContinuation (its kinds 0, 4 and the default), which refreshes the list; the
 * launch scope is the fragment view's, so collecting stops with the view.
 */
class TracesLoadContinuation(
    val owner: Any,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SyncStateHolder.state
            .map {
                when (kind) {
                    0 -> it.aircraftsNavsVersion
                    1 -> it.tracesVersion
                    else -> it.userWaypointsVersion
                }
            }
            .distinctUntilChanged()
            .drop(1)
            .collect(FragmentInvalidateContinuation(when (kind) { 0 -> 0; 1 -> 4; else -> 5 }, owner))
    }
}
