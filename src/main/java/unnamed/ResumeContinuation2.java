/*
 * Coroutine continuation for SuspendMutex.withTryLock. On resume it stores the result, sets the
 * sign bit of label to mark a resumed call, and re-enters withTryLock with itself.
 */
package unnamed;

public final class ResumeContinuation2 extends ContinuationBase {
    public boolean resumed;
    public final SuspendMutex owner;
    public Object result;
    public ContextHolder context;
    public int label;

    public ResumeContinuation2(SuspendMutex suspendMutex, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = suspendMutex;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.withTryLock(null, this);
    }
}
