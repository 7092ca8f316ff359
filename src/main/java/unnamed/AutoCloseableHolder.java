/*
 * Owns a ResourceRegistry created with each instance and tears it down through closeAll. closeAll
 * closes the registry's keyed and unkeyed AutoCloseables and then calls the onClosed hook.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class AutoCloseableHolder
{
    public final ResourceRegistry resources;

    public AutoCloseableHolder() {
        this.resources = new ResourceRegistry();
    }

    public final void closeAll() {
        final ResourceRegistry resources = this.resources;
        // The closed flag is set before closing, so a second closeAll skips the loop. onClosed
        // below still runs on every call.
        if (resources != null && !resources.closed) {
            resources.closed = true;
            synchronized (resources.lock) {
                final Iterator<AutoCloseable> iterator = ((Collection<AutoCloseable>) resources.keyedResources.values()).iterator();
                while (iterator.hasNext()) {
                    ResourceRegistry.closeResource(iterator.next());
                }
                final Iterator iterator2 = resources.resources.iterator();
                while (iterator2.hasNext()) {
                    ResourceRegistry.closeResource((AutoCloseable)iterator2.next());
                }
                resources.resources.clear();
            }
        }
        this.onClosed();
    }

    public void onClosed() {
    }
}
