/*
 * Runs tasks by posting them to a Handler's queue, which is the main looper's when the no-argument
 * constructor is used. The post result matters only in mode 1, where a false return (the queue is
 * quitting) becomes an exception; mode 0 and any other value ignore it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Executor that posts {@link Runnable}s to a {@link Handler}, by default the main thread's.
 * In mode 1 a rejected post throws {@link RejectedExecutionException}.
 */
public final class MainThreadExecutor2 implements Executor {
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor2() {
        mode = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    public MainThreadExecutor2(Handler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        switch (mode) {
            case 0:
                handler.post(command);
                return;
            case 1:
                // A null command fails here, before anything is posted.
                Objects.requireNonNull(command);
                if (!handler.post(command)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            default:
                handler.post(command);
                return;
        }
    }
}
