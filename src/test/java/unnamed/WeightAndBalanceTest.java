package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The balance tab sums the stations' weights and moments and checks the envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class WeightAndBalanceTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
    }

    @Test
    public void loadingTheFrontSeatsBringsTheAircraftInsideTheEnvelope() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityBalance);
        BalanceFragment balance = activity.balanceFragment;
        // the empty aircraft alone (562.7 kg) is under the envelope's 650 kg floor
        assertEquals("Au départ : 562.7 kg / 0.341 m (hors domaine)", balance.resultLabel.getText().toString().split("\n")[0]);

        // 150 kg in the front row (arm 0.410) and 60 L of fuel (43.2 kg at 0.72, arm 1.120):
        // 755.9 kg, moment 191.89 + 61.50 + 48.38 = 301.77, cg 0.399 m
        editText(balance, 1).setText("150");
        editText(balance, 4).setText("60");
        RouteFixture.idleFor(() -> false, 300);
        String[] lines = balance.resultLabel.getText().toString().split("\n");
        assertEquals("Au départ : 755.9 kg / 0.399 m (dans le domaine)", lines[0]);
        assertEquals("Sans carburant : 712.7 kg / 0.356 m (dans le domaine)", lines[1]);
    }

    private static EditText editText(BalanceFragment balance, int station) {
        ViewGroup row = (ViewGroup) balance.stationsLayout.getChildAt(station);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof EditText) {
                return (EditText) row.getChildAt(i);
            }
        }
        throw new AssertionError("no field in row " + station);
    }
}
