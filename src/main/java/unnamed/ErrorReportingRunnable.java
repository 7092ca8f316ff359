/*
 * Runs a task and records any exception on the DelegatingScheduledFuture held in the callback's
 * value, with mode deciding what else happens.
 */
package unnamed;

public final class ErrorReportingRunnable implements Runnable {

    public final int mode;
    public final Runnable task;
    public final ResultCallback future;

    public ErrorReportingRunnable(Runnable task, ResultCallback future, int mode) {
        this.mode = mode;
        this.task = task;
        this.future = future;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                try {
                    task.run();
                } catch (Exception ex) {
                    ((DelegatingScheduledFuture) future.value).setException(ex);
                    // Mode 0 records the exception and then rethrows it, so the caller still sees
                    // the failure.
                    throw ex;
                }
                break;
            }
            case 1: {
                try {
                    // Mode 1 records the exception and swallows it. Neither mode 0 nor mode 1 sets
                    // a result on success.
                    task.run();
                } catch (Exception ex) {
                    ((DelegatingScheduledFuture) future.value).setException(ex);
                }
                break;
            }
            default: {
                CompletableResult result = (DelegatingScheduledFuture) future.value;
                try {
                    task.run();
                    // Only the default mode completes the result with null on success, so its
                    // future ends either with null or with the exception.
                    result.set(null);
                } catch (Exception ex) {
                    result.setException(ex);
                }
                break;
            }
        }
    }
}
