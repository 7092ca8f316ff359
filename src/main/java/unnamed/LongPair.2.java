package unnamed;

/**
 * Pair of two longs. It has no equals or hashCode, so pairs must be compared field by field.
 */
public final class LongPair {

    public final long first;

    public final long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
