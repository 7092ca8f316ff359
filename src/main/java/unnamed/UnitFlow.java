/*
 * Collects the upstream through a Processor built around the caller's collector. It returns Unit
 * once collection finishes, or the suspension marker if the upstream suspended.
 */
package unnamed;

/**
 * Flow that collects its upstream through a {@link Processor} sharing a value reference.
 */
public final class UnitFlow implements SuspendBlock {
    public final SuspendBlock upstream;

    public UnitFlow(SuspendBlock upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object marker;
        // A new reference for each collect call, starting at FlowMarkers.EMPTY, keeps separate
        // collections from sharing a value.
        ValueRef initialRef = new ValueRef();
        initialRef.value = FlowMarkers.EMPTY;
        Processor processor = new Processor(this, initialRef, collector);
        Object result = this.upstream.collect(processor, continuation);
        marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (result == marker) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
