package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import fr.alvatix.sdvfrnext.R;

/**
 * The nav log's settings: a page for the current navigation (title, aircraft, wind slot, reverse,
 * clear, export, flight report) and a page of saved navigations. The log is refreshed on close.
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
        TabLayout tabs = view.findViewById(R.id.tabsLogDialog);
        tabs.addTab(tabs.newTab().setText(R.string.navigation));
        tabs.addTab(tabs.newTab().setText(R.string.navigations));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showPage(0);
    }

    public final void showPage(int position) {
        if (position == 0) {
            navigationPage = new NavigationFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.frameLogDialog, navigationPage, "navigationPage").commit();
        } else {
            listPage = new NavigationListPage();
            // The log's dialog is where the current route is saved: its list offers "save as new".
            listPage.hideAddButton = false;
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
