/*
 * Continuation for AsyncProcessor.process: when resumed it stores the value in result and calls
 * process again with itself.
 */
package unnamed;

public final class SuspendResultHandler extends eu {
    public final AsyncProcessor this$0;
    public int label;
    public Object result;

    public SuspendResultHandler(AsyncProcessor asyncProcessor, cu continuation) {
        super(continuation);
        this.this$0 = asyncProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps its lower bits; process is called with null as its
        // first argument.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}
