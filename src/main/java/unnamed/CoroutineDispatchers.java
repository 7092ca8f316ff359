/*
 * Publishes DispatcherFunction.INSTANCE as the shared dispatcher field during class
 * initialization, after passing it to ByteUtils.checkArity with 3.
 */
package unnamed;

public abstract class CoroutineDispatchers {
    public static final SuspendFunction3 dispatcher;

    static {
        DispatcherFunction function = DispatcherFunction.INSTANCE;
        ByteUtils.checkArity(3, function);
        dispatcher = function;
    }
}
