/*
 * Implements ComponentInitializer with attach, detach and initialize all empty.
 */
package unnamed;

public final class NoOpListener implements ComponentInitializer {
    @Override
    public final void attach(MapBindings binder) {
    }

    @Override
    public final void detach() {
    }

    @Override
    public final void initialize() {
    }
}
