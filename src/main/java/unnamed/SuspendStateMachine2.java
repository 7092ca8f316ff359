/*
 * Continuation frame holding a result and label; resuming stores the result, sets label's top bit
 * and calls DocumentManager.setCodeSuspend again with this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine2 extends ContinuationBase {
    public Object result;
    public int label;

    public SuspendStateMachine2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return DocumentManager.setCodeSuspend(null, this);
    }
}
