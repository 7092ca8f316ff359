/*
 * Opens user-waypoint screens from the user area and drives them as a user would. Each test signs
 * in through UserArea.start with the france region set, and afterwards cancels pending sync timers
 * and drops the database reference, so saved waypoints reach neither the server nor the next test.
 * One test opens the edit dialog on a blank waypoint and watches its sync label follow the
 * waypoint lock. Another edits a listed waypoint and checks the save on closing. The third toggles
 * a shape in the filter dialog and checks the selected shapes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user-waypoint dialog, with its sync warning, and its map filter, from the user area. */
@RunWith(RobolectricTestRunner.class)
public class UserWaypointDialogsTest {

    @Before
    public void signIn() throws Exception {
        UserArea.start();
        PrefsHelper.getEditor().putString("PREF_REGIONS", "france").commit();
    }

    @After
    public void freshUserDatabase() {
        // the waypoints saved here reach neither the run's server (the sync the save asks for) nor the next test's database
        ServerSession.cancelTimers();
        // Start also clears it, but clearing here too means a later test that skips UserArea.start
        // still cannot reach these rows.
        LoaderType.database = null;
    }

    @Test
    public void userWaypointDialog() throws Exception {
        // the region's databases, as the data download leaves them
        java.io.File made = new java.io.File(UserArea.data, "hosts/downloads.example/output/sqlite");
        java.nio.file.Files.copy(new java.io.File(made, "data/france.sqlite").toPath(), new java.io.File(AppStorage.spatialDir, "france.sqlite").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        java.nio.file.Files.copy(new java.io.File(made, "elevation/france.s3db").toPath(), new java.io.File(AppStorage.elevationDir, "france.s3db").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The copies come first because openDatabases opens whatever the spatial and elevation
        // directories hold at that moment.
        DatabaseManager.openDatabases();
        UserActivity activity = UserArea.open("menuUserActivityUserWaypoints");
        activity.userWaypointsFragment.editWaypoint(new fr.alvatix.sdvfrnext.models.UserWaypoint());
        // Running the looper lets the fragment transaction commit; without it, findFragmentByTag
        // below returns null.
        shadowOf(Looper.getMainLooper()).idle();
        UserWaypointDialog dialog = (UserWaypointDialog) activity.userWaypointsFragment.getChildFragmentManager().findFragmentByTag("UWDialog");
        assertEquals(activity.getString(R.string.userWaypoint), ((TextView) dialog.requireView().findViewById(R.id.lblUwTitle)).getText().toString());
        assertEquals(R.id.menuUwInfos, dialog.tabs.getSelectedItemId());
        // while the user waypoints sync holds its lock, the dialog's sync label warns; then it goes
        TextView sync = dialog.requireView().findViewById(R.id.lblUwSync);
        // The label changes on its own, with no call from the test, so each state is awaited for
        // up to 2 s and then asserted, which fails if the wait timed out.
        UserArea.idleUntil(() -> sync.getVisibility() == View.GONE, 2000);
        assertEquals(View.GONE, sync.getVisibility());
        // Sets the lock id directly, as a running sync would, without going through
        // acquireUserWaypointsLock.
        SynchronizationManager.userWaypointsLockId = "sync-in-progress";
        UserArea.idleUntil(() -> sync.getVisibility() == View.VISIBLE, 2000);
        assertEquals(activity.getString(R.string.syncWarningUserWaypoints), sync.getText().toString());
        assertEquals(View.VISIBLE, sync.getVisibility());
        // Clearing the id must hide the warning again, so the label tracks both directions, not
        // only its first change.
        SynchronizationManager.userWaypointsLockId = null;
        UserArea.idleUntil(() -> sync.getVisibility() == View.GONE, 2000);
        assertEquals(View.GONE, sync.getVisibility());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A waypoint tapped in the user area's list opens on its information; the edits are kept on closing, on that waypoint. */
    @Test
    public void editAWaypointFromTheList() throws Exception {
        UserWaypoint pond = new UserWaypoint();
        pond.setName("Étang de Saclay");
        pond.setType("Eau");
        pond.setLat(48.73);
        pond.setLon(2.17);
        FilterPrefs.insertWaypoint(pond, true, false);
        UserActivity activity = UserArea.open("menuUserActivityUserWaypoints");
        // A lowercase search term has to find the capitalised name, and the wait below expects
        // exactly one match.
        activity.userWaypointsFragment.edtUwSearch.setText("saclay");
        RecyclerView list = activity.findViewById(R.id.uwRecyclerView);
        UserArea.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, 5000);
        // Measuring and laying out make the list create its row views; without it, getChildAt(0)
        // is null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.llyUw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserWaypointDialog dialog = (UserWaypointDialog) activity.userWaypointsFragment.getChildFragmentManager().findFragmentByTag("UWDialog");
        View view = dialog.requireView();
        assertEquals("Étang de Saclay", ((EditText) view.findViewById(R.id.edtUwName)).getText().toString());
        assertEquals("Eau", ((EditText) view.findViewById(R.id.edtUwType)).getText().toString());
        ((EditText) view.findViewById(R.id.edtUwDescription)).setText("réserve naturelle");
        ((Spinner) view.findViewById(R.id.spinUwShape)).setSelection(3);
        ((Spinner) view.findViewById(R.id.spinUwColor)).setSelection(1);
        // Lets the spinner selections and text change reach the dialog before it is dismissed.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing brings up an alert whose first button keeps the edits; the assertions below
        // depend on choosing it.
        UserArea.answer(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<UserWaypoint> saved = FilterPrefs.filter("saclay", "");
        assertEquals(1, saved.size());
        assertEquals(pond.getLocalId(), saved.get(0).getLocalId());
        assertEquals("réserve naturelle", saved.get(0).getDescription());
        // Shape position 3 is saved as star and colour position 1 as blue.
        assertEquals("star", saved.get(0).getShape());
        assertEquals("blue", saved.get(0).getColor());
        // The latitude is unchanged by the edit, compared within 1e-9.
        assertEquals(48.73, saved.get(0).getLat(), 1e-9);
    }

    @Test
    public void userWaypointFilter() throws Exception {
        UserActivity activity = UserArea.open("menuUserActivityUserWaypoints");
        new UserWaypointFilterDialog().show(activity.getSupportFragmentManager(), "UWFilterDialog");
        shadowOf(Looper.getMainLooper()).idle();
        UserWaypointFilterDialog dialog = (UserWaypointFilterDialog) activity.getSupportFragmentManager().findFragmentByTag("UWFilterDialog");
        MaterialCheckBox first = (MaterialCheckBox) dialog.shapeCheckBoxes.get(0);
        boolean was = first.isChecked();
        first.performClick();
        assertEquals(!was, first.isChecked());
        // If the box started checked, unchecking it leaves all the other shapes selected, e.g. 5
        // boxes leave 4; if it started unchecked, checking it makes all 5 selected.
        assertEquals(was ? dialog.shapeCheckBoxes.size() - 1 : dialog.shapeCheckBoxes.size(), FilterPrefs.getSelectedShapes().size());
    }
}
