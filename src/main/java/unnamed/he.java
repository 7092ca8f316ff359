package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * An androidx FragmentTransaction under the short names its callers use: e adds a fragment to a
 * container, g hides, h shows and d commits.
 */
public final class he {
    private final FragmentTransaction transaction;

    public he(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    public final void e(int containerViewId, Fragment fragment, String tag, int opcmd) {
        transaction.add(containerViewId, fragment, tag);
    }

    public final void g(Fragment fragment) {
        transaction.hide(fragment);
    }

    public final void h(Fragment fragment) {
        transaction.show(fragment);
    }

    public final int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
