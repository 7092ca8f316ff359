package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Timer;

import kotlin.Unit;

/**
 * Click listener picked by kind. Kind 0, the account page's refresh button: downloads the dynamic
 * data now behind a wait dialog, then shows the new times and restarts the page's refresh timer.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object source;
    public final Object owner;

    public ViewClickHandler(View source, int kind, AccountFragment owner) {
        this.kind = kind;
        this.source = source;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AccountFragment fragment = (AccountFragment) this.owner;
        LoaderType.runWithProgressDialog(fragment.requireContext(), new SwitchTask(0, fragment), result -> {
            if (fragment.isAdded()) {
                fragment.populateDynamicRows();
                fragment.refreshTimer = new Timer();
                fragment.refreshTimer.schedule(new DelayedTask(new Handler(Looper.getMainLooper()), 0, fragment), 0L, 5000L);
            }
            return Unit.INSTANCE;
        }, true);
    }
}
