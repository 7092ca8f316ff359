/*
 * Keeps a public list of items as a component; only detach acts, emptying the list, while
 * initialize, attach and size changes do nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemBuffer implements SizeAwareComponent, ComponentInitializer {
    public final ArrayList items = new ArrayList();

    @Override
    public final void initialize() {
    }

    @Override
    public final void attach(ComponentHost host) {
    }

    @Override
    public final void detach() {
        this.items.clear();
    }

    @Override
    public final void onSizeChanged(int width, int height) {
    }
}
