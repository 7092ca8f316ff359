/*
 * Back-press handler for MainActivity that replaces the default back action with a confirmation
 * alert offering yes and no buttons, each with its own click listener.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * Kind 1 wraps MainActivity and asks before exiting.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackPressedCallback(MainActivity activity) {
        // Enabled from construction, so it intercepts back presses as soon as it is registered.
        super(true);
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        int i = this.kind;
        Object target = this.target;
        // Only a default branch exists, and the constructor always sets kind to 1, so every press
        // shows the alert.
        switch (i) {
            default:
                MainActivity mainActivity = (MainActivity) target;
                int titleId = R.string.confirmation;
                String message = mainActivity.getResources().getString(R.string.exitConfirmation);
                DialogFactory.showTwoButtonAlert(mainActivity, titleId, message, R.string.yes, R.string.no, new MainDialogClickListener(mainActivity, 1), new LogoutDialogClickListener(16), true).show();
                return;
        }
    }
}
