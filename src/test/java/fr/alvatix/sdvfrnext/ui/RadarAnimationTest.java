package fr.alvatix.sdvfrnext.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.RainViewerPathTime;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;
import unnamed.RadarData;

/**
 * Job 35: the radar and satellite animation. With the control view shown, RadarData fetches the
 * frame list from the radar service stand-in and the view hands the latest observed frame to the
 * map; the satellite button switches to the latest infrared frame.
 */
@RunWith(RobolectricTestRunner.class)
public class RadarAnimationTest {
    private JsonObject radar;

    @Before
    public void setUp() throws Exception {
        File data = TestServer.start();
        radar = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "radar.json").toPath()))).getAsJsonObject();
        RadarData.mode = "MODE_RADAR";
    }

    private long lastTime(String list) {
        JsonArray frames = radar.getAsJsonArray(list);
        return frames.get(frames.size() - 1).getAsJsonObject().get("time").getAsLong();
    }

    @Test
    public void latestFrameIsShownForEachMode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        RadarControlView view = new RadarControlView(activity, null);
        List<RainViewerPathTime> shown = new ArrayList<>();
        view.setCallback(shown::add);
        RadarData.view = view;
        RadarData.start(true);
        long end = System.currentTimeMillis() + 20000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        RadarData.view = null;

        assertEquals("/v2/radar/" + lastTime("past"), shown.get(shown.size() - 1).getPath());
        int frames = radar.getAsJsonArray("past").size() + radar.getAsJsonArray("nowcast").size();
        assertEquals(frames - 1, view.radarSeekBar.getMax());

        view.satelliteModeButton.performClick();
        assertEquals("/v2/satellite/" + lastTime("infrared"), shown.get(shown.size() - 1).getPath());
    }
}
