/*
 * Collects several suspending sources at once, and each time every source has produced a value it
 * hands the latest value of each to a transform together with the target collector. invokeSuspend
 * is a resumable state machine. It launches one coroutine per source, and each one feeds
 * index-tagged updates into a shared channel. The block then drains that channel in rounds. Fields
 * mirror the locals and are written back before each suspension, so stage 1 (waiting on the
 * channel) and stage 3 (waiting on the combiner) resume with the same results, flags and round.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CombineFlow(
    private val sources: Array<SuspendBlock>,
    private val arrayFactory: ArrayFactory,
    private val combiner: CombineTransform,
    private val target: FlowCollector<Any?>,
    completion: Continuation<Unit>,
) : LambdaContinuation(2, completion), SuspendFunction2<Any?, Any?, Any?> {
    private lateinit var results: Array<Any?>
    private lateinit var channel: UpdateChannel
    private lateinit var flags: ByteArray
    private var count = 0
    private var remaining = 0
    private var round = 0
    private var stage = 0
    private var scope: Any? = null

    /**
     * Builds a fresh instance that shares the sources, combiner and target, and keeps the value as
     * the scope the sources are launched in; invoke runs it from stage 0.
     */
    override final fun create(value: Any?, completion: Continuation<Unit>) =
        CombineFlow(sources, arrayFactory, combiner, target, completion).also {
            it.scope =
                value
        }

    override final fun invoke(p1: Any?, p2: Any?) =
        create(p1 as LifecycleScope, p2 as Continuation<Unit>).invokeSuspend(Unit)

    override final fun invokeSuspend(value: Any?): Any? {
        val empty =
            Errors.EMPTY
        val scope = this.scope as LifecycleScope?
        var remaining: Int
        val count: Int
        val flags: ByteArray
        val channel: UpdateChannel
        val results: Array<Any?>
        var round: Int
        var received: Any?
        if (stage == 1) {
            round = this.round
            remaining = this.remaining
            count = this.count
            flags = this.flags
            channel = this.channel
            results = this.results
            Errors.throwOnFailure(value)
            received = (value as ReceiveResult).holder
        } else {
            val previousRound: Int
            if (stage == 0) {
                Errors.throwOnFailure(value)
                remaining = sources.size
                if (remaining == 0) return Unit
                results = arrayOfNulls<Any?>(remaining)
                // EMPTY marks a slot with no value yet; remaining counts those slots down to zero.
                results.fill(empty, 0, remaining)
                val newChannel = Coroutines.channel(remaining, 6, null)
                val active = AtomicInteger(remaining)
                // one collecting coroutine per source
                for (i1 in 0 until remaining) {
                    Coroutines.launch(
                        scope, null, null, CombineSourceBlock(
                            sources, i1, active, newChannel, null
                        ), 3
                    )
                }
                flags = ByteArray(remaining)
                count = remaining
                previousRound = 0
                channel = newChannel
            } else if (stage == 2 || stage == 3) {
                previousRound = this.round
                remaining = this.remaining
                count = this.count
                flags = this.flags
                channel = this.channel
                results = this.results
                Errors.throwOnFailure(value)
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Rounds live in a byte: 127 + 1 becomes -128, and flags store the same byte, so the
            // comparison still matches after the wrap.
            round = (previousRound + 1).toByte().toInt()
            this.scope = null
            this.results = results
            this.channel = channel
            this.flags = flags
            this.count = count
            this.remaining = remaining
            this.round = round
            this.stage = 1
            received = channel.receiveCatching(this)
            if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        while (true) {
            // A failed receive becomes null and ends the loop, so the block returns Unit.
            if (received is FailedResult) received = null
            var update: IndexedValue<*> = received as IndexedValue<*>? ?: break
            // take queued updates until a source delivers twice in the same round
            while (true) {
                val index = update.index
                val previous = results[index]
                results[index] = update.value
                if (previous === empty) remaining--
                if (flags[index].toInt() == round) break
                flags[index] = round.toByte()
                // tryReceive never suspends; an empty queue ends the batch, and the outer loop
                // then suspends on receiveCatching.
                var next = channel.tryReceive()
                if (next is FailedResult) next = null
                update = next as IndexedValue<*>? ?: break
            }
            // every source has produced at least one value
            if (remaining == 0) {
                val combined = arrayOfNulls<FlowValue>(arrayFactory.flows.size)
                // copyInto throws if arrayFactory.flows.size is smaller than the number of
                // sources.
                results.copyInto(combined as Array<Any?>)
                this.scope = null
                this.results = results
                this.channel = channel
                this.flags = flags
                this.count = count
                this.remaining = remaining
                this.round = round
                // Stage 3 is saved before the combiner runs, so a suspension there resumes at the
                // round increment, just like the path that does not suspend.
                this.stage = 3
                if (combiner.invoke(target, combined, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            round = (round + 1).toByte().toInt()
            this.scope = null
            this.results = results
            this.channel = channel
            this.flags = flags
            this.count = count
            this.remaining = remaining
            this.round = round
            this.stage = 1
            received = channel.receiveCatching(this)
            if (received === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        }
        return Unit
    }
}
