/*
 * Completes a future, reached through a CompleterHolder, with a value or an exception, and in
 * finalize fails it with a TaggedException carrying the tag if it is still pending. The
 * callbackFuture gets null at finalization only when neither completion method was ever called.
 */
package unnamed;

public final class Completer {
  public Object tag;
  public CompleterHolder future;
  public ResultFuture callbackFuture;
  public boolean setCalled;

  public final void set(Object result) {
    this.setCalled = true;
    CompleterHolder holder = this.future;
    if (holder != null && holder.abstractFuture.set(result)) {
      this.tag = null;
      this.future = null;
      this.callbackFuture = null;
    }
  }

  public final void setException(Throwable throwable) {
    this.setCalled = true;
    CompleterHolder holder = this.future;
    if (holder != null && holder.abstractFuture.setException(throwable)) {
      this.tag = null;
      this.future = null;
      this.callbackFuture = null;
    }
  }

  @Override
  public final void finalize() {
    CompleterHolder holder = this.future;
    if (holder != null) {
      AbstractFuture future = holder.abstractFuture;
      if (!future.isDone()) {
        future.setException(
          new TaggedException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag, 1)
        );
      }
    }
    // setCalled is set before the holder check, so even a rejected call or a call with no holder
    // suppresses this.
    if (!this.setCalled) {
      AbstractFuture callbackFuture = this.callbackFuture;
      if (callbackFuture != null) {
        callbackFuture.set(null);
      }
    }
  }
}
