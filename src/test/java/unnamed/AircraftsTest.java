/*
 * Tests the user activity's aircraft tab under Robolectric. A setup step seeds one aircraft when
 * the store is empty. Each test taps the first row through the shared choose helper and picks an
 * entry of the dialog that opens. Choice 0 must store that aircraft's local id as the
 * default-aircraft preference. Choice 1 starts the form activity; its edited model and added
 * station must be in the store once the back press is answered. Both tests share AircraftManager's
 * static list and take item 0 as the aircraft that was tapped.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.AircraftFormActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.AircraftStation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The aircraft tab and form. */
@RunWith(RobolectricTestRunner.class)
public class AircraftsTest {

    @Before
    public void signIn() throws Exception {
        UserArea.start();
        // the default aircraft is seeded once per run; an earlier test may have removed it
        if (AircraftManager.getAircrafts().isEmpty()) {
            // The seeded aircraft only needs enough values to be stored and listed; the tests read
            // it back by position, not by these values.
            Aircraft aircraft = new Aircraft();
            aircraft.setRegistration("F-GTST");
            aircraft.setModel("DR400-120");
            aircraft.setCruisingSpeed(105);
            aircraft.setClimbingSpeed(75);
            aircraft.setDescendingSpeed(90);
            aircraft.setClimbingRate(600);
            aircraft.setDescendingRate(500);
            aircraft.setConsumptionRate(25.0);
            aircraft.setDensity(0.72);
            // Saving through updateOrders puts the aircraft where getAircrafts finds it, so both
            // tests can rely on a first row existing.
            AircraftManager.updateOrders(aircraft, false);
        }
    }

    /** Taps the first aircraft of the tab and picks a choice of its dialog. */
    private static void choose(UserActivity activity, int choice) {
        RecyclerView list = activity.findViewById(R.id.aircraftRecyclerView);
        // RecyclerView creates its child rows only during layout, and nothing lays views out in a
        // Robolectric test, so without this getChildAt(0) returns null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.llyAircraft).performClick();
        // The click opens an AlertDialog whose entries are a ListView, and the latest dialog shown
        // is the one this tap opened.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(choice), choice, choice);
        // The item handlers post their work, such as the preference write or the activity start,
        // to the main looper, so it is drained before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list holds the stored aircraft; its dialog makes it the default aircraft. */
    @Test
    public void defaultAircraft() {
        UserActivity activity = UserArea.open("menuUserActivityAircrafts");
        Aircraft seeded = (Aircraft) AircraftManager.getAircrafts().get(0);
        // The adapter must show every stored aircraft, no more and no fewer.
        assertEquals(AircraftManager.getAircrafts().size(), ((RecyclerView) activity.findViewById(R.id.aircraftRecyclerView)).getAdapter().getItemCount());
        choose(activity, 0);
        assertEquals(seeded.getLocalId(), PrefsHelper.prefs.getString("PREF_DEFAULT_AIRCRAFT", null));
    }

    /** The form edits the aircraft and adds a station in its dialog; leaving it with yes saves both to the database. */
    @Test
    public void aircraftForm() throws Exception {
        UserActivity activity = UserArea.open("menuUserActivityAircrafts");
        choose(activity, 1);
        // Robolectric records the started intent without launching it, so the test builds the form
        // from that same intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AircraftFormActivity form = Robolectric.buildActivity(AircraftFormActivity.class, intent).setup().get();
        ((TextInputEditText) form.findViewById(R.id.edtModel)).setText("DR400-140B");
        // The count is taken before the add so the new station's index is known: with 5 stations
        // it lands at index 5 with order 6.
        int stations = form.aircraft.getAircraftStations().size();
        form.findViewById(R.id.btnAddAircraftStation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StationDialogFragment dialog = (StationDialogFragment) form.getSupportFragmentManager().findFragmentByTag("AircraftStationDialog");
        dialog.nameField.setText("Baggage");
        dialog.typeSpinner.setSelection(2);
        dialog.armField.setText("1.9");
        dialog.maxValueField.setText("40");
        // The assertions below expect that closing the dialog keeps the fields entered in it as a
        // new station on the form's aircraft.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        form.getOnBackPressedDispatcher().onBackPressed();
        // The back press asks for confirmation; answer(0) picks its first button, the yes of the
        // method comment.
        UserArea.answer(0);
        // The save may finish after several looper turns, so the test waits up to 10000 ms for the
        // form to finish before reading the store.
        UserArea.idleUntil(form::isFinishing, 10000);
        Aircraft saved = (Aircraft) AircraftManager.getAircrafts().get(0);
        assertEquals("DR400-140B", saved.getModel());
        assertEquals(stations + 1, saved.getAircraftStations().size());
        AircraftStation station = (AircraftStation) saved.getAircraftStations().get(stations);
        assertEquals("Baggage", station.getName());
        assertEquals(2, station.getType());
        assertEquals(1.9, station.getArm(), 0.0);
        assertEquals(40.0, station.getMaxValue(), 0.0);
        // Station order is one-based, so the appended station's order is the old count plus one.
        assertEquals(stations + 1, station.getOrder());
    }
}
