/*
 * Continuation that, when resumed, stores the result, sets the top bit of stateFlags, and
 * re-enters CoroutineOwner.continueWith with its owner and itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
    public Object result;
    public int stateFlags;
    public final CoroutineOwner owner;

    public SuspendingContinuation(CoroutineOwner coroutineOwner,
                                 ContinuationBase continuation) {
        super(continuation);
        owner = coroutineOwner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateFlags |= Integer.MIN_VALUE;
        return CoroutineOwner.continueWith(owner, this);
    }
}
