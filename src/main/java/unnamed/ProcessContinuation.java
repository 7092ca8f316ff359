/*
 * Resumption point for ProcessHandler.process. invokeSuspend stores the result, sets the top bit
 * of state and calls process again with this object, returning whatever process returns.
 */
package unnamed;

public final class ProcessContinuation extends ContinuationBase
{
    public final ProcessHandler host;
    public ProcessTarget owner;
    public SuspendLock mutex;
    public int offset;
    public int state;
    public Object result;
    
    public ProcessContinuation(final ProcessHandler host, final Continuation continuation) {
        super(continuation);
        this.host = host;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.process(null, this);
    }
}
