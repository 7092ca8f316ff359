/*
 * Exercises the log dialog's saved-navigations pages with a signed-in account against the test
 * server. Each test rebuilds the route, opens the dialog through the log tab and picks a page by
 * its bottom-bar item. The save test stores the route and reads it back from the user database and
 * the list; the load test taps a stored navigation and confirms the alert. The sync test edits the
 * account's file on the server between two syncs, and its helper waits until a full sync round has
 * ended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.models.Navigation;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The saved navigations page saves the route as a new navigation and lists it, lists the
 * navigations a sync brings, and loads one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class SavedNavigationsTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
        // The email set here also names the account's folder in the server store, which the third
        // test reads and rewrites.
        RouteFixture.signIn();
    }

    /** The nav log's dialog (opened from the route's log tab) on the page of its menu item. */
    private static LogDialog savedNavigationsPage(int item) throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityLog);
        // Opens the dialog through the log's settings button; the returned page is not needed,
        // only the dialog found by its tag below.
        RouteFixture.navigationPage(activity);
        LogDialog dialog = (LogDialog) activity.logFragment.getChildFragmentManager().findFragmentByTag("LogDialog");
        ((BottomNavigationView) dialog.requireView().findViewById(R.id.tabsLogDialog)).setSelectedItemId(item);
        // Lets the page switch settle before callers read listPage's views.
        RouteFixture.idleFor(() -> false, 300);
        return dialog;
    }

    @Test
    public void routeSavedAsNewIsStoredAndListed() throws Exception {
        LogDialog dialog = savedNavigationsPage(R.id.menuLogSave);
        // Counted before the click, so the checks below need exactly one more navigation, whatever
        // the database already held.
        int saved = NavManager.loadNavigations(null, false).size();

        View add = dialog.listPage.getView().findViewById(R.id.btnAddNavigation);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        RouteFixture.idleFor(() -> false, 300);

        // stored in the user database with its points in order
        ArrayList<Navigation> navigations = NavManager.loadNavigations(null, false);
        assertEquals(saved + 1, navigations.size());
        Navigation stored = null;
        for (Navigation navigation : navigations) {
            // The saved entry is matched on the current navigation's local id. If none matches,
            // stored stays null and the title check fails with a NullPointerException.
            if (navigation.getLocalId().equals(NavManager.getNavigation().getLocalId())) {
                stored = navigation;
            }
        }
        // This is the title updateTitle made in the fixture from the first and last point names.
        assertEquals("LFPN LFPB", stored.getTitle());
        List<String> names = new ArrayList<>();
        stored.getNavigationPoints().forEach(point -> names.add(point.getName()));
        assertEquals(List.of("LFPN", "PON", "LFPB"), names);
        // The third point's latitude must come back as given to Point.fromLngLat, within 1e-9.
        assertEquals(48.9694, stored.getNavigationPoints().get(2).getLat(), 1e-9);

        // and listed on the page
        RecyclerView list = dialog.listPage.getView().findViewById(R.id.navigationView);
        list.measure(1080, 1920);
        // Layout binds the rows, and texts reads only views that exist.
        list.layout(0, 0, 1080, 1920);
        assertEquals(saved + 1, list.getAdapter().getItemCount());
        assertTrue(RouteFixture.texts(list).contains("LFPN LFPB"));
    }

    /** The load page hides "save as new"; a tapped navigation, confirmed, replaces the current one. */
    @Test
    public void savedNavigationIsLoaded() throws Exception {
        Navigation saved = NavManager.getNavigation();
        NavManager.saveNavigation(saved, true, true);
        // Clearing the route after saving means the title and point count asserted at the end can
        // only come from the load.
        NavManager.reset(true);
        LogDialog dialog = savedNavigationsPage(R.id.menuLogLoad);
        assertEquals(View.GONE, dialog.listPage.getView().findViewById(R.id.btnAddNavigation).getVisibility());
        RecyclerView list = dialog.listPage.getView().findViewById(R.id.navigationView);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        int row = 0;
        // Scans the adapter's items for the saved local id. The loop has no bound, so a missing
        // navigation ends in an index error from items.get rather than a plain assertion failure.
        while (!((Navigation) ((NavigationListHolder) list.getAdapter()).items.get(row)).getLocalId().equals(saved.getLocalId())) {
            row++;
        }
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so the
        // row must fall within the 1920-pixel layout above.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.llyOneTouch).performClick();
        // Taps the first button of the alert that the tap opened, confirming the load.
        RouteFixture.answer(0);
        RouteFixture.idleFor(() -> false, 300);
        assertEquals("LFPN LFPB", NavManager.getNavigation().getTitle());
        // All three of the fixture's points came back with the loaded navigation.
        assertEquals(3, NavManager.getPointCount());
    }

    private static void sync() throws InterruptedException {
        long before = System.currentTimeMillis();
        SynchronizationManager.synchronizeAircraftsNavs(false);
        // The helper needs both conditions. A timestamp at or after the call's start shows a sync
        // ended since, and status NONE shows none is still running. If they don't hold within 20 s
        // the helper returns anyway and the assertions that follow fail.
        RouteFixture.idleUntil(() -> PrefsHelper.prefs.getLong("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP", 0L) >= before
                && SynchronizationManager.aircraftsNavsStatus == SyncStatus.NONE);
    }

    /** A navigation another device of the account saved comes onto the open page with the next sync. */
    @Test
    public void navigationOfAnotherDeviceComesOntoTheOpenPage() throws Exception {
        LogDialog dialog = savedNavigationsPage(R.id.menuLogSave);
        dialog.listPage.getView().findViewById(R.id.btnAddNavigation).performClick();
        RouteFixture.idleFor(() -> false, 300);
        // This first sync puts the saved route on the server, so its entry exists in the account's
        // file read below.
        sync();

        // the other device's navigation, as the server stores it
        byte[] h = MessageDigest.getInstance("SHA-256").digest("pilot@example.com".getBytes(StandardCharsets.UTF_8));
        // The account folder is named by the hex of the first 12 bytes of the email's SHA-256: 24
        // hex characters.
        File file = new File(RouteFixture.server(), "store/accounts/" + HexFormat.of().formatHex(h, 0, 12) + "/aircrafts-navigations.json");
        JsonObject stored = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject navigations = stored.getAsJsonObject("navigations");
        // A deep copy of the route's own entry, so editing it leaves the original untouched in the
        // document written back.
        JsonObject other = navigations.getAsJsonObject(NavManager.getNavigation().getLocalId()).deepCopy();
        other.addProperty("localId", "other-device-nav");
        other.addProperty("id", "server-nav-2");
        // The reversed title is what the final check looks for in the list.
        other.addProperty("title", "LFPB LFPN");
        other.add("navigationStations", new JsonArray());
        JsonArray points = other.getAsJsonArray("navigationPoints");
        for (int i = 0; i < points.size(); i++) {
            JsonObject point = points.get(i).getAsJsonObject();
            // Each point gets its own local id tied to the new navigation, and the copied server
            // id is removed below.
            point.addProperty("localId", "other-device-point-" + i);
            point.addProperty("localNavigationId", "other-device-nav");
            point.remove("id");
        }
        navigations.add("other-device-nav", other);
        Files.write(file.toPath(), stored.toString().getBytes(StandardCharsets.UTF_8));

        // The second sync brings the edited file down while the page is still open.
        sync();
        RecyclerView list = dialog.listPage.getView().findViewById(R.id.navigationView);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items rather than views, so no layout pass is needed here.
        for (Object navigation : ((NavigationListHolder) list.getAdapter()).items) {
            titles.add(((Navigation) navigation).getTitle());
        }
        assertTrue(titles.contains("LFPB LFPN"));
    }
}
