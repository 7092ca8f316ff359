/*
 * Immutable holder that bundles a set of items, a store and a callback set, exposed as a
 * ComponentProvider.
 */
package unnamed;

import java.util.Set;

public final class ComponentBindings implements ComponentProvider
{
    public final Set items;
    public final Store store;
    public final CallbackSet provider;

    public ComponentBindings(Set items, Store store, CallbackSet provider)
    {
        this.items = items;
        this.store = store;
        this.provider = provider;
    }
}
