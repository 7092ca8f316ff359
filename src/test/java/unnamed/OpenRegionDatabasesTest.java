package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mapbox.geojson.Point;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/**
 * The region files as the data download leaves them (made by the stand-in scripts): DatabaseManager
 * opens the region, elevation and base-chart databases, answers an elevation at a point of the
 * region and returns a base-chart tile.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenRegionDatabasesTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void regionFilesAnswerElevationAndTiles() throws Exception {
        File made = new File(StandinServer.makeData(folder.newFolder("data")), "hosts/downloads.example/output/sqlite");
        Files.copy(new File(made, "data/france.sqlite").toPath(), new File(AppStorage.spatialDir, "france.sqlite").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(made, "elevation/france.s3db").toPath(), new File(AppStorage.elevationDir, "france.s3db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(made, "carto/france.mbtiles").toPath(), new File(AppStorage.cartoDir, "france.mbtiles").toPath(), StandardCopyOption.REPLACE_EXISTING);

        DatabaseManager.openDatabases();

        // Paris, in feet
        int elevation = DatabaseManager.getElevation(Point.fromLngLat(2.35, 48.85), null);
        assertTrue(String.valueOf(elevation), elevation > 0 && elevation < 2000);
        // the base-chart tile over Paris at zoom 7
        assertNotNull(DatabaseManager.getTile("sdvfr", 7, 64, 44));
    }
}
