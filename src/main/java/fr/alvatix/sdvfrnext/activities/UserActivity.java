/*
 * Hosts the user screen: a bottom bar of tab buttons built from a menu resource, with one lazily
 * created fragment per tab in a single container, shown and hidden rather than replaced. onCreate
 * first picks up fragments the FragmentManager restored by tag. It then builds one button per menu
 * item and calls selectTab with the last tab saved in preferences. selectTab saves the new tab,
 * hides currentFragment and recolours the buttons. It then adds the tab's fragment on first use or
 * shows the cached one. addFragment and showFragment both update currentFragment, so the next
 * switch knows what to hide.
 */
package fr.alvatix.sdvfrnext.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.AccountFragment;
import unnamed.AircraftsFragment;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.ClickHandler2;
import unnamed.DataFragment;
import unnamed.DocumentsFragment;
import unnamed.Intrinsics;
import unnamed.PrefsHelper;
import unnamed.ProductsFragment;
import unnamed.TaskRunnable2;
import unnamed.TracesFragment;
import unnamed.UserWaypointsFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class UserActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * One cached fragment per tab. Each is null until its tab is first selected or a fragment with
     * its tag is found on restore.
     */
    public AccountFragment accountFragment;
    public AircraftsFragment aircraftsFragment;
    public TracesFragment tracesFragment;
    public DocumentsFragment documentsFragment;
    public ProductsFragment productsFragment;
    public UserWaypointsFragment userWaypointsFragment;
    public DataFragment userDocumentsFragment;
    /**
     * The fragment selectTab hides before showing another. It is null until a fragment is added,
     * shown or found visible on restore.
     */
    public BaseFragment currentFragment;
    public HorizontalScrollView horizontalScrollView;
    /**
     * Menu position of the tab selected at start-up. It stays 0 when the first item is chosen or
     * no item matches, and onResume acts only when it is non-zero.
     */
    public int selectedTabIndex;
    /**
     * Holds one icon per menu item, in menu order, each tagged with its item id as an Integer.
     * onCreate clears and refills it.
     */
    public final ArrayList<ImageView> tabButtons = new ArrayList<>();

    @Override
    public final String getScreenName() {
        return "UserActivity";
    }

    public final void addFragment(BaseFragment baseFragment, String str) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag passed here is what findRestoredFragment looks up in onCreate, so it must stay
        // equal to the string used there.
        fragmentTransaction.add(R.id.frameUser, baseFragment, str);
        // commit() schedules the transaction rather than running it at once, so currentFragment is
        // set before the fragment is actually attached.
        fragmentTransaction.commit();
        this.currentFragment = baseFragment;
    }

    /**
     * Takes a menu item id, not a position. The tab is saved by its resource entry name rather
     * than its int id, and onCreate resolves that name back through R.id by reflection.
     */
    public final void selectTab(int i) {
        String entryName;
        Resources resources = getResources();
        resources.getClass();
        try {
            // getResourceEntryName gives the bare name, without package or type, e.g.
            // "menuUserActivityTraces" for R.id.menuUserActivityTraces. That is the form
            // getDeclaredField needs in onCreate.
            entryName = resources.getResourceEntryName(i);
            entryName.getClass();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // An id with no resource entry saves the account tab's name, so the next start opens
            // that tab, while the rest of this call still uses i.
            entryName = "menuUserActivityAccount";
        }
        PrefsHelper.getEditor().putString("PREF_USER_ACTIVITY_LAST_TAB", entryName).apply();
        // currentFragment is null on a fresh start with nothing restored, so the first selection
        // only adds.
        if (this.currentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            BaseFragment baseFragment = this.currentFragment;
            baseFragment.getClass();
            fragmentTransaction.hide(baseFragment);
            fragmentTransaction.commit();
        }
        int color = getColor(R.color.primary);
        int color2 = getColor(R.color.disabled);
        // Highlights the tab button whose tag is the selected menu id.
        ArrayList<ImageView> buttons = this.tabButtons;
        int size = buttons.size();
        for (int index = 0; index < size; index++) {
            ImageView imageView = buttons.get(index);
            if (Intrinsics.h(imageView.getTag(), Integer.valueOf(i))) {
                imageView.setColorFilter(color);
            } else {
                imageView.setColorFilter(color2);
            }
        }
        // Each branch below follows one pattern: on first selection, create, cache and add the
        // fragment under its tag; otherwise show the cached instance. An id matching no branch
        // leaves the previous fragment hidden with nothing new shown.
        if (i == R.id.menuUserActivityAccount) {
            Log.d("UserActivity", "menuUserActivityAccount");
            AccountFragment accountFragment = this.accountFragment;
            if (accountFragment == null) {
                AccountFragment accountFragment2 = new AccountFragment();
                this.accountFragment = accountFragment2;
                addFragment(accountFragment2, "accountFragment");
                return;
            }
            showFragment(accountFragment);
            return;
        }
        if (i == R.id.menuUserActivityAircrafts) {
            Log.d("UserActivity", "menuUserActivityAircrafts");
            AircraftsFragment aircraftsFragment = this.aircraftsFragment;
            if (aircraftsFragment == null) {
                AircraftsFragment aircraftsFragment2 = new AircraftsFragment();
                this.aircraftsFragment = aircraftsFragment2;
                addFragment(aircraftsFragment2, "aircraftsFragment");
                return;
            }
            showFragment(aircraftsFragment);
            return;
        }
        if (i == R.id.menuUserActivityTraces) {
            Log.d("UserActivity", "menuUserActivityTraces");
            TracesFragment tracesFragment = this.tracesFragment;
            if (tracesFragment == null) {
                TracesFragment tracesFragment2 = new TracesFragment();
                this.tracesFragment = tracesFragment2;
                addFragment(tracesFragment2, "tracesFragment");
                return;
            }
            showFragment(tracesFragment);
            return;
        }
        if (i == R.id.menuUserActivityDocuments) {
            Log.d("UserActivity", "menuUserActivityDocuments");
            DocumentsFragment documentsFragment = this.documentsFragment;
            if (documentsFragment == null) {
                DocumentsFragment documentsFragment2 = new DocumentsFragment();
                this.documentsFragment = documentsFragment2;
                addFragment(documentsFragment2, "documentsFragment");
                return;
            }
            showFragment(documentsFragment);
            return;
        }
        if (i == R.id.menuUserActivityProducts) {
            Log.d("UserActivity", "menuUserActivityProducts");
            ProductsFragment productsFragment = this.productsFragment;
            if (productsFragment == null) {
                ProductsFragment productsFragment2 = new ProductsFragment();
                this.productsFragment = productsFragment2;
                addFragment(productsFragment2, "productsFragment");
                return;
            }
            showFragment(productsFragment);
            return;
        }
        if (i == R.id.menuUserActivityUserWaypoints) {
            Log.d("UserActivity", "menuUserActivityUserWaypoints");
            UserWaypointsFragment userWaypointsFragment = this.userWaypointsFragment;
            if (userWaypointsFragment == null) {
                UserWaypointsFragment userWaypointsFragment2 = new UserWaypointsFragment();
                this.userWaypointsFragment = userWaypointsFragment2;
                // The short tags "uwFragment" and "udFragment" differ from the field names, and
                // onCreate looks them up under these same strings.
                addFragment(userWaypointsFragment2, "uwFragment");
                return;
            }
            showFragment(userWaypointsFragment);
            return;
        }
        if (i == R.id.menuUserActivityUserDocuments) {
            Log.d("UserActivity", "menuUserActivityUserDocuments");
            DataFragment dataFragment = this.userDocumentsFragment;
            if (dataFragment == null) {
                DataFragment dataFragment2 = new DataFragment();
                this.userDocumentsFragment = dataFragment2;
                addFragment(dataFragment2, "udFragment");
                return;
            }
            showFragment(dataFragment);
        }
    }

    /**
     * Counterpart of addFragment for a fragment already in the container. It hides nothing itself,
     * so callers hide currentFragment first, as selectTab does.
     */
    public final void showFragment(BaseFragment baseFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getClass();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(baseFragment);
        fragmentTransaction.commit();
        this.currentFragment = baseFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user);
        // Fragments added before a recreation stay in the FragmentManager. Caching them here keeps
        // selectTab from adding a second instance under the same tag.
        this.accountFragment = (AccountFragment) findRestoredFragment("accountFragment");
        this.aircraftsFragment = (AircraftsFragment) findRestoredFragment("aircraftsFragment");
        this.tracesFragment = (TracesFragment) findRestoredFragment("tracesFragment");
        this.documentsFragment = (DocumentsFragment) findRestoredFragment("documentsFragment");
        this.productsFragment = (ProductsFragment) findRestoredFragment("productsFragment");
        this.userWaypointsFragment = (UserWaypointsFragment) findRestoredFragment("uwFragment");
        this.userDocumentsFragment = (DataFragment) findRestoredFragment("udFragment");
        // Falls back to the account tab's name when no tab has been saved yet.
        String stringOrDefault = PrefsHelper.getStringOrDefault("PREF_USER_ACTIVITY_LAST_TAB", "menuUserActivityAccount");
        // Resolves the saved tab's resource name back to its id.
        int i = R.id.menuUserActivityAccount;
        try {
            // The field name must match exactly. A name that is not an R.id field throws, the
            // exception is only logged, and i keeps its initial value.
            Field declaredField = R.id.class.getDeclaredField(stringOrDefault);
            // The argument to getInt is ignored for a static field such as an R.id constant.
            i = declaredField.getInt(declaredField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        View findViewById = findViewById(R.id.horScrollUser);
        findViewById.getClass();
        this.horizontalScrollView = (HorizontalScrollView) findViewById;
        // The PopupMenu only holds a Menu to inflate the resource into and is not shown here; its
        // items just drive the tab buttons.
        PopupMenu popupMenu = new PopupMenu(this, null);
        Menu menu = popupMenu.getMenu();
        getMenuInflater().inflate(R.menu.menu_user_activity, menu);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llyBottomNavUser);
        // Clearing both the layout and tabButtons keeps them in step, one button per menu item.
        linearLayout.removeAllViews();
        this.tabButtons.clear();
        menu.getClass();
        int size = menu.size();
        for (int i3 = 0; i3 < size; i3++) {
            MenuItem item = menu.getItem(i3);
            item.getClass();
            // attachToRoot is false so the view gets LinearLayout params from the parent without
            // being attached; addView attaches it on the next line.
            View inflate = LayoutInflater.from(this).inflate(R.layout.button_navigation, (ViewGroup) linearLayout, false);
            linearLayout.addView(inflate);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imgBottomNavItem);
            imageView.setImageDrawable(item.getIcon());
            // selectTab compares this tag with the selected id to choose the highlighted button.
            imageView.setTag(Integer.valueOf(item.getItemId()));
            this.tabButtons.add(imageView);
            ((TextView) inflate.findViewById(R.id.lblBottomNavItem)).setText(item.getTitle());
            ((LinearLayout) inflate.findViewById(R.id.llyBottomNavItem)).setOnClickListener(new ClickHandler2(this, 25, item));
            // Example: if the saved tab is the third menu item, selectedTabIndex becomes 2.
            if (item.getItemId() == i) {
                this.selectedTabIndex = i3;
            }
        }
        // Runs after the loop so tabButtons is already filled when selectTab recolours it.
        selectTab(i);
    }

    /**
     * Returns the fragment under tag, or null. A restored fragment that is not hidden becomes
     * currentFragment; if several are visible, the last one checked in onCreate wins.
     */
    private BaseFragment findRestoredFragment(String tag) {
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && !fragment.isHidden()) {
            this.currentFragment = fragment;
        }
        return fragment;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Index 0 needs no action. Otherwise the task is posted to the scroll view's message
        // queue, so it runs after onResume returns.
        if (this.selectedTabIndex != 0) {
            HorizontalScrollView horizontalScrollView = this.horizontalScrollView;
            if (horizontalScrollView != null) {
                horizontalScrollView.post(new TaskRunnable2(6, this));
            } else {
                Intrinsics.Y("horScrollUser");
                throw null;
            }
        }
    }
}
