package unnamed;

/**
 * State of DocumentManager's document download: IDLE before a run and after its end has been seen,
 * RUNNING while it downloads, then FINISHED, or ERROR when a document failed.
 */
public enum ResultStatus {
    IDLE,
    RUNNING,
    FINISHED,
    ERROR
}
