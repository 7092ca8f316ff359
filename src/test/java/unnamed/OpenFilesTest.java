/*
 * Hands files to the app as another app would, through UserArea.view, and checks where they are
 * copied. A signed-in user area is started before each test, and the source files are made in a
 * temporary folder. Because the copy happens in the background, each test polls for the target
 * file for up to 10 s before comparing its bytes with the source.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Files handed to the app by another one. */
@RunWith(RobolectricTestRunner.class)
public class OpenFilesTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void signIn() throws Exception {
        UserArea.start();
    }

    /** A PDF handed to the app is kept with the user documents, which the tab lists. */
    @Test
    public void userDocuments() throws Exception {
        File pdf = folder.newFile("Checklist DR400.pdf");
        // The content only needs to survive the copy byte for byte, which is compared below.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        UserArea.view(pdf);
        File kept = new File(AppStorage.getStorageDirs().get(0), pdf.getName());
        UserArea.idleUntil(kept::exists, 10000);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(kept.toPath()));

        UserActivity activity = UserArea.open("menuUserActivityUserDocuments");
        RecyclerView list = activity.findViewById(R.id.userDocumentRecyclerView);
        // A RecyclerView creates its row views only when measured and laid out; without this,
        // getChildAt(0) returns null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(pdf.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.lblUserDocument)).getText().toString());
    }

    /** An MBTiles file handed to the app and taken as a map lands in the maps folder. */
    @Test
    public void mbtilesAsMap() throws Exception {
        File mbtiles = folder.newFile("vfr_local.mbtiles");
        Files.copy(new File(UserArea.data, "hosts/downloads.example/output/products/oaci_paris.mbtiles").toPath(), mbtiles.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        UserArea.view(mbtiles);
        // The first answer to the question that follows takes the file as a map.
        UserArea.answer(0);
        // The file is expected in the first of the listed maps directories.
        File map = new File(AppStorage.listDirs(androidx.test.core.app.ApplicationProvider.getApplicationContext(), "maps", true).get(0), "vfr_local.mbtiles");
        UserArea.idleUntil(map::exists, 10000);
        assertArrayEquals(Files.readAllBytes(mbtiles.toPath()), Files.readAllBytes(map.toPath()));
    }
}
