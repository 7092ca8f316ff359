/*
 * Coroutine continuation wrapper that keeps track of thread context state so it can be restored
 * around a resume. The constructor captures the context's thread state and saves it with its
 * context in a per-thread holder. afterResume first restores that saved state, then resumes the
 * wrapped continuation under its own thread context and puts back the previous state in a finally
 * block. consumeRestoreState lets that finally block skip its own restore when the saved state has
 * already been consumed on this thread.
 */
package unnamed;

public final class ThreadLocalContextDispatcher extends CoroutineDispatcherBase {
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal<MapSurface> contextHolder = new ThreadLocal<>();

    public ThreadLocalContextDispatcher(Continuation continuation, CoroutineContext coroutineContext) {
        // Adds ContextKey.INSTANCE to the context when it is missing, so the base class always
        // receives a context that holds it.
        super(continuation, coroutineContext.get(ContextKey.INSTANCE) == null ? coroutineContext.plus(ContextKey.INSTANCE) : coroutineContext);
        // Unless a ThreadLocalMarker is present, updating and restoring straight away only
        // captures the state, which is then saved for a later restore.
        if (!(continuation.getContext().get(MultiTypeHelper.INSTANCE_THREE) instanceof ThreadLocalMarker)) {
            Object state = CoroutineUtils.updateThreadContext(coroutineContext, null);
            CoroutineUtils.restoreThreadContext(coroutineContext, state);
            saveThreadLocal(coroutineContext, state);
        }
    }

    @Override
    public final void cancelCoroutine() {
        restoreThreadLocal();
    }

    public final boolean consumeRestoreState() {
        // Returns false only when state was saved but this thread's holder is already empty,
        // meaning restoreThreadLocal already ran here; the holder is cleared either way.
        boolean localOrCaller = !(this.threadLocalIsSet && this.contextHolder.get() == null);
        this.contextHolder.remove();
        return localOrCaller;
    }

    public final void restoreThreadLocal() {
        // Does nothing if no state was ever saved; removing the entry afterwards makes the restore
        // happen at most once per thread.
        if (this.threadLocalIsSet) {
            MapSurface mapSurfaceVar = (MapSurface) this.contextHolder.get();
            if (mapSurfaceVar != null) {
                CoroutineUtils.restoreThreadContext((CoroutineContext) mapSurfaceVar.context, mapSurfaceVar.value);
            }
            this.contextHolder.remove();
        }
    }

    public final void saveThreadLocal(CoroutineContext coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.contextHolder.set(new MapSurface(coroutineContext, obj));
    }

    @Override
    public final void afterResume(Object obj) {
        restoreThreadLocal();
        Object result = MathUtil.toResult(obj);
        Continuation continuation = this.continuation;
        CoroutineContext coroutineContext = continuation.getContext();
        Object oldState = CoroutineUtils.updateThreadContext(coroutineContext, null);
        // An undispatched completion is only looked up when updating the context produced real
        // thread state.
        ThreadLocalContextDispatcher undispatched = oldState != CoroutineUtils.NO_THREAD_STATE ? EmptyObjects.updateUndispatchedCompletion(continuation, coroutineContext, oldState) : null;
        try {
            continuation.resumeWith(result);
        } finally {
            // The old state is put back unless the undispatched dispatcher reports its saved state
            // was already consumed.
            if (undispatched == null || undispatched.consumeRestoreState()) {
                CoroutineUtils.restoreThreadContext(coroutineContext, oldState);
            }
        }
    }
}
