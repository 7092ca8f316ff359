/*
 * Continuation for a suspending AsyncLoader.a call that keeps a loader, a state and a flag across
 * suspensions.
 */
package unnamed;

public final class SuspendLambdaContinuation extends eu {

    public AsyncLoader savedLoader;

    public LoaderState savedState;

    public boolean savedFlag;

    public Object result;

    public int label;

    public final AsyncLoader owner;

    public SuspendLambdaContinuation(AsyncLoader loader, eu completion) {
        super(completion);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value and sets label's top bit before calling owner.a again with a
        // null first argument and this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
