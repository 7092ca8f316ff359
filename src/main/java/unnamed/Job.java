/*
 * Declares what a job exposes as a context element: active and cancelled state, cancellation with
 * an exception, completion handlers that return a Disposable, child links, start and await.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends ContextElement {
    boolean isActive();

    void cancel(CancellationException cancellationException);

    boolean isCancelled();

    Disposable invokeOnCompletion(boolean whenCancelling, boolean runImmediately, CompletionCallback handler);

    ChildLink attachChild(Completer2 completer2);

    CancellationException getCancellationException();

    boolean start();

    Disposable invokeOnCompletionHandler(ActionFunction2 onAction);

    Object await(Awaiter continuation);
}
