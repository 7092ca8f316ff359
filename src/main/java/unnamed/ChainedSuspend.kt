/*
 * A two-argument suspend function object used inside flow operators. Kind 0 is built from a holder
 * and a flow, and forwards every value of the flow selected by the received SourceKind. Kind 1 is
 * built from a transform and emits the transformed value. The private constructor ties each kind
 * to its target type.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

class ChainedSuspend private constructor(
    val kind: Int,
    private val item: SuspendBlockHolder?,
    private val target: Any?
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    constructor(item: SuspendBlockHolder, flow: Flow<Any?>) : this(0, item, flow)

    constructor(transform: suspend (Any?) -> Any?) : this(1, null, transform)

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (kind) {
            0 -> {
                // picks the flow matching the selected kind and forwards all of its values
                @Suppress("UNCHECKED_CAST")
                val source: Flow<Any?> = when (value as SourceKind?) {
                    SourceKind.ONE -> item!!.block
                    // TWO wraps the constructor's flow in SwitchTask kind 1.
                    SourceKind.TWO -> SwitchTask(target as Flow<Any?>, 1)
                    // A null selection emits nothing and lets the collector complete.
                    null -> emptyFlow()
                }
                collector.emitAll(source)
            }
            else -> {
                // emits the transformed value
                @Suppress("UNCHECKED_CAST")
                val transform = target as suspend (Any?) -> Any?
                collector.emit(transform(value))
            }
        }
    }
}
