/*
 * Writes a semicolon-separated CSV of three waypoints and hands it to the app as a viewed file,
 * then presses the import dialog's validate button. It waits for the opening screen to finish,
 * which marks the import as done. The user-area tab must then list all three waypoints, narrow to
 * one on a search, and export only the shown one. The test reads that export as the newest CSV in
 * the export directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.OpenActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** User waypoints. */
@RunWith(RobolectricTestRunner.class)
public class UserWaypointsTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void signIn() throws Exception {
        UserArea.start();
    }

    /**
     * A CSV handed to the app is imported (81); the tab lists and searches the waypoints (78) and
     * exports the shown ones to CSV (80).
     */
    @Test
    public void importListSearchAndExport() throws Exception {
        File csv = folder.newFile("points.csv");
        // A header line, then three rows; the last two leave shape and colour empty.
        Files.write(csv.toPath(), ("name;description;type;latitude;longitude;shape;color\n"
                + "Moulin de Vert;;Ferme;48.70;2.10;circle;red\n"
                + "Les Granges;;Ferme;48.72;2.15;;\n"
                + "Piste ULM Chailly;herbe;ULM;48.65;2.05;;\n").getBytes(StandardCharsets.UTF_8));
        OpenActivity open = UserArea.view(csv);
        // Running the looper attaches the import dialog, so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        UwImportDialog dialog = (UwImportDialog) open.getSupportFragmentManager().findFragmentByTag("UWImportDialog");
        dialog.requireView().findViewById(R.id.btnUwImportValidate).performClick();
        UserArea.idleUntil(open::isFinishing, 10000);

        UserActivity activity = UserArea.open("menuUserActivityUserWaypoints");
        RecyclerView list = activity.findViewById(R.id.uwRecyclerView);
        UserArea.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000);
        assertEquals(3, list.getAdapter().getItemCount());
        activity.userWaypointsFragment.edtUwSearch.setText("moulin");
        // The search term matches only the first row's name, so the count falls from 3 to 1.
        UserArea.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btnUwExport).performClick();
        // the newest CSV of the folder (it may hold other tests' exports), once written through
        UserArea.idleUntil(() -> newestExport().size() >= 2, 10000);
        List<String> lines = newestExport();
        // the shown (searched) waypoints
        assertEquals("Moulin de Vert;;Ferme;48.70000000;2.10000000;circle;red", lines.get(1));
        assertEquals(2, lines.size());
    }

    private static List<String> newestExport() {
        File newest = null;
        // listFiles gives null when the directory cannot be read; the loop treats that as no
        // files.
        File[] files = AppStorage.exportDir().listFiles(file -> file.getName().endsWith(".csv"));
        for (File file : files == null ? new File[0] : files) {
            // A strictly greater comparison keeps the first file found when two share a
            // modification time.
            if (newest == null || file.lastModified() > newest.lastModified()) {
                newest = file;
            }
        }
        try {
            return newest == null ? List.of() : Files.readAllLines(newest.toPath(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // An unreadable file counts as empty, so the wait above keeps polling instead of
            // failing.
            return List.of();
        }
    }
}
