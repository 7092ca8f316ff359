/*
 * Continuation state for a suspending collect call. invokeSuspend stores the resumed result, then
 * passes this object back into DataCodec.collect so it can continue from its saved label.
 */
package unnamed;

public final class SuspendContinuation5 extends ContinuationBase {
  public int label;
  public Object result;
  public Invokable collector;

  public SuspendContinuation5(Continuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // flags the continuation as resumed
    this.label |= Integer.MIN_VALUE;
    return DataCodec.collect(null, null, this);
  }
}
