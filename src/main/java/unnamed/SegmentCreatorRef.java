/*
 * Exposes SemaphoreSegment creation as a two-argument function reference. invoke unboxes the first
 * argument to a long id, casts the second to the previous segment, and builds a new segment with 0
 * as its third argument.
 */
package unnamed;

public final class SegmentCreatorRef extends FunctionReferenceBase implements TwoArgFunction {
   /**
    * A shared singleton instance; its arity of 2 matches invoke(first, second).
    */
   public static final SegmentCreatorRef CREATE_SEGMENT = new SegmentCreatorRef(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

   @Override
   public final Object invoke(Object first, Object second) {
      long id = ((Number)first).longValue();
      SemaphoreSegment previous = (SemaphoreSegment)second;
      int maxSpinCycles = SemaphoreConstants.maxSpinCycles;
      return new SemaphoreSegment(id, previous, 0);
   }

   public SegmentCreatorRef(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
