/*
 * Emits START when count is positive; otherwise emits STOP and waits resetDelay when it is
 * positive, then emits STOP_AND_RESET_REPLAY_CACHE.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun LifecycleRepeatBlock(owner: RepeatOwner, emitter: RepeatEmitter, count: Int) {
    val timeout = owner.resetDelay
    if (count > 0) {
        emitter.emit(RepeatEvent.START)
        return
    }
    delay(0L)
    if (timeout > 0) {
        emitter.emit(RepeatEvent.STOP)
        delay(timeout)
    }
    emitter.emit(RepeatEvent.STOP_AND_RESET_REPLAY_CACHE)
}
