/*
 * Guards a continuation against being resumed twice, using an int flag changed through a field
 * updater. resumeWith and resume share that flag, so a call to either one counts as the single
 * resumption. When the flag is 1, the result goes through recoverResult and is dispatched,
 * cancellably, on the intercepted delegate.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AtomicResumeContinuation extends CoroutineDispatcherBase {
    /**
     * newUpdater finds the field by its name string, so renaming _decision$volatile makes class
     * initialization fail.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(AtomicResumeContinuation.class, "_decision$volatile");

    private volatile int _decision$volatile;


    @Override
    public final void resumeWith(Object result) {
        this.resume(result);
    }

    @Override
    public final void resume(Object result) {
        // 0 is moved to 2 atomically; 1 resumes the delegate; anything else was already resumed
        while(true) {
            int decisionMade = decisionUpdater.get(this);
            switch(decisionMade) {
                case 0: {
                    int setAtomicInt = 2;
                    // A failed compareAndSet means another thread changed the flag after the read,
                    // so the loop reads it again.
                    boolean atomicResult = decisionUpdater.compareAndSet(this, 0, setAtomicInt);
                    if(atomicResult != true){
                        continue;
                    }
                    break;
                }
                case 1:
                    MathUtil.resumeCancellable(DataCodec.intercept(this.delegate), MathUtil.recoverResult(result));
                    return;
                default:

                    CompletionListener.reportError("Already resumed");
                    return;
            }

            return;
        }

    }

    public AtomicResumeContinuation(CoroutineContextHolder context, ContinuationHolder continuation) {
        super(context, continuation);
    }
}
