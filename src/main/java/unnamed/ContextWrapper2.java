/*
 * Subclass that hands its wrapped context to BaseContextWrapper and adds nothing.
 */
package unnamed;

public final class ContextWrapper2 extends BaseContextWrapper {
    public ContextWrapper2(WrappedContext context) {
        super(context);
    }
}
