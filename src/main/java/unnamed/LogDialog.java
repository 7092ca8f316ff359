package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import fr.alvatix.sdvfrnext.R;

/**
 * The nav log's settings: a page for the current navigation (title, aircraft, wind slot, reverse,
 * clear, export, flight report) and the saved navigations, to load one or to save the route. The
 * log is refreshed on close.
 */
public final class LogDialog extends BaseDialogFragment {
    public LogFragment host;
    public NavigationFragment navigationPage;
    public NavigationListPage listPage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_log, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        BottomNavigationView tabs = view.findViewById(R.id.tabsLogDialog);
        tabs.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                showPage(item.getItemId() == R.id.menuLogLoad ? 1 : item.getItemId() == R.id.menuLogSave ? 2 : 0);
                return true;
            }
        });
        showPage(0);
    }

    /** 0 the current navigation, 1 the saved navigations to load, 2 the same list to save the route into. */
    public final void showPage(int position) {
        if (position == 0) {
            navigationPage = new NavigationFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.frameLogDialog, navigationPage, "navigationPage").commit();
        } else {
            listPage = new NavigationListPage();
            // A tap on the load page loads the navigation; the save page offers "save as new" and
            // a tap there overwrites the navigation.
            listPage.hideAddButton = position == 1;
            getChildFragmentManager().beginTransaction().replace(R.id.frameLogDialog, listPage, "navigationListPage").commit();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (host != null && host.isAdded()) {
            host.refreshLog(true);
        }
    }
}
