/*
 * Constants for a semaphore: a spin-cycle limit and a segment size, each read through
 * DatabaseChanges.systemProp under a kotlinx.coroutines property name with 100 or 16 passed in,
 * plus four named TypedHolder markers.
 */
package unnamed;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles = DatabaseChanges.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 12);
    public static final TypedHolder permitToken = new TypedHolder(20, "PERMIT");
    public static final TypedHolder takenToken = new TypedHolder(20, "TAKEN");
    public static final TypedHolder brokenToken = new TypedHolder(20, "BROKEN");
    public static final TypedHolder cancelledToken = new TypedHolder(20, "CANCELLED");
    public static final int segmentSize = DatabaseChanges.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 12);
}
