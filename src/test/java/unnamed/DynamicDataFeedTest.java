package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.WintemLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;

/**
 * The dynamic data feed. DataManager.refresh starts the timer, whose first run fetches every
 * source from the server stand-in and parses it: METAR, TAF, SIGMET, NOTAM, the WINTEM layers of the
 * zip and the weather-map index. A source whose period has not passed is not fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDataFeedTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        for (Object o : DataManager.sources) {
            DynamicDataSource source = (DynamicDataSource) o;
            source.directory.mkdirs();
            PrefsHelper.getEditor().remove(source.name).commit();
        }
    }

    private static List<String> codes(List list) {
        List<String> codes = new ArrayList<>();
        for (Object o : list) {
            codes.add(((DataModel) o).getCode());
        }
        return codes;
    }

    @Test
    public void refreshFetchesAndParsesEverySource() throws Exception {
        DataManager.refresh();
        long end = System.currentTimeMillis() + 30000;
        while (PrefsHelper.prefs.getLong("weathermap", 0L) == 0L && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        DataManager.timer.cancel();

        assertEquals(Arrays.asList("LFPG", "LFPO", "LFPB", "LFPN"), codes(DataManager.metarList));
        assertEquals("Point", ((DataModel) DataManager.metarList.get(0)).getGeom().getGeometryType());
        assertEquals(Arrays.asList("LFPG", "LFPO", "LFPB", "LFPN"), codes(DataManager.tafList));
        assertEquals("Polygon", ((DataModel) DataManager.sigmetList.get(0)).getGeom().getGeometryType());
        assertEquals(5, DataManager.notamList.size());
        assertEquals(Arrays.asList("LFFF"), DataManager.notamFirs);
        // 4 times × 3 levels, each grid read on demand
        assertEquals(12, WintemRepository.layers.size());
        WintemLayer layer = WintemRepository.findLayer(1500, System.currentTimeMillis());
        assertEquals("FL050", layer.getFlightLevel());
        assertNotNull(WintemRepository.findWintem(layer, 48.7, 2.3));
        assertEquals(9, WeatherMapCache.maps.size());
        assertEquals("[EUROC|TEMSI, FRANCE|TEMSI, FRANCE|WINTEM]", WeatherMapCache.zones.toString());

        // a source fetched a moment ago is not due: no download
        File metar = ((DynamicDataSource) DataManager.sources.get(0)).getFile();
        assertTrue(metar.delete());
        DataManager.updateSources(false);
        assertFalse(metar.exists());
    }
}
