package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import fr.alvatix.sdvfrnext.R;

/**
 * Long work with a progress bar.
 */
public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Shows a progress dialog that cannot be cancelled, runs doOnThread on a new thread with a
     * ProgressReporter, then on the main thread closes the dialog and runs doOnMain.
     */
    public static void launch(Context context, ActionFunction2 doOnThread, Invokable doOnMain) {
        Handler handler = new Handler(Looper.getMainLooper());
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait_with_progress, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        ProgressReporter reporter = new ProgressReporter((ProgressBar) view.findViewById(R.id.pgbWait));
        new Thread(() -> {
            try {
                doOnThread.invoke(reporter);
            } finally {
                handler.post(() -> {
                    dialog.dismiss();
                    doOnMain.invoke();
                });
            }
        }).start();
    }
}
