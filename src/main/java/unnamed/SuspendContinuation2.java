/*
 * Continuation for Processor.process: invokeSuspend stores the resumed value, sets the top bit of
 * state, and calls process again with a null first argument and this continuation.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public final Processor owner;
    public Object result;
    public int state;

    public SuspendContinuation2(Processor processor, Completion completion) {
        super(completion);
        this.owner = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
