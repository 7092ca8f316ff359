/*
 * Runs the weather map screen against the local test server. setUp starts the server, installs the
 * software keystore, sets a device id and credentials, and clears the stored zone choice. It also
 * empties the weather maps directory and reads the sources once through
 * DataManager.updateSources(true). The test opens WeatherMapActivity with an empty chart list,
 * ticks the second row of the zones dialog and dismisses it. It then waits for the list to fill
 * and compares each downloaded PDF byte for byte with the file the server holds.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;

import java.io.File;
import java.nio.file.Files;

import keystore.SoftwareAndroidKeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;
import unnamed.AppStorage;
import unnamed.CredentialsManager;
import unnamed.DataManager;
import unnamed.PrefsHelper;
import unnamed.WeatherZonesDialog;

/**
 * Weather maps. With the map index of the feed read, the user opens the zones dialog, picks
 * TEMSI France and closes it: the three charts of that zone are downloaded through
 * weathermap/download and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherMapsTest {
    /**
     * Root directory returned by TestServer.start; the expected chart files are read from under
     * it.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        data = TestServer.start();
        SoftwareAndroidKeyStore.install();
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a15f00d");
        CredentialsManager.credentials.setEmail("pilot@example.com");
        CredentialsManager.credentials.setPassword("cumulus-1234");
        PrefsHelper.getEditor().remove("PREF_WEATHER_MAP_ZONES").commit();
        AppStorage.weatherMapsDir.mkdirs();
        // mkdirs just before makes sure the directory exists for listFiles; old charts are deleted
        // so that only this test's downloads are counted.
        for (File f : AppStorage.weatherMapsDir.listFiles()) {
            f.delete();
        }
        DataManager.updateSources(true);
    }

    @Test
    public void pickedZoneChartsAreDownloadedAndListed() throws Exception {
        WeatherMapActivity activity = Robolectric.buildActivity(WeatherMapActivity.class).setup().get();
        assertEquals(0, activity.wmRecyclerView.getAdapter().getItemCount());

        activity.findViewById(R.id.btnWmDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WeatherZonesDialog dialog = (WeatherZonesDialog) activity.getSupportFragmentManager().findFragmentByTag("WeatherZonesDialog");
        RecyclerView zones = dialog.zonesRecyclerView;
        // Without measure and layout Robolectric creates no rows, and getChildCount would be 0.
        zones.measure(0, 0);
        zones.layout(0, 0, 1000, 2000);
        assertEquals(3, zones.getChildCount());
        TextView label = zones.getChildAt(1).findViewById(R.id.lblMulti);
        assertEquals("FRANCE TEMSI", label.getText().toString());
        ((CheckBox) zones.getChildAt(1).findViewById(R.id.chbMulti)).setChecked(true);
        dialog.dismiss();

        long end = System.currentTimeMillis() + 20000;
        // The loop idles the main looper and sleeps 20 ms between checks, so that work posted from
        // other threads can reach the list; it gives up after 20 s.
        while (activity.wmRecyclerView.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, activity.wmRecyclerView.getAdapter().getItemCount());
        // Only .pdf files are counted, three for the three charts listed.
        File[] files = AppStorage.weatherMapsDir.listFiles((d, n) -> n.endsWith(".pdf"));
        assertEquals(3, files.length);
        for (File f : files) {
            assertArrayEquals(Files.readAllBytes(new File(data, "hosts/dynamic-data.example/output/weathermaps/" + f.getName()).toPath()),
                    Files.readAllBytes(f.toPath()));
        }
    }
}
