/*
 * Continuation that stores the value it resumes with, flags label, and re-enters owner.execute
 * with itself.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public SuspendOwner savedState;
    public final SuspendOwner owner;

    public ResumableContinuation(SuspendOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE changes only the sign bit, leaving label's low 31 bits as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}
