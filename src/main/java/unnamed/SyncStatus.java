package unnamed;

/**
 * State of one sync channel of SynchronizationManager: NONE is idle, SYNCHRONIZING while the
 * request is out, PROCESSING while the answer is merged into local data.
 */
public enum SyncStatus {
    NONE,
    SYNCHRONIZING,
    PROCESSING
}
