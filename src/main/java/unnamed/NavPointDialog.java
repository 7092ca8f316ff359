package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.alvatix.sdvfrnext.R;

/**
 * Dialog whose bottom navigation picks the page shown in frameNavPoint. The selected item defaults
 * to the info page.
 */
public final class NavPointDialog extends BaseDialogFragment {
    public int selectedTabIndex = -1;
    public DialogCloseCallback dismissListener;
    public BottomNavigationView bottomNavigation;
    public BaseFragment currentFragment;
    public NavPointInfoPage infoPage;
    public NavPointDetailPage detailPage;
    public NavPointMapPage mapPage;
    public NavPointListPage listPage;
    public int selectedItemId = R.id.menuNavPointInfos;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_nav_point, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        bottomNavigation = view.findViewById(R.id.tabsNavPointDialog);
        // The listener is attached before the selection is set below, so that selection reaches
        // this listener.
        bottomNavigation.setOnItemSelectedListener(new NavigationItemListener(21, this));
        
        // Restore state after listener setup
        BottomNavigationView bnav = bottomNavigation;
        bnav.setSelectedItemId(selectedItemId);
    }

    public final void showFragment(BaseFragment fragment, String tag) {
        FragmentStackManager fragmentOp = getParentFragmentManager();
        
        FragmentOps tx = new FragmentOps(fragmentOp);
        tx.add(R.id.frameNavPoint, fragment, tag, 1);
        tx.commit(false);
        // Set only after the add is committed, so it always names the last fragment passed here.
        this.currentFragment = fragment;
    }

    public final void replaceFragment(BaseFragment fragment) {
        FragmentStackManager fragmentOp = getParentFragmentManager();
        
        FragmentOps tx = new FragmentOps(fragmentOp);
        tx.show(fragment);
        tx.commit(false);
        // Only shows the fragment; unlike showFragment it adds nothing to frameNavPoint.
        this.currentFragment = fragment;
    }

@Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; dismissal without one does nothing more.
        DialogCloseCallback listener = this.dismissListener;
        if (listener != null) {
            listener.onComplete();
        }
    }
}
