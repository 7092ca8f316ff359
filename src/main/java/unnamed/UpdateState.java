package unnamed;

/**
 * A mutable count: how many route segments share one pair of endpoints, or how many documents an
 * update job will fetch.
 */
public final class UpdateState {
    public int count;
}
