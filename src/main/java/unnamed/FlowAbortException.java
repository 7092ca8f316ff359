/*
 * A CancellationException that carries the collector that aborted a flow. It records an empty
 * stack trace, so throwing it to stop collection is cheap.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
   public final transient ElementCollector abortSignal;

   public FlowAbortException(ElementCollector abortSignal) {
      super("Flow was aborted, no more elements needed");
      this.abortSignal = abortSignal;
   }

   public Throwable fillInStackTrace() {
      this.setStackTrace(new StackTraceElement[0]);
      return this;
   }
}
