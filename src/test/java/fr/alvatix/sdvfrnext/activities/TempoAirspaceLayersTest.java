package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;

import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.DataManager;
import unnamed.DynamicDataSource;
import unnamed.ManTempoAirspaceFragment;
import unnamed.PrefsHelper;
import unnamed.TextChangeWatcher;
import unnamed.TrafficUpdateTask;

/**
 * Temporary airspaces. The feed's AZBA, ZSM and SUP AIP areas go into the region
 * database; the map's minute task draws those active within the next 30 minutes, and the manual
 * search draws those matching the text typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = MapScreen.SANDBOX)
public class TempoAirspaceLayersTest {
    @ClassRule
    public static final TestRule server = MapScreen.server();
    private MainActivity activity;

    @After
    public void close() {
        MapScreen.close();
    }

    @Before
    public void open() throws Exception {
        for (Object o : DataManager.sources) {
            PrefsHelper.getEditor().remove(((DynamicDataSource) o).name).commit();
        }
        PrefsHelper.getEditor().remove("PREF_MAN_TEMPO_AIRSPACE_SEARCH").remove("PREF_MAN_TEMPO_AIRSPACE_START")
                .remove("PREF_MAN_TEMPO_AIRSPACE_END").commit();
        activity = MapScreen.open().get();
        long end = System.currentTimeMillis() + 30000;
        while (PrefsHelper.prefs.getLong("weathermap", 0L) == 0L && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
        }
        DataManager.timer.cancel();
        // onCreate opens the databases again while the feed's first read may run: the airspaces are
        // read once more, as the feed's next run would
        DataManager.readSource((DynamicDataSource) DataManager.sources.get(5), false);
    }

    private List<String> types(String source) throws Exception {
        List<String> types = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (types.isEmpty() && System.currentTimeMillis() < end) {
            MapScreen.idle(20);
            String data = activity.mapView.getMapboxMap().getStyle().getStyleSourceProperty(source, "data").getValue().toJson();
            // the source starts without data
            for (Feature f : data.startsWith("{") ? FeatureCollection.fromJson(data).features() : List.<Feature>of()) {
                types.add(f.getStringProperty("type"));
            }
        }
        return types;
    }

    @Test
    public void autoAirspacesOfTheFeedAreDrawn() throws Exception {
        new TrafficUpdateTask(activity, 1).run();
        // the ZSM starts in an hour, beyond the 30 minutes looked ahead
        assertEquals(List.of("AZBA", "SUPAIP"), types("dynamic_tempo_airspace"));
        // the next read of the feed replaces them
        DataManager.readSource((DynamicDataSource) DataManager.sources.get(5), false);
        new TrafficUpdateTask(activity, 1).run();
        assertEquals(List.of("AZBA", "SUPAIP"), types("dynamic_tempo_airspace"));
    }

    @Test
    public void manualSearchDrawsTheMatchingAirspaces() throws Exception {
        ViewGroup layers = activity.findViewById(R.id.llyLayers);
        for (int i = 0; i < layers.getChildCount(); i++) {
            TextView label = layers.getChildAt(i).findViewById(R.id.lblLayer);
            if (label != null && label.getText().toString().equals(activity.getString(R.string.tempoAirspaces))) {
                layers.getChildAt(i).findViewById(R.id.btnLayer).performClick();
            }
        }
        MapScreen.idle(0);
        ManTempoAirspaceFragment dialog = (ManTempoAirspaceFragment) activity.getSupportFragmentManager().findFragmentByTag("ManTempoAirspaceDialog");
        dialog.searchEdit.setText("azba");
        MapScreen.idle(TextChangeWatcher.SEARCH_DELAY + 300);
        assertEquals(1, dialog.airspaces.size());
        dialog.viewAllButton.performClick();
        assertEquals(List.of("AZBA"), types("man_tempo_airspace"));
    }
}
