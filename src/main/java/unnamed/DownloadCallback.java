package unnamed;

/**
 * What a DownloadTask tells its owner. Called on the task's own thread.
 */
public interface DownloadCallback {
    /**
     * percent is 0 to 100, reported only when the server gives the length.
     */
    void onProgress(long percent);

    void onComplete(DownloadTask task);

    void onError(DownloadTask task, String message);
}
