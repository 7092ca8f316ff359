/*
 * A suspend function object whose kind, fixed at construction, picks the work that invoke runs: an
 * AIRAC comparison, a positivity check, a document refresh or a region request. The document
 * refresh runs the documents request through ProfileLoader(1) on the IO dispatcher. When that
 * request gives no usable answer, it resets DocumentManager's shared tree.
 */
package unnamed

import android.util.Log
import fr.alvatix.sdvfrnext.api.ApiBuilder
import fr.alvatix.sdvfrnext.api.ApiDocumentsResponse
import fr.alvatix.sdvfrnext.models.Airac
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AiracLoader(
    val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(arg: Any?): Any? = when (kind) {
        0 -> loadAirac()
        // Kind 1 needs arg to be a Number; a null or any other type makes the cast throw.
        1 -> isPositive((arg as Number).toInt())
        2 -> checkDocuments()
        else -> regions()
    }

    /**
     * Returns the stored AIRAC paired with the server's active one. It returns null when offline,
     * on a non-200 code, on an empty body, or when any exception is thrown.
     */
    suspend fun loadAirac(): Pair<Airac, Airac>? {
        if (!NetworkState.isAvailable()) return null

        return try {
            val response = ApiBuilder.api.activeAirac()
            if (response.code() == 200) {
                val airac = response.body()
                if (airac != null) {
                    Pair(DataManager.getAirac(), airac)
                } else {
                    null
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun isPositive(value: Int): Boolean = value > 0

    suspend fun checkDocuments() {
        Log.d("NotifManager", "Start documents monitoring")

        // The pair holds the documents body or an error message, and both are null when offline.
        val result = withContext(Dispatchers.IO, ProfileLoader(1))
        val response = result.first
        val error = result.second

        // Nothing changes while DocumentManager reports a run in progress.
        if (!DocumentManager.isRunning()) {
            if (response != null && error == null) {
                DocumentManager.onDocumentsReceived((response as ApiDocumentsResponse).tree)
                val unloadedDocs = DocumentManager.collectPendingDownloads()
                if (unloadedDocs.isNotEmpty()) {
                    Log.d("NotifManager", "onDocumentUpdateNeeded")
                    // Pending downloads go to TaskContinuation kind 4 on the main dispatcher.
                    withContext(Dispatchers.Main) { TaskContinuation(unloadedDocs, null, 4).invoke(this, null) }
                }
            } else {
                // no usable answer: fall back to the root nodes
                DocumentManager.lock.withLock {
                    // This write is made while holding DocumentManager.lock, because currentTree
                    // is shared state.
                    DocumentManager.currentTree = DocumentManager.rootNodes
                }
            }
        }

        Log.d("NotifManager", "End of documents monitoring")
    }

    suspend fun regions() = ApiBuilder.api.regions()
}
