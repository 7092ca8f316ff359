/*
 * Tree node that walks its registry's observer set and recurses into each child in turn, depth
 * first.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ObserverNode
{
    public final ObserverRegistry registry;

    public ObserverNode(ObserverRegistry registry)
    {
        this.registry = registry;
    }

    public final void notifyChildren()
    {
        // CopyOnWriteArraySet iterates over a snapshot, so observers added or removed during the
        // walk don't disturb it.
        for (final ObserverNode next : (CopyOnWriteArraySet<ObserverNode>) this.registry.observers)
        {
            next.notifyChildren();
        }
    }
}
