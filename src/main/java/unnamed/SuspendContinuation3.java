/*
 * Keeps the locals of a suspended collect call in its fields. invokeSuspend stores the resumed
 * result, sets the sign bit of label to mark a resumption, and calls operation.collect again with
 * this continuation.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationBase {
   public Object savedKey;
   public Object savedValue;
   public CollectOwner owner;
   public ElementCollector flowSupplier;
   public CollectState state;
   public Object result;
   public int label;
   public final CollectOperation operation;

   public SuspendContinuation3(CollectOperation operation, ContinuationHandle completion) {
      super(completion);
      this.operation = operation;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.operation.collect(null, this);
   }
}
