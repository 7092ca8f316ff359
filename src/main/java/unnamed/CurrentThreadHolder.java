/*
 * Gives each thread one ThreadScope: the first current() call on a thread builds a scope bound to
 * that thread and stores it in the ThreadLocal, and later calls on that thread return the same
 * scope.
 */
package unnamed;

public abstract class CurrentThreadHolder
{
    public static final ThreadLocal perThreadInstances = new ThreadLocal();


    public static ThreadScope current()
    {
        final ThreadScope threadScope =
                (ThreadScope) perThreadInstances.get();
        if (threadScope == null)
        {
            final ThreadScopeImpl newInstance =
                    new ThreadScopeImpl(Thread.currentThread());
            perThreadInstances.set(newInstance);
            return (ThreadScope) newInstance;
        }
        return (ThreadScope) threadScope;
    }
}
