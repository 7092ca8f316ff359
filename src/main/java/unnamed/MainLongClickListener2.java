/*
 * Long-click listener whose action depends on which constructor built it. The activity-first order
 * sets mode 0, which shows a delete confirmation dialog; the host-first order sets mode 1, which
 * opens an OverlayDialogFragment for the host layer. Both branches return true, consuming the long
 * press.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

public final class MainLongClickListener2 implements View.OnLongClickListener {
    public final MapLayer host;
    public final MainActivity activity;
    public final int mode;

    public MainLongClickListener2(MainActivity activity, MapLayer host) {
        this.mode = 0;
        this.activity = activity;
        this.host = host;
    }

    public MainLongClickListener2(MapLayer host, MainActivity activity) {
        this.mode = 1;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch(this.mode) {
            case 0:
                int i = MainActivity.DEFAULT_FLAGS;
                Context context = this.activity;
                String s = context.getResources().getString(R.string.confirmDelete);
                s.getClass();
                // The yes button gets a DialogClickListener carrying the host; the no button gets
                // LogoutDialogClickListener case 12, which only null-checks the dialog.
                DialogFactory.showTwoButtonAlert(context, R.string.confirmation, s, R.string.yes, R.string.no, new DialogClickListener(1, this.host), new LogoutDialogClickListener(12), false).show();
                return true;

            default:
                int i2 = MainActivity.DEFAULT_FLAGS;
                new OverlayDialogFragment(this.host).show(this.activity.getSupportFragmentManager(), "OverlayDialog");
                return true;
        }
    }
}
