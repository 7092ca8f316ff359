package unnamed;

import java.util.TimerTask;

/**
 * The radar's minute timer (kind 3): fetches the frame list again once it is out of date.
 */
public final class RadarRefreshTask extends TimerTask {
    public final int kind;

    public RadarRefreshTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        RadarData.start(false);
    }
}
