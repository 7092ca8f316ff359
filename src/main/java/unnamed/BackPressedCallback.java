package unnamed;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * Kind 1 wraps MainActivity and asks before exiting. Kind 0 wraps ConfigSource and starts
 * disabled.
 */
public final class BackPressedCallback extends BackHandler {
    public final int kind;
    public final Object target;

    public BackPressedCallback(MainActivity activity) {
        super(true);
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public final void handleBack() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                ConfigSource configSource = (ConfigSource) target;
                // Pending work runs before backCallback.enabled is read to choose between popping
                // the back stack and passing back on.
                configSource.executePending(true);
                if (configSource.backCallback.enabled) {
                    configSource.popBackStackImmediate();
                    return;
                } else {
                    configSource.backDispatcher.dispatchBack();
                    return;
                }
            default:
                MainActivity mainActivity = (MainActivity) target;
                int titleId = R.string.confirmation;
                String message = mainActivity.getResources().getString(R.string.exitConfirmation);
                DialogFactory.showTwoButtonAlert(mainActivity, titleId, message, R.string.yes, R.string.no, new MainDialogClickListener(mainActivity, 1), new LogoutDialogClickListener(16), true).show();
                return;
        }
    }

    public BackPressedCallback(ConfigSource activity) {
        // Passing false to super makes this callback start disabled.
        super(false);
        this.kind = 0;
        this.target = activity;
    }
}
