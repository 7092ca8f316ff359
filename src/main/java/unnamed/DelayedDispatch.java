/*
 * Runnable that, when run, passes its stored code and argument to k on the hk1 held in the
 * target's field c.
 */
package unnamed;

public final class DelayedDispatch implements Runnable {
    public final int code;
    public final n10 target;
    public final Object argument;

    public DelayedDispatch(n10 target, int code, Object argument) {
        this.target = target;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public final void run() {
        ((hk1) this.target.c).k(this.code, this.argument);
    }
}
