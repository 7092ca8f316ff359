package unnamed;

import android.content.Context;

import fr.alvatix.sdvfrnext.R;

/**
 * Gate of the screens and actions that need the server: without a network, the user is told to
 * connect and the action does not go on.
 */
public final class AccessCheck {
    private AccessCheck() {
    }

    public static boolean isGranted(Context context) {
        if (NetworkState.isAvailable()) {
            return true;
        }
        DialogFactory.showOkAlert(context, R.string.error, context.getResources().getString(R.string.mustBeConnected)).show();
        return false;
    }
}
