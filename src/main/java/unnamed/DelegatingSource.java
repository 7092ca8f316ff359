/*
 * Forwards reads, timeouts and closing of a ReadableSource to a wrapped delegate, so subtypes
 * override only what they change; timeout and toString are final and always come from the
 * delegate.
 */
package unnamed;

public abstract class DelegatingSource implements ReadableSource {

  public final ReadableSource delegate;

  /** Constructor for use by subtypes. */
  public DelegatingSource(ReadableSource delegate) {
    this.delegate = delegate;
  }

  @Override
  public long read(BufferSink sink, long byteCount) {
    return delegate.read(sink, byteCount);
  }

  @Override
  public final IoTimeout timeout() {
    return delegate.timeout();
  }

  @Override
  public void close() {
    try {
      delegate.close();
    } catch (Throwable thrown) {
      // sneakyThrow never returns, so the delegate's own exception reaches the caller, checked or
      // not; the throw keyword here only satisfies the compiler.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String toString() {
    return getClass().getSimpleName() + "(" + delegate + ")";
  }

  // Rethrows a checked exception from the delegate without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
