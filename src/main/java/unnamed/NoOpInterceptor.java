/*
 * Shared stateless interceptor that ignores its chain and continuation and returns Unit.INSTANCE
 * right away.
 */
package unnamed;

public final class NoOpInterceptor implements SuspendBlock
{
    public static final NoOpInterceptor instance = new NoOpInterceptor();

    @Override
    public final Object intercept(Chain chain, Continuation continuation)
    {
        return Unit.INSTANCE;
    }
}
