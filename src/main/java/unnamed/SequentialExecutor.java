/*
 * Runs submitted Runnables in order on the delegate executor: execute queues each task under the
 * queue lock and, unless runState is 3 or 4, wraps it in gt1, sets runState to 2 and submits the
 * worker to the delegate outside the lock. The same worker object is submitted every time.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;
    public final ArrayDeque queue = new ArrayDeque();
    public int runState = 1;
    public long runIteration = 0;
    public final j2 worker = new j2(this);

    @Override
    public final void execute(Runnable runnable) {
        kk2.p(runnable);
        long iteration;
        gt1 task;
        synchronized (this.queue) {
            int state = this.runState;
            // In states 3 and 4 the raw runnable is only queued, without the gt1 wrapper, and no
            // worker is submitted.
            if (state == 4 || state == 3) {
                this.queue.add(runnable);
                return;
            }
            // The iteration seen here lets the check after submission tell whether runIteration
            // moved on in the meantime.
            iteration = this.runIteration;
            task = new gt1(runnable, 1);
            this.queue.add(task);
            this.runState = 2;
        }
        try {
            this.delegate.execute(this.worker);
        } catch (RuntimeException | Error e) {
            synchronized (this.queue) {
                int state = this.runState;
                boolean removed = (state == 1 || state == 2) && this.queue.removeLastOccurrence(task);
                // A rejection is ignored when the task is no longer queued here, since a worker already has it.
                if (!(e instanceof RejectedExecutionException) || removed) {
                    throw e;
                }
                return;
            }
        }
        // Unlocked quick check, repeated under the lock: the state becomes 3 only if it is still 2
        // and runIteration is unchanged since this task was queued.
        if (this.runState == 2) {
            synchronized (this.queue) {
                if (this.runIteration == iteration && this.runState == 2) {
                    this.runState = 3;
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
    }

    public SequentialExecutor(Executor executor) {
        kk2.p(executor);
        this.delegate = executor;
    }
}
