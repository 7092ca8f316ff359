package unnamed;

import android.util.Log;

import java.util.TimerTask;

/**
 * Run by MainService's timer every minute. Kind 1 closes the recorded trace once no point was added
 * for PREF_TRACE_AUTO_CLOSING_DELAY minutes, so the next movement starts a new trace.
 */
public final class PeriodicTask extends TimerTask {
    public final int kind;

    public PeriodicTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            long delay = PrefsHelper.prefs.getInt("PREF_TRACE_AUTO_CLOSING_DELAY", 5) * 60000L;
            if (!TraceRegistry.currentTrace.getTracePoints().isEmpty()
                    && System.currentTimeMillis() - TraceRegistry.lastUpdate >= delay) {
                Log.d("TraceRegistry", "Auto closing after " + delay + " ms");
                TraceRegistry.closeTrace();
            }
        }
    }
}
