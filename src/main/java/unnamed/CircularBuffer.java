/*
 * A buffered flow whose addToLast emits the newest buffered number plus a delta.
 */
package unnamed;

public final class CircularBuffer extends BufferedFlow implements ValueHolder {
    public CircularBuffer(
            int capacity,
            int extraCapacity,
            OverflowStrategy overflowStrategy
    ) {
        super(capacity, extraCapacity, overflowStrategy);
    }

    // Adds the given value to the last buffered value and emits the sum
    public final void addToLast(int value) {
        synchronized (this) {
            Object[] buffer = this.buffer;
            // The index reduces to head + bufferSize - 1, the newest slot, and the mask wraps it:
            // with head 6, size 3 and length 8, 8 & 7 gives 0.
            Object last = buffer[
                    (int) (this.replayIndex + (int) (head() + this.bufferSize - this.replayIndex) - 1L)
                            & (buffer.length - 1)
                    ];
            Number number = (Number) last;
            int newValue = number.intValue() + value;
            Integer boxed = Integer.valueOf(newValue);
            emitValue(boxed);
        }
    }
}
