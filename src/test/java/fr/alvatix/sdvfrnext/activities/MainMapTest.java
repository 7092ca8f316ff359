package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertNotNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 14: the main map opens on the installed region's style. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void serve() throws Exception {
        MapScreen.serve(folder.newFolder("data"));
    }

    @AfterClass
    public static void stop() {
        MapScreen.stop();
    }

    @Test
    public void mainMapLoadsTheRegionStyle() throws Exception {
        ActivityController<MainActivity> screen = MapScreen.open();
        assertNotNull(screen.get().mapView.getMapboxMap().getStyle());
    }
}
