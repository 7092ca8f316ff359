/*
 * A cancellation that carries its parent job; the transient field is dropped when the exception is
 * serialized.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ChildCancelledException extends CancellationException {
   public final transient JobHandle parent;

   public ChildCancelledException(String message, CancellableJob parent) {
      super(message);
      this.parent = parent;
   }
}
