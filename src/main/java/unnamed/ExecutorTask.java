/*
 * Submits the command to the owner's executor, wrapped together with its callback in an
 * ErrorReportingRunnable; run() itself does not execute the command, it only queues it.
 */
package unnamed;

public final class ExecutorTask implements Runnable {
    /**
     * Selects which ErrorReportingRunnable mode run() passes.
     */
    public final int variant;
    public final ExecutorOwner owner;
    public final Runnable command;
    public final ResultCallback callback;

    public ExecutorTask(ExecutorOwner executorOwner, Runnable runnable, ResultCallback resultCallback, int i2) {
        this.variant = i2;
        this.owner = executorOwner;
        this.command = runnable;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i2 = this.variant;
        ResultCallback resultCallback = this.callback;
        Runnable runnable = this.command;
        ExecutorOwner executorOwner = this.owner;
        // The variant picks the mode handed to the wrapping runnable
        switch (i2) {
            // Variants map to wrapper modes out of order: 0 gives mode 0, 1 gives mode 2, and any
            // other value gives mode 1.
            case 0:
                executorOwner.executor.execute(new ErrorReportingRunnable(runnable, resultCallback, 0));
                return;
            case 1:
                executorOwner.executor.execute(new ErrorReportingRunnable(runnable, resultCallback, 2));
                return;
            default:
                executorOwner.executor.execute(new ErrorReportingRunnable(runnable, resultCallback, 1));
                return;
        }
    }
}
