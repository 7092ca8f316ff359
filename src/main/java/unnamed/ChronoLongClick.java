package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.ui.ChronoView;

import java.util.Timer;

public final class ChronoLongClick implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public ChronoLongClick(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Called when a view has been clicked and held.
     *
     * @param v The view that was clicked and held.
     * @return {@code true} if the callback consumed the long click, {@code false} otherwise.
     */
    @Override
    public final boolean onLongClick(View v) {
        // kind 0 resets the first chrono, 1 the second, anything else dismisses the next-point
        // dialog.
        switch (kind) {
            case 0 : {
                ChronoView chronoView = (ChronoView) target;
                Timer chrono1Timer = chronoView.chrono1Timer; // On remet le timer de premier chrono à null
                if (chrono1Timer != null) {
                    // The timer is cancelled before being dropped, so its scheduled task stops
                    // firing.
                    chronoView.chrono1Timer.cancel();
                    chronoView.chrono1Timer = null;
                }
                chronoView.chrono1.reset(); // et on remet à zero le premier chronomètre
                chronoView.lblChrono1.setText(chronoView.getResources().getText(R.string.zeroChrono)); // et on remet 0 dans l'affichage du chrono
            }
            break;
            case 1 : {
                ChronoView chronoView = (ChronoView) target;
                Timer chrono2Timer = chronoView.chrono2Timer; // On remet le timer de second chrono à null
                if (chrono2Timer != null) {
                    // Same order as the first chrono: cancel, clear, reset, then relabel.
                    chronoView.chrono2Timer.cancel();
                    chronoView.chrono2Timer = null;
                }
                chronoView.chrono2.reset(); // et on remet à zero le second chronomètre
                chronoView.lblChrono2.setText(chronoView.getResources().getText(R.string.zeroChrono)); // et on remet 0 dans l'affichage du chrono
            }
            break;
            default: {
                NextPointDialogFragment nextPointDialogFragment = (NextPointDialogFragment) target;
                nextPointDialogFragment.dismissInternal(false, false);
            }
        }
        // Returns true for every kind, consuming the long click.
        return true;
    }
}
