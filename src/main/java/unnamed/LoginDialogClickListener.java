/*
 * Dialog button handler for LoginActivity whose fixed mode decides where the user goes. Mode 0
 * just closes the activity, mode 1 opens UpdateActivity with MODE_KEY set to INIT_MODE, and any
 * other value opens MainActivity. Every branch finishes the login activity, after starting the
 * next screen where there is one.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import fr.alvatix.sdvfrnext.activities.LoginActivity;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.UpdateActivity;

public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final int mode;

    public LoginDialogClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int code) {
        switch (mode) {
            case 0:
                int closeValue = LoginActivity.INITIAL_VALUE;
                this.activity.finish();
                return;
            case 1:
                int updateValue = LoginActivity.INITIAL_VALUE;
                Intent intent = new Intent(this.activity, UpdateActivity.class);
                intent.putExtra("MODE_KEY", "INIT_MODE");
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            default:
                int mainValue = LoginActivity.INITIAL_VALUE;
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                this.activity.finish();
                return;
        }
    }
}
