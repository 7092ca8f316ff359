/*
 * Schedules a stored task on the owner's scheduled executor, wrapped in an ExecutorTask with the
 * caller's callback. The mode picks the timing, and the returned future lets the caller cancel.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedRateScheduler implements ListeningScheduler {
    public final long initialDelay;
    public final Runnable task;
    public final long period;
    public final TimeUnit timeUnit;
    public final int mode;
    public final ExecutorOwner executor;

    public FixedRateScheduler(ExecutorOwner owner, Runnable task, long initialDelay, long period, TimeUnit timeUnit, int mode) {
        this.mode = mode;
        this.executor = owner;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.timeUnit = timeUnit;
    }

    @Override
    public final ScheduledFuture schedule(ResultCallback callback) {
        int i = this.mode;
        Runnable runnable = this.task;
        ExecutorOwner owner = this.executor;
        switch (i) {
            case 0: {
                ScheduledExecutorService executorService = owner.scheduledExecutor;
                ExecutorTask task = new ExecutorTask(owner, runnable, callback, 0);
                // Fixed rate: runs are timed from the first start, and an overrunning run delays
                // the next one without overlapping it.
                return executorService.scheduleAtFixedRate(task, this.initialDelay, this.period, this.timeUnit);
            }
            default: {
                ScheduledExecutorService executorService = owner.scheduledExecutor;
                ExecutorTask task = new ExecutorTask(owner, runnable, callback, 2);
                // Every mode other than 0 uses fixed delay: with period 5 s, a 2 s run starts the
                // next 7 s after its own start.
                return executorService.scheduleWithFixedDelay(task, this.initialDelay, this.period, this.timeUnit);
            }
        }
    }
}
