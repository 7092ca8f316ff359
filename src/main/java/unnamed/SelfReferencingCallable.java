/*
 * A function reference with no bound receiver whose computeReflected returns the reference itself;
 * invoke calls callSelf, which takes the reflected object and calls callSelf on it.
 */
package unnamed;

public final class SelfReferencingCallable extends FunctionReference implements KFunction, ActionFunction2 {
    public SelfReferencingCallable(Class owner, String name, String sig) {
        super(CallableReference.NO_RECEIVER, owner, name, sig, 0);
    }

    public final void callSelf() {
        SelfReferencingCallable self = (SelfReferencingCallable) this.getReflected();
        self.callSelf();
    }

    @Override
    public final KCallable computeReflected() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object arg) {
        this.callSelf();
        throw null;
    }
}
