/*
 * Declares a hook for token results and another that decides retry for each exception.
 */
package unnamed;

public interface ErrorHandler {
    boolean onResult(TokenData data);

    boolean shouldRetry(Exception e);
}
