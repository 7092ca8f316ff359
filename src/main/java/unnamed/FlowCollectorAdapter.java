/*
 * Flow collector that passes every emitted value straight to a downstream collector. It can take
 * part in fusing with context, capacity and overflow settings.
 */
package unnamed;

public final class FlowCollectorAdapter implements FlowCollector, SuspendBlock, Fusible {
  private final Job job;
  public final Collector downstream;

  @Override
  public final SuspendBlock fuse(final CoroutineContext context, final int capacity, final BufferOverflow onBufferOverflow) {
    // Returns itself unchanged only when overflow is DROP_OLDEST and capacity is 0, 1 or -2. For
    // example, capacity 1 with DROP_OLDEST keeps this adapter, while capacity 5 goes to fuseFlow.
    return ((capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != BufferOverflow.DROP_OLDEST) ? NullsafeCompare.fuseFlow(this, context, capacity, onBufferOverflow) : this;
  }

  // the downstream collection never completes normally, so this always reports suspension
  @Override
  public final Object emit(final FlowValue value, Continuation cont) {
    this.downstream.collect(value, cont);
    return CoroutineSingletons.COROUTINE_SUSPENDED;
  }

  public FlowCollectorAdapter(Collector downstream) {
    this.downstream = downstream;
    this.job = null;
  }
}
