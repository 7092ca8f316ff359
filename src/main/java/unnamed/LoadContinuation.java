/*
 * Resumption state for SuspendMutex.withMutex. When resumed, it stores the result, marks itself
 * resumed and calls withMutex again with a null first argument.
 */
package unnamed;

public final class LoadContinuation extends ContinuationBase {
    public Object result;
    public int stateBits;
    public LoadCursor cursor;
    public Object suspendResult;
    public final SuspendMutex owner;

    public LoadContinuation(SuspendMutex suspendMutex, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = suspendMutex;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Sets the sign bit and keeps the lower bits unchanged.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.withMutex(null, this);
    }
}
