/*
 * Passes a parent failure to its owner. s gets a cause from owner.q(parent). When y() is true, the
 * cause is first offered to owner.f. If y() is false or f refuses it, owner.n is called, followed
 * by owner.o when y() is false.
 */
package unnamed;

public final class TaskExceptionHandler extends bs0 {
    public final xk owner;

    public TaskExceptionHandler(xk owner) {
        this.owner = owner;
    }

    @Override
    public final boolean r() {
        return true;
    }

    @Override
    public final void s(Throwable th) {
        hs0 parent = q();
        xk owner = this.owner;
        Throwable cause = owner.q(parent);
        if (!owner.y() || !((o20) owner.f).o(cause)) {
            owner.n(cause);
            if (!owner.y()) {
                owner.o();
            }
        }
    }
}
