package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import fr.alvatix.sdvfrnext.R;

import java.util.TimerTask;

/**
 * The link state dot of ExternalTrafficDialog. Kind 0 shows data coming in (posted on each valid
 * message), kind 1 shows it only when the last valid message is less than 5 s old, kind 2 runs on
 * the dialog's timer and posts kind 1 to the main thread.
 */
public final class ExternalTrafficUiTask extends TimerTask {
    public final ExternalTrafficDialog dialog;
    public final int kind;

    public ExternalTrafficUiTask(ExternalTrafficDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            dialog.mainHandler.post(new ExternalTrafficUiTask(dialog, 1));
            return;
        }
        View status = dialog.viewSourceStatus;
        if (status == null) {
            return;
        }
        boolean receiving = kind == 0 || System.currentTimeMillis() - SettingsHolder.lastTime < 5000;
        int color = status.getContext().getColor(receiving ? R.color.currentPoint : R.color.disabled);
        status.setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
