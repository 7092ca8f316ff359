/*
 * A coroutine step that prepares an SQL statement from the stored key on the connection's
 * delegate, runs the block on it, and closes the statement whether the block returns or throws.
 * create copies the captured connection, key and block into a fresh instance bound to a new
 * continuation, and invoke runs that copy.
 */
package unnamed;

import kotlin.Unit;

public final class WithDatabaseBlock extends LambdaContinuation implements ActionFunction2 {
  public final PooledConnection connection;
  public final ActionFunction2 block;
  public final String key;

  public WithDatabaseBlock(PooledConnection connection, String str, ActionFunction2 function2, CoroutineContinuation continuation) {
    super(1, continuation);
    this.connection = connection;
    this.key = str;
    this.block = function2;
  }

  @Override
  public final CoroutineContinuation create(CoroutineContinuation continuation) {
    return new WithDatabaseBlock(this.connection, this.key, this.block, continuation);
  }

  @Override
  public final Object invoke(Object continuation) {
    return ((WithDatabaseBlock) create((CoroutineContinuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    MathUtil.throwOnFailure(result);
    SqlStatement statement = this.connection.delegate.prepare(this.key);
    Object value;
    try {
      value = this.block.invoke(statement);
    } catch (Throwable throwable) {
      // The block's throwable is passed to closeFinally and then rethrown unchanged, so the caller
      // still sees the original failure.
      MathUtil.closeFinally(statement, throwable);
      throw throwable;
    }
    MathUtil.closeFinally(statement, null);
    return value;
  }
}
