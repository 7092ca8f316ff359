package unnamed;

import android.util.Log;

import java.util.TimerTask;

/**
 * Timer task of the dynamic data feed (kind 0): downloads and reads the sources whose period has
 * passed. A failure is logged, so the timer keeps running.
 */
public final class UpdateTask extends TimerTask {
    public final int kind;

    public UpdateTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            DataManager.updateSources(false);
        } catch (Exception e) {
            Log.e("DataManager", "Update failed: " + e.getMessage());
        }
    }
}
