/*
 * Dialog that shows details of one navigation point in tabs, hosting each page in a child frame
 * driven by a bottom navigation bar. onViewCreated attaches the item listener first and then
 * selects the starting tab from mode, so the listener also handles the first page. showFragment
 * adds a page to the frame, while replaceFragment only makes an already added page visible; both
 * record it as currentFragment. When the dialog is dismissed, the optional callback is told it has
 * finished.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.alvatix.sdvfrnext.R;

public final class NavPointDialog extends BaseDialogFragment {
    public int pointIndex = -1;
    public int mode;
    public Callback listener;
    public BottomNavigationView bottomNavigation;
    public BaseFragment currentFragment;
    public NavPointInfoPage infoPage;
    public NavPointDetailPage detailPage;
    public NavPointCrossCheckFragment mapPage;
    public NavPointFrequencyFragment listPage;
    /**
     * Default tab, overwritten in onViewCreated from mode.
     */
    public int selectedItemId = R.id.menuNavPointInfos;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_nav_point, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        bottomNavigation = view.findViewById(R.id.tabsNavPointDialog);
        bottomNavigation.setOnItemSelectedListener(new NavigationItemListener(21, this));
        
        // The mode picks the first page: 1 coordinates, 2 cross-check, 3 frequency, else information
        selectedItemId = mode == 1 ? R.id.menuNavPointCoordinates : mode == 2 ? R.id.menuNavPointCross : mode == 3 ? R.id.menuNavPointFreq : R.id.menuNavPointInfos;
        // Restore state after listener setup
        BottomNavigationView bnav = bottomNavigation;
        // Selecting after the listener is attached makes the selection fire the listener, which
        // displays the starting page.
        bnav.setSelectedItemId(selectedItemId);
    }

    public final void showFragment(BaseFragment fragment, String tag) {
        FragmentManager fragmentOp = getChildFragmentManager();
        
        FragmentTransaction tx = fragmentOp.beginTransaction();
        // The page is added, not swapped in, so pages already in the frame stay attached.
        tx.add(R.id.frameNavPoint, fragment, tag);
        tx.commit();
        this.currentFragment = fragment;
    }

    public final void replaceFragment(BaseFragment fragment) {
        FragmentManager fragmentOp = getChildFragmentManager();
        
        FragmentTransaction tx = fragmentOp.beginTransaction();
        // Only changes visibility, so the fragment must already have been added through
        // showFragment.
        tx.show(fragment);
        tx.commit();
        this.currentFragment = fragment;
    }

@Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Callback listener = this.listener;
        if (listener != null) {
            // Runs after the base dismissal, and only when a callback was set.
            listener.onComplete();
        }
    }
}
