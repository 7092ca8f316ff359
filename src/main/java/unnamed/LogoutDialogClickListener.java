/*
 * Handles dialog button clicks, with the behaviour fixed at construction by a case number rather
 * than by which button was clicked. Case 0 logs out: it clears stored credentials and launches
 * LoginActivity as a fresh task through the application instance. Every other case only
 * null-checks the dialog or reads a constant.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.activities.LoginActivity;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.ui.ScratchPad;

import java.util.Objects;

public final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the onClick branch; the button index passed to onClick is ignored.
     */
    public final int which;

    public LogoutDialogClickListener(int i) {
        this.which = i;
    }

    private final void doNothing(DialogInterface dialogInterface, int i) {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.which) {
            case 0: {
                // getClass() serves as a null check: a null dialog throws NullPointerException
                // here.
                dialogInterface.getClass();
                // Credentials are cleared before the login screen starts, so that screen opens
                // with none stored.
                CredentialsManager.clearCredentials();
                // requireNonNull throws if App.instance is not set yet; by then the credentials
                // are already cleared.
                Intent intent = new Intent(Objects.requireNonNull(App.instance), LoginActivity.class);
                // NEW_TASK is required because the intent is started from the application Context,
                // not an Activity; CLEAR_TASK removes the existing task's activities, so back
                // navigation cannot return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Context ctx = App.instance;
                ctx.getClass();
                ctx.startActivity(intent);
                return;
            }
            case 1: {
                dialogInterface.getClass();
                return;
            }
            // Only this case skips the null check; like case 3 it breaks out of the switch, which
            // ends the method the same as return does.
            case 2:
                break;
            case 3: {
                dialogInterface.getClass();
                break;
            }
            case 4: {
                dialogInterface.getClass();
                return;
            }
            case 5: {
                dialogInterface.getClass();
                return;
            }
            case 6: {
                dialogInterface.getClass();
                return;
            }
            case 7: {
                dialogInterface.getClass();
                return;
            }
            case 8: {
                dialogInterface.getClass();
                return;
            }
            case 9: {
                dialogInterface.getClass();
                return;
            }
            case 10: {
                dialogInterface.getClass();
                return;
            }
            case 11: {
                dialogInterface.getClass();
                return;
            }
            case 12: {
                int flags = MainActivity.DEFAULT_FLAGS;
                dialogInterface.getClass();
                return;
            }
            case 13: {
                int flags = MainActivity.DEFAULT_FLAGS;
                dialogInterface.getClass();
                return;
            }
            case 14: {
                int flags = MainActivity.DEFAULT_FLAGS;
                dialogInterface.getClass();
                return;
            }
            case 15: {
                dialogInterface.getClass();
                return;
            }
            case 16: {
                dialogInterface.getClass();
                return;
            }
            case 17: {
                dialogInterface.getClass();
                return;
            }
            case 18: {
                int mode = ScratchPad.DEFAULT_MODE;
                dialogInterface.getClass();
                return;
            }
            case 19: {
                dialogInterface.getClass();
                return;
            }
            // Any number outside 0–19 behaves like the plain null-checking cases.
            default: {
                dialogInterface.getClass();
                return;
            }
        }
    }
}
