/*
 * Runs a CoroutineWorker step as a resumable block, in a mode chosen by mode. invoke builds a
 * fresh instance for the same worker and starts it with Unit. In mode 0 invoke returns Unit
 * whatever the body yields; any other mode returns the body's result. attempt is 0 before the
 * first step and 1 after it, so a resume either returns the delivered value or throws its failure.
 */
package unnamed

import androidx.work.CoroutineWorker
import kotlin.coroutines.Continuation

class WorkerCoroutine(
    val worker: CoroutineWorker, completion: Continuation<Unit>,
    private val mode: Int
) : LambdaContinuation(2, completion), SuspendFunction2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<Unit>) =
        when (mode) {
            0 -> {
                WorkerCoroutine(worker, completion, 0)
            }
            else -> {
                WorkerCoroutine(worker, completion, 1)
            }
        }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result = Unit
        return when (mode) {
            0 -> {
                (create(p1 as LifecycleScope, p2 as Continuation<Unit>) as WorkerCoroutine).invokeSuspend(
                    result
                )
                result
            }
            else -> (create(p1 as LifecycleScope, p2 as Continuation<Unit>) as WorkerCoroutine).invokeSuspend(
                result
            )
        }
    }

    private var attempt = 0

    override fun invokeSuspend(value: Any?): Any? = when (mode) {
        0 -> {
            if (attempt != 0) {
                if (attempt != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                Errors.throwOnFailure(value)
                value
            } else {
                Errors.throwOnFailure(value)
                attempt = 1
                throw IllegalStateException("Not implemented")
            }
        }
        else -> {
            if (attempt != 0) {
                if (attempt != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                Errors.throwOnFailure(value)
                value
            } else {
                Errors.throwOnFailure(value)
                attempt = 1
                // Whatever c returns is the result of this step; this instance is its argument, so
                // a resume arrives with attempt 1.
                worker.c(this)
            }
        }
    }
}
