/*
 * Downloads the document of each queued node to a local file, reporting progress after each one,
 * then deletes the local files of unchecked leaf nodes in a flattened snapshot of the current
 * tree. Whatever happens, the finally block persists the tree under DocumentManager.lock, resets
 * the shared counters, sets the result state and reports the error count on the main thread.
 * Cancellation and non-Exception throwables are held until that cleanup is done and then rethrown,
 * while ordinary exceptions are logged and counted as an error.
 */
package unnamed

import android.util.Log
import fr.alvatix.sdvfrnext.models.TreeNode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.concurrent.withLock

/**
 * Updates documents in the tree. Persists the tree in the finally block regardless of success/failure.
 */
internal class DocumentTreeUpdater(
    private val documents: ArrayList<TreeNode>,
    private val force: Boolean
) {

    suspend fun CoroutineScope.updateDocuments() {
        var errorCount = 0
        var error: Throwable? = null
        try {
            // The snapshot is taken before the loop, so the deletion pass works on the tree as it
            // stood at the start.
            val toDiff = DocumentManager.flattenAll(DocumentManager.currentTree)
            val max = documents.size
            Log.d("DocumentManager", "Need to download $max document(s)")
            documents.forEachIndexed { index, node ->
                val file = DocumentManager.fileForNode(node, true)
                val path = DocumentManager.pathOf(node.parent)
                DocumentManager.setCodeSuspend("$path/${node.code}")
                val ok = ByteUtils.download(
                    file,
                    HostSetting.url("https://docs.example/${StringUtils.substringAfter(node.url, "/public/")}")
                )

                if (ok) {
                    Log.d("DocumentManager", "Success to download ${node.url}")
                    // Only a successful download clears the flag, so a failed node stays marked
                    // for a later run.
                    node.toUpdate = false
                    if (force) {
                        DocumentManager.downloadedCount++
                        withContext(Dispatchers.Main) {
                            DocumentManager.onDocumentDownloaded(node)
                        }
                    }
                } else {
                    Log.e("DocumentManager", "Fail to download ${node.url}")
                    errorCount++
                }

                // The index is zero-based, so with 4 documents the values are 0, 25, 50 and 75,
                // and 100 is never reached inside the loop.
                val progress = if (max > 0) (index.toLong() * 100 / max.toLong()) else 100L
                DocumentManager.recordTime(progress)
            }

            // Leaf documents that are unchecked but still have a local file
            val toDelete = toDiff.filter { node ->
                node.children.isEmpty() &&
                        node.checked == false &&
                        DocumentManager.fileForNode(node, false).exists()
            }

            toDelete.forEach { node ->
                Log.d("DocumentManager", "Need to delete ${node.url}")
                DocumentManager.fileForNode(node, false).delete()
            }
        } catch (e: CancellationException) {
            error = e
        } catch (e: Exception) {
            Log.e("DocumentManager", "Document update failed", e)
            // maxOf marks the run as failed even if no download failed, without adding to failures
            // already counted.
            errorCount = maxOf(errorCount, 1)
        } catch (e: Throwable) {
            error = e
        } finally {
            // A persistence failure is caught and logged here so it cannot replace the original
            // error or skip the state reset below.
            val persistError = try {
                DocumentManager.lock.withLock {
                    DocumentManager.persistTree()
                }
                null
            } catch (e: Throwable) {
                e
            }
            if (persistError != null) {
                Log.e("DocumentManager", "Failed to persist tree after update", persistError)
            }

            DocumentManager.downloadedCount = 0
            DocumentManager.currentTitle = ""
            DocumentManager.state =
                if (errorCount > 0) ResultStatus.ERROR else ResultStatus.FINISHED
            // NonCancellable lets the callback still run when this coroutine was cancelled.
            withContext(NonCancellable + Dispatchers.Main) {
                DocumentManager.onUpdateFinished(errorCount)
            }
        }

        // The held error is rethrown only after cleanup, so callers still see cancellation.
        error?.let { throw it }
    }
}
