/*
 * Holds the resume state for a suspended DataLoader.load call: the result, a label and a saved
 * state. invokeSuspend stores the result, sets the high bit of label, and calls load again with
 * null and this continuation.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationBase {
    public Object result;
    public int label;
    public SuspendedState savedState;
    public final DataLoader loader;

    public SuspendContinuation4(DataLoader dataLoader, Continuation continuation) {
        super(continuation);
        this.loader = dataLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
