package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.services.MainService;

/**
 * Click listener whose action is picked by kind. Kind 4: a button of the app's alert dialog; it
 * closes the dialog and hands the click to the button's listener, if it has one. Kinds 0 (MainActivity)
 * and 1 (SettingActivity): the activity's connection to MainService, which keeps the bound
 * service and makes the activity its callback.
 */
public final class ClickHandler implements View.OnClickListener, ServiceConnection {
    public final AlertDialog dialog;
    public final int kind;
    public final DialogButton button;

    public ClickHandler(AlertDialog dialog, int kind, DialogButton button) {
        this.dialog = dialog;
        this.kind = kind;
        this.button = button;
    }

    public Object activity;

    public ClickHandler(Object activity, int kind) {
        this(null, kind, null);
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        MainService service = ((LocalBinder) binder).service;
        if (this.kind == 0) {
            ((MainActivity) this.activity).setInstance(service);
            service.setCallback((MainActivity) this.activity);
        } else {
            ((SettingActivity) this.activity).mainService = service;
            service.setCallback((SettingActivity) this.activity);
        }
    }

    /** The service died: the activity forgets it until it binds again. */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (this.kind == 0) {
            ((MainActivity) this.activity).setInstance(null);
        } else {
            ((SettingActivity) this.activity).mainService = null;
        }
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        DialogInterface.OnClickListener listener = this.button.listener;
        if (listener != null) {
            listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
