package unnamed

import android.net.Uri
import android.util.Base64
import android.util.Log
import fr.alvatix.sdvfrnext.R
import fr.alvatix.sdvfrnext.activities.OpenActivity
import fr.alvatix.sdvfrnext.api.ApiBuilder
import fr.alvatix.sdvfrnext.api.ApiNavImportRequest
import fr.alvatix.sdvfrnext.api.ApiTraceImportRequest
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Imports the file OpenActivity was handed, through the server: kind 0 as a navigation (API
 * navigation/import), any other value as a trace (API trace/import). The file goes as base64;
 * the answer is stored and synced, then a dialog tells how it went and closes the activity.
 */
class OpenUriContinuation(
    val activity: OpenActivity,
    val uri: Uri,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ok = try {
            val bytes = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            val file = Base64.encodeToString(bytes, Base64.NO_WRAP)
            if (kind == 0) {
                val response = ApiBuilder.api.navigationImport(ApiNavImportRequest(file))
                val navigation = response.body()
                if (response.isSuccessful && navigation != null) {
                    // the imported route names no aircraft: it takes the one it is opened with
                    navigation.localAircraftId = AircraftManager.findAircraft(navigation.localAircraftId).localId
                    NavManager.saveNavigation(navigation, true, true)
                    true
                } else false
            } else {
                val response = ApiBuilder.api.traceImport(ApiTraceImportRequest(file))
                val trace = response.body()
                if (response.isSuccessful && trace != null) {
                    // The imported trace is a new local trace: its row, then its points.
                    trace.localId = UUID.randomUUID().toString()
                    trace.id = null
                    TraceRegistry.saveTrace(trace, 0)
                    for (point in trace.tracePoints) {
                        point.localId = UUID.randomUUID().toString()
                        point.localTraceId = trace.localId
                        TaskContinuation(point, null, 5).invoke(scope, null)
                    }
                    // the sync adds the stored points to the trace it is handed
                    trace.tracePoints.clear()
                    SynchronizationManager.requestTracesSynchronization(false, trace)
                    true
                } else false
            }
        } catch (e: Exception) {
            Log.e("OpenActivity", "Import failed", e)
            false
        }
        withContext(Dispatchers.Main) {
            DialogFactory.showSingleButtonAlert(
                activity,
                if (ok) R.string.success else R.string.error,
                activity.getString(if (ok) R.string.importSuccess else R.string.unexceptedError),
                R.string.ok,
                DialogListener(activity, 0)
            ).show()
        }
    }
}
