package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind picks the behaviour: 0 wraps a SourceFlow, 1 runs a flow block, and any other value
 * combines an array of flows. arg must match that kind, or the cast throws ClassCastException.
 */
class CoroutineExecutor(
    val kind: Int,
    val arg: Any?
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                // forwards the upstream values through a wrapping collector
                val flow = arg as SourceFlow
                flow.collect(PeekRunnable(collector, 1))
            }
            1 -> {
                // runs the flow block against a checked collector, released once the block is done
                @Suppress("UNCHECKED_CAST")
                val fn = arg as suspend (FlowCollector<Any?>) -> Any?
                val wrapper = CheckedCollector(collector, coroutineContext)
                try {
                    fn(wrapper)
                } finally {
                    // This sits in finally so it also runs when the block throws or is cancelled.
                    wrapper.releaseIntercepted()
                }
            }
            else -> {
                // combines every flow of the array into the collector inside its own scope
                @Suppress("UNCHECKED_CAST")
                val flows = arg as Array<Flow<*>>
                // If startNow returns the suspension marker, collect stays suspended until the
                // scope resumes cont.
                suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                    val wb = MultiTypeHelper(flows)
                    val adapter = ActionFunction2(3, null)
                    val coro = CombineFlow(flows, wb, adapter, collector, null)
                    val scope = ScopedCoroutine(cont, cont.context)
                    CoroutineSupport.startNow(scope, true, scope, coro)
                }
            }
        }
    }
}
