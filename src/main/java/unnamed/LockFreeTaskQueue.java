/*
 * Holds Runnables in a chain of qx0 segments, with _cur$volatile pointing at the segment in use;
 * it is read through Unsafe volatile reads and replaced only by compare-and-swap on curOffset.
 * addLast, removeFirst and close each ask the current segment to act and, when it signals that it
 * is finished, swing _cur$volatile to current.d() and loop on the new segment. size looks only at
 * the packed state of the current segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

public class LockFreeTaskQueue {
    /**
     * The loops only null-check curUpdater; every read and swap of the field goes through Unsafe
     * and curOffset instead.
     */
    public static final AtomicReferenceFieldUpdater curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeTaskQueue.class,
            Object.class, "_cur$volatile");
    public static final long curOffset;
    private volatile Object _cur$volatile = new qx0(8, false);

    static {
        try {
            curOffset = UnsafeHolder.unsafe.objectFieldOffset(LockFreeTaskQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable th) {
            // Writing throw before rethrow ends the block, so curOffset counts as definitely
            // assigned; any failure makes the class fail to initialise.
            throw rethrow(th);
        }
    }

    public final boolean addLast(Runnable runnable) {
        while (true) {
            curUpdater.getClass();
            Unsafe unsafe = UnsafeHolder.unsafe;
            long offset = curOffset;
            qx0 current = (qx0) unsafe.getObjectVolatile(this, offset);
            // Result 0 returns true and 2 returns false; 1 moves to the next segment and retries,
            // and any other value retries on whatever segment is current.
            int result = current.a(runnable);
            if (result == 0) {
                return true;
            }
            if (result == 1) {
                // Swing the reference to the next segment, unless another thread already moved it
                qx0 next = current.d();
                while (!UnsafeHolder.unsafe.compareAndSwapObject(this, curOffset, current, next) && UnsafeHolder.unsafe.getObjectVolatile(this, offset) == current) {
                }
            } else if (result == 2) {
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            curUpdater.getClass();
            Unsafe unsafe = UnsafeHolder.unsafe;
            long offset = curOffset;
            qx0 current = (qx0) unsafe.getObjectVolatile(this, offset);
            // The loop ends only once the current segment's c() returns true; otherwise it moves
            // to the next segment and asks again.
            if (current.c()) {
                return;
            }
            qx0 next = current.d();
            while (!UnsafeHolder.unsafe.compareAndSwapObject(this, curOffset, current, next) && UnsafeHolder.unsafe.getObjectVolatile(this, offset) == current) {
            }
        }
    }

    public final int size() {
        curUpdater.getClass();
        qx0 current = (qx0) UnsafeHolder.unsafe.getObjectVolatile(this, curOffset);
        current.getClass();
        long state = qx0.f.get(current);
        // Bits 0 to 29 and bits 30 to 59 of the state hold two counters, and the size is their
        // difference masked to 30 bits, so wrap-around still works: high 5 and low 2 give 3, high
        // 1 and low 1073741823 give 2.
        return 1073741823 & (((int) ((0xfffffffc0000000L & state) >> 30)) - ((int) (0x3fffffffL & state)));
    }

    public final Object removeFirst() {
        while (true) {
            curUpdater.getClass();
            Unsafe unsafe = UnsafeHolder.unsafe;
            long offset = curOffset;
            qx0 current = (qx0) unsafe.getObjectVolatile(this, offset);
            Object element = current.e();
            // qx0.g is the value that sends the loop to the next segment; any other value from e()
            // is returned as is.
            if (element != qx0.g) {
                return element;
            }
            qx0 next = current.d();
            while (!UnsafeHolder.unsafe.compareAndSwapObject(this, curOffset, current, next) && UnsafeHolder.unsafe.getObjectVolatile(this, offset) == current) {
            }
        }
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
