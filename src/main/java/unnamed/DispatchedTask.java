/*
 * Runnable task that resumes a wrapped continuation with a result taken from getState. run
 * installs the continuation's thread context, then chooses between a cancellation, an exceptional
 * resume and a successful resume, and restores the context afterwards. Subclasses provide the
 * delegate and the state, and may override how a state maps to an exception or a value. Failures
 * inside this machinery are routed to the context's exception handler instead of escaping run.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class DispatchedTask extends SchedulerTask {
    public int resumeMode;

    public abstract Continuation getDelegate();

    public abstract Object getState();

    /**
     * resumeMode decides whether run checks the context's Job before resuming; only modes 1 and 2
     * do.
     */
    public DispatchedTask(int i) {
        super(0L, false);
        this.resumeMode = i;
    }

    public void onCancellation(CancellationException cancellationException) {
    }

    /**
     * A state counts as failed only when it is a CompletedExceptionally, and then its cause is the
     * error; any other object, including null, yields null.
     */
    public Throwable getExceptionOrNull(Object obj) {
        CompletedExceptionally completedExceptionally;
        if (obj instanceof CompletedExceptionally) {
            completedExceptionally = (CompletedExceptionally) obj;
        } else {
            completedExceptionally = null;
        }
        if (completedExceptionally != null) {
            return completedExceptionally.cause;
        }
        return null;
    }

    /**
     * The default passes the state through unchanged; being non-final, it can be overridden to
     * unwrap a stored value.
     */
    public Object getSuccessfulResult(Object obj) {
        return obj;
    }

    /**
     * Wraps an unexpected throwable with this task's description and hands it to the delegate
     * context's exception handler instead of rethrowing.
     */
    public final void handleFatalException(Throwable th) {
        FatalCoroutineException fatalCoroutineException = new FatalCoroutineException("Fatal exception in coroutines machinery for " + this + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers", th);
        DataCodec.handleException(getDelegate().getContext(), fatalCoroutineException);
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (false) {
                throw (DispatcherException) null;
            }
            Continuation delegate = getDelegate();
            // The delegate must be a DispatchedContinuation; any other type fails the cast and
            // ends in handleFatalException.
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) delegate;
            Continuation continuation = dispatchedContinuation.continuation;
            Object obj = dispatchedContinuation.value;
            CoroutineContext context = continuation.getContext();
            Object t0 = UnitConverter.updateThreadContext(context, obj);
            TypedHolder typedHolder2 = UnitConverter.NO_THREAD_ELEMENTS;
            Job job = null;
            RestoringCoroutine restorer;
            // A restorer is created only when updateThreadContext returned something other than
            // NO_THREAD_ELEMENTS.
            if (t0 != typedHolder2) {
                restorer = EmptyObjects.updateUndispatchedCompletion(continuation, context, t0);
            } else {
                restorer = null;
            }
            try {
                CoroutineContext context2 = continuation.getContext();
                Object state = getState();
                Throwable exceptionOrNull = getExceptionOrNull(state);
                // The Job is looked up only for a non-exceptional state in mode 1 or 2, so an
                // existing exception or any other mode skips the cancellation check.
                if (exceptionOrNull == null) {
                    int i = this.resumeMode;
                    if (i == 1 || i == 2) {
                        job = (Job) context2.get(TimeSource.jobKey);
                    }
                }
                // An inactive Job wins over the state: onCancellation is told first, then the
                // continuation resumes with that cancellation exception as a failure.
                if (job != null && !job.isActive()) {
                    CancellationException p = job.getCancellationException();
                    onCancellation(p);
                    continuation.resumeWith(MathUtil.createFailure(p));
                } else if (exceptionOrNull != null) {
                    continuation.resumeWith(new FailureResult(exceptionOrNull));
                } else {
                    continuation.resumeWith(getSuccessfulResult(state));
                }
            } finally {
                // Restoring in finally keeps the thread context right even if resumeWith throws;
                // when a restorer exists, its consumeRestoreState decides whether this thread
                // restores.
                if (restorer == null || restorer.consumeRestoreState()) {
                    UnitConverter.restoreThreadContext(context, t0);
                }
            }
        } catch (DispatcherException e) {
            // Only the wrapped cause is reported here, while any other throwable is wrapped anew
            // by handleFatalException.
            DataCodec.handleException(getDelegate().getContext(), e.cause);
        } catch (Throwable th) {
            handleFatalException(th);
        }
    }
}
