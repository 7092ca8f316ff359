/*
 * Continuation for CoroutineExecutor.execute: on resumption it keeps the value in result and
 * re-enters execute with itself, passing null as the first argument.
 */
package unnamed;

public final class SuspendStateHandler extends eu {
    public final CoroutineExecutor this$0;
    public int label;
    /**
     * savedState is neither read nor written in this class.
     */
    public StateHolder savedState;
    public Object result;

    public SuspendStateHandler(CoroutineExecutor coroutineExecutor, cu continuation) {
        super(continuation);
        this.this$0 = coroutineExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set, and the lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
