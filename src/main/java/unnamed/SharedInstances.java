/*
 * Process-wide ReflectionHelper and InstanceCache, created once when the class loads.
 */
package unnamed;

public abstract class SharedInstances
{
    public static final ReflectionHelper helper;
    public static final InstanceCache cache;

    static {
        helper = new ReflectionHelper();
        cache = new InstanceCache(5);
    }

}
