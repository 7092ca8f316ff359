package unnamed

import android.util.Log
import androidx.room.util.performBlocking
import fr.alvatix.sdvfrnext.api.ApiBuilder
import fr.alvatix.sdvfrnext.api.ApiSyncUserWaypointsRequest
import fr.alvatix.sdvfrnext.models.UserWaypoint
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The suspend task launched from Java, picked by kind: 2 the user waypoint sync that
 * SynchronizationManager.synchronizeUserWaypoints starts.
 */
class MultiCaseContinuation(
    val kind: Int,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        syncUserWaypoints()
    }

    /**
     * Every stored waypoint goes, soft-deleted ones included so that the server learns of the
     * deletions; the answer is merged by processUserWaypoints.
     */
    suspend fun syncUserWaypoints() {
        try {
            SynchronizationManager.userWaypointsStatus = SyncStatus.SYNCHRONIZING

            val dao = LoaderType.TYPE_7.database.userWaypointDao()
            val userWaypoints = performBlocking(dao.host, true, false, DaoDispatcher(25)::invoke) as List<UserWaypoint>

            val request = ApiSyncUserWaypointsRequest(SynchronizationManager.buildRequestKey(), userWaypoints)
            val rq = ApiBuilder.INSTANCE.api.syncUserWaypoints(request)

            // As for the other syncs, only 201 counts as success and moves the sync timestamp.
            if (rq.code() == HttpURLConnection.HTTP_CREATED) {
                val response = rq.body()

                if (response != null) {
                    SynchronizationManager.processUserWaypoints(request, response)
                    SynchronizationManager.putSyncTimestamp("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP")
                }
            }
        } catch (e: Exception) {
            Log.e("SynchronizationManager", "Unable to sync user waypoints: ${e.localizedMessage}")
        } finally {
            SynchronizationManager.userWaypointsStatus = SyncStatus.NONE
        }
    }
}
