/*
 * Call object that has already failed: the constructor wraps the Throwable in one ds1, which c()
 * and g() both return. e() reports false, and cancel, d and a throw IllegalStateException.
 */
package unnamed;

public final class FailedCall implements es1 {
    public final ds1 retryCall;

    public FailedCall(Throwable th) {
        this.retryCall = new ds1(this, th, 2);
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final bn1 d() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final ds1 c() {
        return this.retryCall;
    }

    @Override
    public final ds1 g() {
        return this.retryCall;
    }

    @Override
    public final es1 a() {
        throw new IllegalStateException("unexpected retry");
    }
}
