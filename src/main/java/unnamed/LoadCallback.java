/*
 * Receives either the wrapped response for a call or its error.
 */
package unnamed;

public interface LoadCallback {
    void onResult(Call2 call, ApiResponseWrapper response);
    void onError(Call2 call, Throwable t);
}
