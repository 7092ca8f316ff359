/*
 * On resume, stores the result, sets the label's sign bit, and calls the task's execute again with
 * this continuation.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final SuspendTask stateMachine;

    public SuspendContinuation(SuspendTask stateMachine, ContinuationBase continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= (Integer.MIN_VALUE);
        return stateMachine.execute(this);
    }
}
