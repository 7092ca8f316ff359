/*
 * Resumes a suspended task: invokeSuspend keeps the resume value in result, sets the top bit of
 * monitor and re-enters the task's execute with this object as the continuation.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationBase {
    public Object result;
    public SavedState savedState;
    public SavedContext savedContext;
    public final SuspendTask stateMachine;
    public int monitor;

    public SuspendStateMachine(SuspendTask task, ContinuationBase completion) {
        super(completion);
        this.stateMachine = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // mark the continuation as resumed
        this.monitor |= 0x80000000;
        return stateMachine.execute(null, this);
    }
}
