/*
 * Hosts six tab screens under a bottom bar that onCreate builds from the menu_nav_activity
 * resource, one button per menu item, each icon tagged with its item id. Each tab has one
 * fragment, which is created and added to frameNav on its first selection and afterwards only
 * shown again and refreshed. selectTab hides the current fragment, tints the icons, then shows or
 * adds the target. The chosen tab is saved in preferences by resource entry name and turned back
 * into an id by reflection in the next onCreate, which also reuses fragments the FragmentManager
 * kept by tag.
 */
package fr.alvatix.sdvfrnext.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.ui.ProfileNavView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.BalanceFragment;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.FuelFragment;
import unnamed.LogFragment;
import unnamed.NotamsFragment;
import unnamed.PrefsHelper;
import unnamed.ProfileFragment;
import unnamed.RouteFragment;
import unnamed.TaskRunnable;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;

public final class NavActivity extends BaseActivity {
    /**
     * One fragment per tab. Each stays null until its tab is first selected or the fragment is
     * found by tag in onCreate.
     */
    public ProfileFragment profileFragment;
    public NotamsFragment notamsFragment;
    public LogFragment logFragment;
    public RouteFragment routeFragment;
    public BalanceFragment balanceFragment;
    public FuelFragment fuelFragment;
    /**
     * The fragment selectTab hides before switching. showFragment, removeFragment and
     * findRestoredFragment set it.
     */
    public BaseFragment currentFragment;
    public HorizontalScrollView horScrollNav;
    /**
     * Position of the restored tab in menu order. It stays 0 when that tab is the first item or no
     * item matches, and onResume acts only when it is not 0.
     */
    public int selectedIndex;
    /**
     * Bar icons in menu order. Each is tagged with its menu item id as an Integer so selectTab can
     * find the selected one.
     */
    public final ArrayList navIcons = new ArrayList();

    @Override
    public final String getScreenName() {
        return "NavActivity";
    }

    /**
     * Adds the fragment under the tag that findRestoredFragment later looks up, which is how it is
     * found again after the activity is recreated. commit() only schedules the transaction, but
     * currentFragment is updated at once.
     */
    public final void showFragment(BaseFragment baseFragment, String str) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frameNav, baseFragment, str);
        transaction.commit();
        this.currentFragment = baseFragment;
    }

    public final void selectTab(int i) {
        String str;
        Resources resources = getResources();
        resources.getClass();
        try {
            // The tab is saved as its entry name rather than the int id, which keeps it valid
            // across builds where generated ids can change. An id without an entry name is saved
            // as the log tab.
            str = resources.getResourceEntryName(i);
            str.getClass();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            str = "menuNavActivityLog";
        }
        PrefsHelper.getEditor().putString("PREF_NAV_ACTIVITY_LAST_TAB", str).apply();
        // The hide runs in its own transaction. If the current tab is selected again, its fragment
        // is hidden here and then shown by the later transaction, so it ends up visible and
        // refreshed.
        if (this.currentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BaseFragment baseFragment = this.currentFragment;
            baseFragment.getClass();
            transaction.hide(baseFragment);
            transaction.commit();
        }
        int color = getColor(R.color.primary);
        int color2 = getColor(R.color.disabled);
        ArrayList arrayList = this.navIcons;
        int size = arrayList.size();
        int i2 = 0;
        while (i2 < size) {
            Object obj = arrayList.get(i2);
            i2++;
            ImageView imageView = (ImageView) obj;
            // areEqual compares with equals, so the Integer tag matches the boxed id by value.
            if (Intrinsics.areEqual(imageView.getTag(), Integer.valueOf(i))) {
                imageView.setColorFilter(color);
            } else {
                imageView.setColorFilter(color2);
            }
        }
        // Every branch follows one pattern. A missing fragment is created, stored and added, and
        // the method returns before any refresh. An existing fragment is shown through
        // removeFragment and then refreshed with its own method.
        if (i == R.id.menuNavActivityLog) {
            Log.d("NavActivity", "menuNavActivityLog");
            LogFragment logFragment2 = this.logFragment;
            if (logFragment2 == null) {
                LogFragment logFragment3 = new LogFragment();
                this.logFragment = logFragment3;
                showFragment(logFragment3, "logFragment");
                return;
            }
            removeFragment(logFragment2);
            LogFragment logFragment4 = this.logFragment;
            logFragment4.getClass();
            logFragment4.refreshLog(false);
        } else if (i == R.id.menuNavActivityProfile) {
            Log.d("NavActivity", "menuNavActivityProfile");
            ProfileFragment profileFragment2 = this.profileFragment;
            if (profileFragment2 == null) {
                ProfileFragment profileFragment3 = new ProfileFragment();
                this.profileFragment = profileFragment3;
                showFragment(profileFragment3, "profileFragment");
                return;
            }
            removeFragment(profileFragment2);
            ProfileFragment profileFragment4 = this.profileFragment;
            profileFragment4.getClass();
            ProfileNavView profileNavView = profileFragment4.profileNavView;
            // If the profile fragment has no view yet, this throws
            // UninitializedPropertyAccessException rather than skipping the refresh.
            if (profileNavView != null) {
                profileNavView.refresh(true, true, true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("profileNavView");
                throw null;
            }
        } else if (i == R.id.menuNavActivityFuel) {
            Log.d("NavActivity", "menuNavActivityFuel");
            FuelFragment fuelFragment2 = this.fuelFragment;
            if (fuelFragment2 == null) {
                FuelFragment fuelFragment3 = new FuelFragment();
                this.fuelFragment = fuelFragment3;
                showFragment(fuelFragment3, "fuelFragment");
                return;
            }
            removeFragment(fuelFragment2);
            FuelFragment fuelFragment4 = this.fuelFragment;
            fuelFragment4.getClass();
            fuelFragment4.refreshViews();
        } else if (i == R.id.menuNavActivityBalance) {
            Log.d("NavActivity", "menuNavActivityBalance");
            BalanceFragment balanceFragment2 = this.balanceFragment;
            if (balanceFragment2 == null) {
                BalanceFragment balanceFragment3 = new BalanceFragment();
                this.balanceFragment = balanceFragment3;
                showFragment(balanceFragment3, "balanceFragment");
                return;
            }
            removeFragment(balanceFragment2);
            BalanceFragment balanceFragment4 = this.balanceFragment;
            balanceFragment4.getClass();
            balanceFragment4.refreshBalance();
        } else if (i == R.id.menuNavActivityRoute) {
            Log.d("NavActivity", "menuNavActivityRoute");
            RouteFragment routeFragment2 = this.routeFragment;
            if (routeFragment2 == null) {
                RouteFragment routeFragment3 = new RouteFragment();
                this.routeFragment = routeFragment3;
                showFragment(routeFragment3, "routeFragment");
                return;
            }
            removeFragment(routeFragment2);
            RouteFragment routeFragment4 = this.routeFragment;
            routeFragment4.getClass();
            routeFragment4.refreshRoute();
        } else if (i == R.id.menuNavActivityNotams) {
            Log.d("NavActivity", "menuNavActivityNotams");
            NotamsFragment notamsFragment2 = this.notamsFragment;
            if (notamsFragment2 == null) {
                NotamsFragment notamsFragment3 = new NotamsFragment();
                this.notamsFragment = notamsFragment3;
                showFragment(notamsFragment3, "notamsFragment");
                return;
            }
            removeFragment(notamsFragment2);
            NotamsFragment notamsFragment4 = this.notamsFragment;
            notamsFragment4.getClass();
            notamsFragment4.refreshNotams();
        }
    }

    /**
     * Shows the fragment rather than removing it, and makes it current. selectTab relies on this
     * to bring back a fragment hidden earlier.
     */
    public final void removeFragment(BaseFragment baseFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(baseFragment);
        transaction.commit();
        this.currentFragment = baseFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int i;
        super.onCreate(bundle);
        setContentView(R.layout.activity_nav);
        // After a recreation the FragmentManager may already hold tab fragments. Reusing them by
        // tag stops selectTab from adding a second copy of one.
        this.logFragment = (LogFragment) findRestoredFragment("logFragment");
        this.profileFragment = (ProfileFragment) findRestoredFragment("profileFragment");
        this.fuelFragment = (FuelFragment) findRestoredFragment("fuelFragment");
        this.balanceFragment = (BalanceFragment) findRestoredFragment("balanceFragment");
        this.routeFragment = (RouteFragment) findRestoredFragment("routeFragment");
        this.notamsFragment = (NotamsFragment) findRestoredFragment("notamsFragment");
        // Defaults to the log tab's entry name when selectTab has never saved one; for example, a
        // saved "menuNavActivityFuel" resolves to R.id.menuNavActivityFuel.
        String stringOrDefault =
                PrefsHelper.getStringOrDefault(
                        "PREF_NAV_ACTIVITY_LAST_TAB", "menuNavActivityLog");
        // The last tab is stored by resource name; resolve it back to its id
        try {
            // Resolves the saved name back to its R.id field. The argument to getInt is ignored
            // for a static field. Any failure, including a name that no longer exists, falls back
            // to the log tab.
            Field declaredField = R.id.class.getDeclaredField(stringOrDefault);
            i = declaredField.getInt(declaredField);
        } catch (Exception e) {
            e.printStackTrace();
            i = R.id.menuNavActivityLog;
        }
        View viewById = findViewById(R.id.horScrollNav);
        viewById.getClass();
        this.horScrollNav = (HorizontalScrollView) viewById;
        // A PopupMenu with no anchor serves only as a source of an empty Menu to inflate the
        // resource into; it is never shown.
        Menu menu = new PopupMenu(this, (View) null).getMenu();
        getMenuInflater().inflate(R.menu.menu_nav_activity, menu);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llyBottomNavNav);
        // Clearing both the container and the icon list first keeps a repeated build from
        // duplicating buttons or leaving stale icons in navIcons.
        linearLayout.removeAllViews();
        this.navIcons.clear();
        menu.getClass();
        int size = menu.size();
        for (int i2 = 0; i2 < size; i2++) {
            MenuItem item = menu.getItem(i2);
            item.getClass();
            View inflate =
                    LayoutInflater.from(this).inflate(R.layout.button_navigation, linearLayout, false);
            linearLayout.addView(inflate);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imgBottomNavItem);
            imageView.setImageDrawable(item.getIcon());
            imageView.setTag(Integer.valueOf(item.getItemId()));
            this.navIcons.add(imageView);
            ((TextView) inflate.findViewById(R.id.lblBottomNavItem)).setText(item.getTitle());
            ((LinearLayout) inflate.findViewById(R.id.llyBottomNavItem))
                    .setOnClickListener(new ActionClickListener(this, 12, item));
            // For example, if the saved tab is the third menu item, selectedIndex becomes 2.
            if (item.getItemId() == i) {
                this.selectedIndex = i2;
            }
        }
        // The tab is selected only after the loop, so every icon is in navIcons and gets tinted.
        selectTab(i);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is posted when the first item is selected. Otherwise post() queues the
        // TaskRunnable on the UI thread instead of running it inside onResume.
        if (this.selectedIndex != 0) {
            HorizontalScrollView horizontalScrollView = this.horScrollNav;
            if (horizontalScrollView != null) {
                horizontalScrollView.post(new TaskRunnable(21, this));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("horScrollNav");
            throw null;
        }
    }

    public static final int INITIAL_TAB = 0;

    private BaseFragment findRestoredFragment(String tag) {
        // Returns null when no fragment has this tag. Only a fragment that is not hidden becomes
        // current, so the first selectTab hides it before showing the saved tab.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            this.currentFragment = fragment;
        }
        return fragment;
    }
}
