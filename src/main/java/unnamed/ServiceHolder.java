/*
 * Holds a service provider and two volatile slots that start null; a value set on one thread is
 * visible to others.
 */
package unnamed;

public final class ServiceHolder
{
    public final ServiceProvider provider;
    public volatile SuspendOwner suspendOwner;
    public volatile SolverCache solverCache;


    public ServiceHolder(ServiceProvider provider)
    {
        this.provider = provider;
    }
}
