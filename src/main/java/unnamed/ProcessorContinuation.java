/*
 * Resumption state for a suspending process call: invokeSuspend stores the delivered result and
 * calls processor.process again, with a null first argument and this object as its continuation.
 */
package unnamed;

public final class ProcessorContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public final Processor processor;

   public ProcessorContinuation(Processor processor, Continuation cont) {
      super(cont);
      this.processor = processor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flags the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return processor.process((Object) null, this);
   }
}
