/*
 * Bundles an OwnerRef with two initially empty sets, one for observers and one for pending
 * observers.
 */
package unnamed;

import java.util.HashSet;

public final class ListenerRegistry {
    public final OwnerRef owner;
    public final HashSet observers = new HashSet();
    public final HashSet pendingObservers = new HashSet();

    public ListenerRegistry(OwnerRef owner) {
        this.owner = owner;
    }
}
