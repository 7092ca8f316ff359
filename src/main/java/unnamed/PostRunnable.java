package unnamed;

import android.util.Log;

import fr.alvatix.sdvfrnext.activities.UpdateActivity;

import java.io.File;

/**
 * The update screen's download callbacks, run on the UI thread. Kind 0: a download finished; the
 * style archive is unpacked where it was saved, then the next download starts. Kind 10: a download
 * failed; the error dialog offers to retry.
 */
public final class PostRunnable implements Runnable {
    public final UpdateActivity activity;
    public final DownloadTask task;
    public final String message;
    public final int kind;

    public PostRunnable(UpdateActivity activity, DownloadTask task, String message, int kind) {
        this.activity = activity;
        this.task = task;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                if (this.task.taskId.equals("STYLE_DOWNLOAD_CODE")) {
                    // Saved under the last part of its URL, as DownloadTask does for a folder.
                    String url = this.task.url;
                    File archive = new File(this.task.destination, url.substring(url.lastIndexOf('/') + 1));
                    CoroutineUtils.unzip(archive, this.task.destination);
                }
                this.activity.processNextStep();
                return;
            default:
                Log.e("UpdateActivity", "Download " + this.task.taskId + " failed: " + this.message);
                new TaskRunnable2(5, this.activity).run();
                return;
        }
    }
}
