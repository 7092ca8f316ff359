package unnamed;

import android.app.Dialog;
import android.os.Handler;

import kotlin.jvm.internal.Ref;

/**
 * The worker thread of LoaderType.runWithProgressDialog (kind 1): runs the task, then on the main
 * thread closes the wait dialog, when one is shown, and hands the task's result to the follow-up
 * action.
 */
public final class ProgressRunnable implements Runnable {
    public final Invokable doOnThread;
    public final Handler handler;
    public final ActionFunction2 doOnMainAfterThread;
    public final boolean showDialog;
    public final Ref.ObjectRef dialogRef;
    public final int kind;

    public ProgressRunnable(Invokable doOnThread, Handler handler, ActionFunction2 doOnMainAfterThread, boolean showDialog, Ref.ObjectRef dialogRef, int kind) {
        this.doOnThread = doOnThread;
        this.handler = handler;
        this.doOnMainAfterThread = doOnMainAfterThread;
        this.showDialog = showDialog;
        this.dialogRef = dialogRef;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Object result = this.doOnThread.invoke();
        this.handler.post(() -> {
            if (this.showDialog) {
                ((Dialog) this.dialogRef.element).dismiss();
            }
            this.doOnMainAfterThread.invoke(result);
        });
    }
}
