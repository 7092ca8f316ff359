/*
 * Continuation frame for a suspending method of StateOwner: invokeSuspend stores the resumed
 * result, sets the sign bit of label and re-enters owner.resume with this frame so it continues
 * from its saved label.
 */
package unnamed;

public final class StateMachineContinuation extends ContinuationBase {
    public final StateOwner owner;
    public StateOwner classOwner;
    public int label;
    public int savedInt;
    public Object result;

    public StateMachineContinuation(StateOwner owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= -2147483648;
        return this.owner.resume(this);
    }
}
