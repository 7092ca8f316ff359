/*
 * Cancels pending work by removing the stored runnable from the holder's handler. If the runnable
 * already ran or was never posted, removal has no effect.
 */
package unnamed;

public final class RunnableCancellable implements Cancellable {
  public final HandlerHolder handlerHolder;
  public final CancellableJob runnable;

  public RunnableCancellable(
      HandlerHolder handlerHolder,
      CancellableJob runnable
  ) {
    this.handlerHolder = handlerHolder;
    this.runnable = runnable;
  }

  @Override
  public final void cancel() {
    this.handlerHolder.handler.removeCallbacks(this.runnable);
  }
}
