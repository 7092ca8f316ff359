/*
 * Exports the fixture route from the navigation page and reads the GPX file back. Before each test
 * the route is installed and a user signed in, since the export goes through the server. The test
 * clicks export, picks a format in the list dialog, confirms, and waits for the file to appear.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.NavActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The navigation page's export, as GPX, through the server's navigation/export. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RouteFixture.SANDBOX)
public class NavigationExportTest {
    @Before
    public void route() throws Exception {
        RouteFixture.install();
        RouteFixture.signIn();
    }

    @Test
    public void exportWritesTheServersGpx() throws Exception {
        NavActivity activity = Robolectric.buildActivity(NavActivity.class).setup().get();
        RouteFixture.openTab(activity, R.id.menuNavActivityLog);
        NavigationFragment page = RouteFixture.navigationPage(activity);

        page.getView().findViewById(R.id.btnExportNav).performClick();
        RouteFixture.idleFor(() -> false, 200);
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 1 of the format list is the choice that produces the GPX file checked below.
        shadowOf(choice).clickOnItem(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file is named after the route's title, LFPN LFPB, with the .gpx extension.
        File gpx = new File(AppStorage.directory, "LFPN LFPB.gpx");
        RouteFixture.idleUntil(gpx::exists);

        String text = new String(Files.readAllBytes(gpx.toPath()), StandardCharsets.UTF_8);
        // Coordinates are written with seven decimals; the elevation checked next is 2500 × 0.3048
        // = 762.0 m.
        assertTrue(text, text.contains("<rtept lat=\"48.7519000\" lon=\"2.1117000\">"));
        // the route's 2500 ft, in the file's metres
        assertTrue(text, text.contains("<ele>762.0</ele><name>PON</name>"));
        assertTrue(text, text.contains("<rtept lat=\"48.9694000\" lon=\"2.4414000\">"));
        // Splitting on the tag gives one more piece than there are matches, hence the minus one:
        // three route points, one for each point of the route.
        assertEquals(3, text.split("<rtept ").length - 1);
    }
}
