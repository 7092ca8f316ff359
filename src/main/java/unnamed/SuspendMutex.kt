/*
 * Serializes suspending work behind one coroutine Mutex: one path suspends until the lock is free,
 * the other tries once and never waits.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendMutex internal constructor(name: String) {
    private val mutex = Mutex()
    private val counter = ResultCallback(7)
    private val scope = CoroutineExecutor(
        threadCount = 1,
        ScopeOptions(
            poolSize = 2,
            null,
            1
        )
    )

    fun getCount(): Int? = (counter.value as AtomicInteger).get()

    suspend fun <T> withMutex(action: suspend () -> T): T = mutex.withLock {
        action()
    }

    suspend fun <T> withTryLock(action: suspend (locked: Boolean) -> T): T {
        return if (mutex.tryLock()) {
            // The lock is released in finally, so a throwing action still frees it.
            try {
                action(true)
            } finally {
                mutex.unlock()
            }
        } else {
            // Runs without the lock; the action receives false and must decide what to do.
            action(false)
        }
    }
}
