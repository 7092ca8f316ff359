/*
 * Checked exception wrapping a throwable raised by a coroutine dispatcher, naming the marker and
 * context in its message; getCause returns the stored throwable.
 */
package unnamed;

public final class DispatcherException extends Exception {
    public final Throwable cause;

    public DispatcherException(Throwable th, ThreadLocalMarker threadLocalMarker, CoroutineContext coroutineContext) {
        super("Coroutine dispatcher " + threadLocalMarker + " threw an exception, context = " + coroutineContext, th);
        this.cause = th;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
