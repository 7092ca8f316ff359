/*
 * Result that carries a failure's Throwable and passes the int to ResultBase.
 */
package unnamed;

public final class ErrorResult extends ResultBase {

    public final Throwable error;

    public ErrorResult(Throwable th, int i) {
        super(i);
        this.error = th;
    }
}
