package unnamed;

import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.activities.OpenActivity;

/**
 * The buttons of OpenActivity's dialogs that end the visit: 0 the OK of a message, 2 the no of
 * the navigation import, 3 the no of the trace import. Each closes the activity.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final OpenActivity activity;
    public final int kind;

    public DialogListener(OpenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
