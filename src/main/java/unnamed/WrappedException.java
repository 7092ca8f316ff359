/*
 * Unchecked exception passing its message and cause to RuntimeException unchanged.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(String str, Throwable th) {
        super(str, th);
    }
}
