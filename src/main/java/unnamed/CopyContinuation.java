/*
 * A flow operator whose run collects the upstream flow straight into the given collector, and
 * whose copy builds a new operator with the new context, capacity and overflow policy over the
 * same upstream.
 */
package unnamed;

public final class CopyContinuation extends FlowOperatorBase {
    @Override
    public final ChannelFlowBase copy(CoroutineContext context, int capacity, OverflowPolicy overflow) {
        return new CopyContinuation(capacity, overflow, context, this.upstream);
    }

    @Override
    public final UpstreamFlow getUpstream() {
        return this.upstream;
    }

    @Override
    public final Object run(Collector collector, Resumable continuation) {
        Object result = this.upstream.collect(collector, continuation);
        // The suspension marker is passed back as is so the caller suspends; any finished result
        // becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public CopyContinuation(int capacity, OverflowPolicy overflow, CoroutineContext context, UpstreamFlow upstream) {
        super(capacity, overflow, context, upstream);
    }
}
