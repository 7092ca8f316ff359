/*
 * Checks the casing layer that the live-trace colourizer builds under a trace. The colourizer
 * picks black or white by the trace colour's luminance and passes the width and opacity through. A
 * bare style is loaded into a real map view, two layers are built against its one source and
 * added, and their paint properties are read back from the style.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTraceStyleTest {

    @Test
    public void liveTraceUnderlineContrastsWithTheTraceColour() {
        MapView view = new MapView(ApplicationProvider.getApplicationContext());
        view.getMapboxMap().loadStyle("{\"version\":8,\"sources\":{\"dynamic_livetrace\":{\"type\":\"geojson\",\"data\":{\"type\":\"FeatureCollection\",\"features\":[]}}},\"layers\":[]}", null);
        // The style loads through the main looper, so the looper is idled first so that the load
        // has finished when getStyle is read.
        shadowOf(Looper.getMainLooper()).idle();
        Style style = view.getMapboxMap().getStyle();

        // a light (yellow) trace gets a black underline, a dark (blue) one a white underline
        LineLayerBuilder light = new LineLayerBuilder("light", "dynamic_livetrace");
        // The second and third arguments come back as line-width 7 and line-opacity 0.5 in the
        // assertions below.
        new LuminanceTextColorizer("#FFDB00", 7, 0.5).invoke(light);
        light.addTo(style, null);
        LineLayerBuilder dark = new LineLayerBuilder("dark", "dynamic_livetrace");
        new LuminanceTextColorizer("#0000FF", 7, 1.0).invoke(dark);
        dark.addTo(style, null);

        assertEquals("#000000", style.getStyleLayerProperty("light", "line-color").getValue().getContents());
        assertEquals("#FFFFFF", style.getStyleLayerProperty("dark", "line-color").getValue().getContents());
        assertEquals(0.5, ((Number) style.getStyleLayerProperty("light", "line-opacity").getValue().getContents()).doubleValue(), 0.0);
        assertEquals(7.0, ((Number) style.getStyleLayerProperty("light", "line-width").getValue().getContents()).doubleValue(), 0.0);
    }
}
