package unnamed;

import fr.alvatix.sdvfrnext.ui.StatusView;

import java.util.TimerTask;

/**
 * Timer task picked by kind. Kind 6 is the map's status check (every 3 s): the GPS counts as
 * working while the last fix is under 10 s old, the traffic while an external source is set and
 * its last message is under 10 s old; the icons are then updated on the main thread
 * (TaskRunnable 28).
 */
public final class RefreshTask extends TimerTask {
    public final int kind;
    public final Object target;

    public RefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                StatusView statusView = (StatusView) target;
                long now = System.currentTimeMillis();
                statusView.gpsEnabled = CompassSensor.hasLocation() && now - CompassSensor.location.getTime() < 10000L;
                boolean external = !PrefsHelper.getStringOrDefault("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_NONE").equals("EXTERNAL_SOURCE_NONE");
                statusView.trafficEnabled = external && now - SettingsHolder.lastTime < 10000L;
                statusView.handler.post(new TaskRunnable(28, statusView));
                return;
            }
        }
    }
}
