package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Text watchers, picked by kind: 0 the direct-to search field, 2 the saved-navigations search
 * field, 3 the temporary airspace search field.
 */
public final class TextChangeWatcher implements TextWatcher {
    /**
     * Typing pause after which the search runs.
     */
    public static final long SEARCH_DELAY = 500L;

    public final int kind;
    public final Object owner;

    public TextChangeWatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 3: {
                // The text is stored at once; the search waits for a pause in typing, each key
                // putting it off again.
                ManTempoAirspaceFragment fragment = (ManTempoAirspaceFragment) this.owner;
                PrefsHelper.getEditor().putString("PREF_MAN_TEMPO_AIRSPACE_SEARCH", String.valueOf(editable)).commit();
                fragment.refreshTimer.cancel();
                fragment.refreshTimer = new Timer();
                fragment.refreshTimer.schedule(new ActionHolder2(1, fragment), SEARCH_DELAY);
                return;
            }
            case 0: {
                // The direct-to search runs again after a pause in typing, on the main thread,
                // each key putting it off again.
                final DirectSearchFragment fragment = (DirectSearchFragment) this.owner;
                fragment.debounceTimer.cancel();
                fragment.debounceTimer = new Timer();
                fragment.debounceTimer.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        fragment.mainHandler.post(fragment::search);
                    }
                }, SEARCH_DELAY);
                return;
            }
            case 2: {
                // The saved navigations are listed again after a pause in typing, on the main
                // thread, each key putting it off again.
                final NavigationListPage page = (NavigationListPage) this.owner;
                page.timer.cancel();
                page.timer = new Timer();
                page.timer.schedule(new java.util.TimerTask() {
                    @Override
                    public void run() {
                        page.handler.post(page::refreshNavigations);
                    }
                }, SEARCH_DELAY);
                return;
            }
            case 4: {
                // The list is filtered again after a pause in typing, each key putting it off.
                ProductsFragment fragment = (ProductsFragment) this.owner;
                fragment.refreshTimer.cancel();
                fragment.refreshTimer = new Timer();
                fragment.refreshTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        new FilterListener(12, fragment).refresh();
                    }
                }, SEARCH_DELAY);
                return;
            }
            case 5:
                ((UserWaypointsFragment) this.owner).refreshList();
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
