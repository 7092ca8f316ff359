package unnamed

import java.util.TimerTask
import kotlinx.coroutines.runBlocking

/**
 * Timer task of the map screen's background watches. Kind 2: the document watch, run every three
 * hours; it records its start so that a new map screen keeps the period.
 */
class DataRefreshTask(val kind: Int) : TimerTask() {
    override fun run() {
        when (kind) {
            2 -> {
                ClipboardUtils.lastRunTime = System.currentTimeMillis()
                // The timer's own thread waits for the check; its prompt is shown on the main thread.
                runBlocking { AiracLoader(2).checkDocuments() }
            }
        }
    }
}
