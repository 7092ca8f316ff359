/*
 * Wraps a single LongPair2 in a final field set at construction.
 */
package unnamed;

public final class StateHolder2 {

    public final LongPair2 state;

    public StateHolder2(LongPair2 longPair2) {
        this.state = longPair2;
    }
}
