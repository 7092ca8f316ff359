/*
 * Wraps another Call2 and forwards request, cancel, timeout and isExecuted straight to it; only
 * enqueue and clone add behavior. enqueue hands the caller's callback to a CallbackForwarder built
 * with this wrapper, so the callback is reached through the forwarder rather than directly.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorCallbackCall implements Call2 {
    public final Executor callbackExecutor;
    public final Call2 delegate;

    public ExecutorCallbackCall(Executor executor, Call2 call2) {
        this.callbackExecutor = executor;
        this.delegate = call2;
    }

    @Override // unnamed.Call2
    public final Request request() {
        return this.delegate.request();
    }

    @Override // unnamed.Call2
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override // unnamed.Call2
    public final Call2 clone() {
        // Clones the delegate but keeps the same executor, giving an independent call with the
        // same callback routing.
        return new ExecutorCallbackCall(this.callbackExecutor, this.delegate.clone());
    }

    @Override // unnamed.Call2
    public final void enqueue(LoadCallback loadCallback) {
        this.delegate.enqueue(new CallbackForwarder(this, 13, loadCallback));
    }

    @Override // unnamed.Call2
    public final Timeout2 timeout() {
        return this.delegate.timeout();
    }

    @Override // unnamed.Call2
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }
}
