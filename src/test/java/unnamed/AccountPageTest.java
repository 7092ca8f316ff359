/*
 * Tests of the account area of UserActivity under Robolectric. Before each test, UserArea.start()
 * runs and an AIRAC cycle is stored, and each test then opens a tab by its menu name through
 * UserArea.open. Results are read from the rows the screen builds, through the row helper, after
 * idling the main looper or polling with UserArea.idleUntil until a condition holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.Airac;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest {

    @Before
    public void signIn() throws Exception {
        UserArea.start();
        Airac airac = new Airac();
        airac.setCycle("2613");
        // The cycle is stored as the Gson JSON of an Airac; accountPage expects this same "2613"
        // as the first account data row, so the two values must change together.
        PrefsHelper.getEditor().putString("PREF_CYCLE", new Gson().toJson(airac)).commit();
    }

    /**
     * Reads the text of the TextView with id field inside the index-th child of the LinearLayout
     * with id layout; an index past the last child gives null from getChildAt and so a
     * NullPointerException.
     */
    private static String row(UserActivity activity, int layout, int index, int field) {
        return ((TextView) ((LinearLayout) activity.findViewById(layout)).getChildAt(index).findViewById(field)).getText().toString();
    }

    /** After the products tab fetched the account (GET me), the account tab shows it. */
    @Test
    public void accountPage() throws Exception {
        UserActivity activity = UserArea.open("menuUserActivityProducts");
        ListView products = activity.findViewById(R.id.productView);
        // The products tab fills its list only after fetching the account, so the adapter
        // appearing marks the point where me.json has been written.
        UserArea.idleUntil(() -> products.getAdapter() != null, 10000);
        assertTrue(new File(activity.getFilesDir(), "me.json").exists());

        ((View) activity.tabButtons.get(0).getParent()).performClick();
        // Idling runs the work the tab click posted, so the account labels are filled before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Jeanne Martin", ((TextView) activity.findViewById(R.id.lblAccountName)).getText().toString());
        assertEquals("pilot@example.com", ((TextView) activity.findViewById(R.id.lblAccountEmail)).getText().toString());
        assertEquals("2613", row(activity, R.id.llyAccountData, 0, R.id.lblRowValue));
        // the subscription end the server gives, about a year ahead
        String end = row(activity, R.id.llyAccountSubscriptions, 0, R.id.lblRowValue);
        // Only the first four characters are compared, so the end must begin with a four-digit
        // year: a run in 2025 expects "2026".
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1), end.substring(0, 4));
    }

    /** The refresh button fetches the dynamic feeds now; their rows then show a time. */
    @Test
    public void refreshDynamicDataNow() throws Exception {
        // no feed fetched yet
        for (Object source : DataManager.sources) {
            // Removing each source's key leaves no fetch time stored, which is why the first
            // dynamic row reads "-".
            PrefsHelper.getEditor().remove(((DynamicDataSource) source).prefKey).commit();
        }
        UserActivity activity = UserArea.open("menuUserActivityAccount");
        assertEquals("-", row(activity, R.id.llyAccountDynamic, 0, R.id.lblRowValue));
        activity.findViewById(R.id.btnRefreshDynamicData).performClick();
        UserArea.idleUntil(() -> !row(activity, R.id.llyAccountDynamic, 0, R.id.lblRowValue).equals("-"), 20000);
        assertNotEquals("-", row(activity, R.id.llyAccountDynamic, 0, R.id.lblRowValue));
    }

    /** The terms line opens the usage page in the browser. */
    /** A last tab whose name is no longer a tab's opens the account tab. */
    @Test
    public void unknownLastTabOpensTheAccount() {
        // Opening with this name must still build the account tab, which the terms label's
        // presence shows.
        UserActivity activity = UserArea.open("menuUserActivityLogbook");
        assertTrue(activity.findViewById(R.id.lblAccountTerms) != null);
    }

    @Test
    public void usagePage() {
        UserActivity activity = UserArea.open("menuUserActivityAccount");
        activity.findViewById(R.id.lblAccountTerms).performClick();
        // Holds the intent the click started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(AppConstants.WEBSITE + "pages/usage", intent.getDataString());
    }
}
