package unnamed;

import java.util.TimerTask;

/**
 * Actions of the temporary airspace search, picked by kind: 0 the ceiling setting's listener; 1
 * the search field's delayed task (timer thread), which posts 2; 2 the search itself (main thread).
 */
public final class ActionHolder2 extends TimerTask implements SettingListener2 {
    public final int kind;
    public final ManTempoAirspaceFragment fragment;

    public ActionHolder2(int kind, ManTempoAirspaceFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onSettingChanged(String key) {
        // A changed ceiling runs the search again.
        this.fragment.refreshContent();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                this.fragment.mainHandler.post(new ActionHolder2(2, this.fragment));
                return;
            case 2:
                // The dialog may have been closed while the task waited.
                if (this.fragment.isAdded()) {
                    this.fragment.refreshContent();
                }
                return;
            default:
                return;
        }
    }
}
