/*
 * Resumption point for a suspended flow collection. invokeSuspend stores the result, sets the top
 * bit of state and re-enters flow.collect with this continuation, always reporting
 * COROUTINE_SUSPENDED to its caller.
 */
package unnamed;

public final class FlowContinuation extends ContinuationBase
{
    public final FlowSource flow;
    public Object result;
    public int state;
    
    public FlowContinuation(final FlowSource flow, final ContinuationBase continuationBase) {
        super(continuationBase);
        this.flow = flow;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        this.flow.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
