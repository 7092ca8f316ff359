/*
 * Registers listeners for delivery on the main thread: a type key maps to a ConcurrentHashMap from
 * each listener to the executor, which the constructor fixes to MainThreadExecutor.INSTANCE.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class d80 implements EventRegistry, EventSink
{
    public final HashMap listenersByType;
    public ArrayDeque pendingEvents;
    public final MainThreadExecutor scheduler;


    public d80()
    {
        MainThreadExecutor defaultScheduler = MainThreadExecutor.INSTANCE;
        listenersByType = new HashMap();
        pendingEvents = new ArrayDeque();
        this.scheduler = defaultScheduler;
    }

    public final void register(AssertionHelper eventType)
    {
        MainThreadExecutor scheduler = this.scheduler;
        // The lock makes the check-then-put of the inner map atomic, so two first registrations
        // cannot each create a map and overwrite the other.
        synchronized(this)
        {
            scheduler.getClass();
            // DataCodec.class is the key for every registration whatever the argument, so all
            // listeners share one inner map.
            if(!listenersByType.containsKey(DataCodec.class))
            {
                listenersByType.put(DataCodec.class, new ConcurrentHashMap());
            }
            Object scheduler2 = listenersByType.get(DataCodec.class);
            ((ConcurrentHashMap) scheduler2).put(eventType, scheduler);
        }
    }
}
