/*
 * Base for wrappers pairing a visit function with an underlying non-null BaseWrapper.
 */
package unnamed;

public abstract class DelegateWrapper implements BaseWrapper {
    public final BaseWrapper base;
    public final ActionFunction2 visit;

    public DelegateWrapper(BaseWrapper baseWrapper, ActionFunction2 actionFunction2) {
        if (baseWrapper == null) {
            throw new NullPointerException();
        }
        this.visit = actionFunction2;
        // Unwrapping one level suffices: a wrapped DelegateWrapper's own base was already
        // unwrapped when it was built.
        this.base = baseWrapper instanceof DelegateWrapper ? ((DelegateWrapper) baseWrapper).base : baseWrapper;
    }
}
