/*
 * A singleton Executor that posts each task to a main-looper Handler, so tasks run later on the
 * main thread and never inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    MainThreadExecutor() {
    }

	@Override
	public void execute(Runnable runnable) {
		mainHandler.post(runnable);
	}
}
