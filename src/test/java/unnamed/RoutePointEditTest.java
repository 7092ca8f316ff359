/*
 * Checks that editing an intermediate point's altitude from the log tab reaches the route. The
 * test finds the reports row of point 1 (named PON at 2500 by the fixture), taps its label and
 * types a new altitude in the dialog that opens. It then reads the value back from NavManager and
 * from the legs table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap on a point of the log opens its dialog; a new altitude there changes the legs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class RoutePointEditTest {
    @Before
    public void route() throws Exception {
        // Rebuilds the three-point route before each test, so every test starts from the same
        // points and altitudes.
        RouteFixture.install();
    }

    @Test
    public void newAltitudeOfPontoiseReachesTheLog() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityLog);
        LogFragment log = activity.logFragment;

        // a tap on Pontoise's name in the reports
        View pontoise = null;
        for (int i = 0; i < log.reportsTable.getChildCount(); i++) {
            // Reports rows carry their point index as tag, so tag 1 picks the second point; only
            // that row's label view is kept.
            if (Integer.valueOf(1).equals(log.reportsTable.getChildAt(i).getTag())) {
                pontoise = log.reportsTable.getChildAt(i).findViewById(R.id.lblReportLabel);
            }
        }
        assertEquals("PON", ((android.widget.TextView) pontoise).getText().toString());
        long now = SystemClock.uptimeMillis();
        pontoise.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        pontoise.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Advances the main looper's clock past the system double-tap timeout, so work the tap
        // posts for after that window runs before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        RouteFixture.idleFor(() -> false, 200);
        NavPointDialog dialog = (NavPointDialog) log.getParentFragmentManager().findFragmentByTag("NavPointDialog");
        assertEquals(1, dialog.pointIndex);

        EditText altitude = dialog.getView().findViewById(R.id.edtNavPointAltitude);
        // 2500 is the altitude the fixture set on point 1, so this confirms the dialog was filled
        // from the route.
        assertEquals("2500", altitude.getText().toString());
        altitude.setText("3500");
        // The test relies on dismissal to apply the typed value; no other step commits it.
        dialog.dismiss();
        RouteFixture.idleFor(() -> false, 500);

        assertEquals(3500, NavManager.getPoint(1).getAlt(), 0.1);
        List<String> legs = RouteFixture.texts(log.segmentsTable);
        // Positions 15 to 17 of the segments table's depth-first texts must show the new 3500,
        // followed by 1000 and 113°.
        assertEquals(List.of("3500", "1000", "113°"), legs.subList(15, 18));
    }
}
