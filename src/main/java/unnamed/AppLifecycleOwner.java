/*
 * Holds a single app-wide lifecycle owner that counts resumed and started activities and sends
 * events to its registry, which r() returns. Of the callbacks, only activityResumed appears here,
 * and it acts only when the count reaches 1.
 */
package unnamed;

import android.os.Handler;

public final class AppLifecycleOwner implements ku0 {
    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();
    public Handler handler;
    public int resumedCount;
    public int startedCount;
    public final DeferredTask initDelayedRunnable = new DeferredTask(8, this);
    public boolean pauseSent = true;
    public final ou0 registry = new ou0(this);
    public final TaskRunnable resumeDelayedRunnable = new TaskRunnable(23, this);
    public boolean stopSent = true;

    @Override
    public final ou0 r() {
        return this.registry;
    }

    public final void activityResumed() {
        int i = this.resumedCount + 1;
        this.resumedCount = i;
        // On the first resume while pauseSent is false, the pending delayed runnable is removed
        // and no new ON_RESUME is sent. Otherwise ON_RESUME is sent and pauseSent is cleared.
        // handler must already be set when the first branch is reached.
        if (i == 1) {
            if (!this.pauseSent) {
                Handler handler2 = this.handler;
                handler2.removeCallbacks(this.resumeDelayedRunnable);
                return;
            }
            this.registry.d(au0.ON_RESUME);
            this.pauseSent = false;
        }
    }
}
