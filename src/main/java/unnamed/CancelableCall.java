/*
 * Contract for a call that can be cancelled and exposes its timeout and request.
 */
package unnamed;

public interface CancelableCall {
    void cancel();

    CallTimeout getTimeout();

    CallRequest getRequest();
}
