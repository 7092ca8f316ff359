/*
 * Subclass of ReflectiveInstantiator for a class, adding no behaviour.
 */
package unnamed;

public final class ReflectionConstructor extends ReflectiveInstantiator {
    public ReflectionConstructor(Class cls) throws NoSuchMethodException {
        super(cls);
    }
}
