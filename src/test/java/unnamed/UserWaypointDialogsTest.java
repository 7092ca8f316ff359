package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 79 (user-waypoint dialog, with its sync warning) and 82 (its map filter) from the user area. */
@RunWith(RobolectricTestRunner.class)
public class UserWaypointDialogsTest {

    @Before
    public void signIn() throws Exception {
        UserArea.start();
        PrefsHelper.getEditor().putString("PREF_REGIONS", "france").commit();
    }

    @Test
    public void userWaypointDialog() throws Exception {
        // the region's databases, as the data download leaves them
        java.io.File made = new java.io.File(UserArea.data, "hosts/downloads.example/output/sqlite");
        java.nio.file.Files.copy(new java.io.File(made, "data/france.sqlite").toPath(), new java.io.File(AppStorage.spatialDir, "france.sqlite").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        java.nio.file.Files.copy(new java.io.File(made, "elevation/france.s3db").toPath(), new java.io.File(AppStorage.elevationDir, "france.s3db").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        DatabaseManager.openDatabases();
        UserActivity activity = UserArea.open("menuUserActivityUserWaypoints");
        activity.userWaypointsFragment.editWaypoint(new fr.alvatix.sdvfrnext.models.UserWaypoint());
        shadowOf(Looper.getMainLooper()).idle();
        UserWaypointDialog dialog = (UserWaypointDialog) activity.userWaypointsFragment.getChildFragmentManager().findFragmentByTag("UWDialog");
        assertEquals(activity.getString(R.string.userWaypoint), ((TextView) dialog.requireView().findViewById(R.id.lblUwTitle)).getText().toString());
        assertEquals(R.id.menuUwInfos, dialog.tabs.getSelectedItemId());
        // while the user waypoints sync holds its lock, the dialog's sync label warns; then it goes
        TextView sync = dialog.requireView().findViewById(R.id.lblUwSync);
        UserArea.idleUntil(() -> sync.getVisibility() == View.GONE, 2000);
        assertEquals(View.GONE, sync.getVisibility());
        SynchronizationManager.userWaypointsLockId = "sync-in-progress";
        UserArea.idleUntil(() -> sync.getVisibility() == View.VISIBLE, 2000);
        assertEquals(activity.getString(R.string.syncWarningUserWaypoints), sync.getText().toString());
        assertEquals(View.VISIBLE, sync.getVisibility());
        SynchronizationManager.userWaypointsLockId = null;
        UserArea.idleUntil(() -> sync.getVisibility() == View.GONE, 2000);
        assertEquals(View.GONE, sync.getVisibility());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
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
        assertEquals(was ? dialog.shapeCheckBoxes.size() - 1 : dialog.shapeCheckBoxes.size(), FilterPrefs.getSelectedShapes().size());
    }
}
