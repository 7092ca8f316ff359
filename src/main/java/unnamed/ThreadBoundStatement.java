/*
 * Guards a Closeable2 statement so it is used only while its owning PooledStatement is not
 * recycled and only on the thread that created the wrapper. Every method runs the same two checks
 * in the same order, recycled first and then thread, failing through SqliteException.fail with
 * code 21 and the matching message, and only then forwards to the delegate. Because close is
 * guarded too, a recycled or cross-thread close throws and leaves the delegate open.
 */
package unnamed;

import java.util.Objects;

public final class ThreadBoundStatement implements Closeable2 {
  /**
   * Its recycled flag is read on every call, so recycling the owner disables this wrapper at once.
   */
  public final PooledStatement owner;
  public final Closeable2 delegate;
  /**
   * Captured once in the constructor; the wrapper is bound to whichever thread constructs it.
   */
  public final long threadId;

  public ThreadBoundStatement(PooledStatement owner, Closeable2 delegate) {
    Objects.requireNonNull(delegate);
    this.owner = owner;
    this.delegate = delegate;
    this.threadId = CoroutineCore.currentThreadId();
  }

  @Override
  public final void bindBlob(int index, byte[] value) {
    // Recycling is checked before the thread, so a recycled statement used from another thread
    // reports "Statement is recycled".
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // Index and value pass through unchanged; their range rules are the delegate's.
    this.delegate.bindBlob(index, value);
  }

  @Override
  public final void bindDouble(int index, double value) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    this.delegate.bindDouble(index, value);
  }

  @Override
  public final void bindLong(int index, long value) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    this.delegate.bindLong(index, value);
  }

  @Override
  public final void bindNull(int index) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // bindNull takes no value, so unlike bindText it has nothing to null-check before the guards.
    this.delegate.bindNull(index);
  }

  @Override
  public final void clearBindings() {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    this.delegate.clearBindings();
  }

  @Override
  public final void close() {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // The delegate is closed only after both checks pass; the wrapper itself keeps no closed
    // state, so later calls still reach the delegate.
    this.delegate.close();
  }

  @Override
  public final String getText(int index) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // Returned as the delegate gives it; no null conversion happens here.
    return this.delegate.getText(index);
  }

  @Override
  public final byte[] getBlob(int index) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    return this.delegate.getBlob(index);
  }

  @Override
  public final int getColumnCount() {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // getColumnCount goes through the same checks, so even metadata reads fail on a recycled
    // statement.
    return this.delegate.getColumnCount();
  }

  @Override
  public final String getColumnName(int index) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // Column names are read through the same guarded path, with no caching in this wrapper.
    return this.delegate.getColumnName(index);
  }

  @Override
  public final double getDouble(int index) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    return this.delegate.getDouble(index);
  }

  @Override
  public final long getLong(int index) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // Numeric getters return the delegate's value directly; the guards add no conversion or
    // default.
    return this.delegate.getLong(index);
  }

  @Override
  public final boolean isNull(int index) {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    return this.delegate.isNull(index);
  }

  @Override
  public final void bindText(int index, String value) {
    // value is null-checked before the guards, so a null text throws NullPointerException even on
    // a recycled or wrong-thread statement.
    Objects.requireNonNull(value);
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    this.delegate.bindText(index, value);
  }

  @Override
  public final void reset() {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // reset follows the same guards as step, so a statement cannot be rewound from another thread.
    this.delegate.reset();
  }

  @Override
  public final boolean step() {
    if (this.owner.recycled) {
      SqliteException.fail(21, "Statement is recycled");
      throw null;
    }
    if (this.threadId != CoroutineCore.currentThreadId()) {
      SqliteException.fail(21, "Attempted to use statement on a different thread");
      throw null;
    }
    // Each step call is checked anew, so a row loop stops with an exception as soon as the owner
    // is recycled.
    return this.delegate.step();
  }
}
