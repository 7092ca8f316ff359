/*
 * Continuation frame for a suspend body. On resumption it stores the incoming result, flags the
 * frame as resumed, and calls the body again with itself as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final DeferredTypeParser suspendBody;

    public ResumeContinuation(DeferredTypeParser suspendBody, Continuation continuation) {
        super(continuation);
        this.suspendBody = suspendBody;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the body that this frame is being resumed rather than started
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return this.suspendBody.invoke(null, this);
    }
}
