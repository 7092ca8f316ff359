/*
 * Tests style helpers on map styles loaded from inline JSON. One test reads which one-tap kinds
 * the style's layer visibilities allow. The other adds a line layer through the builder and
 * styler, then reads its properties and its builder view back from the style.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.Arrays;
import androidx.test.core.app.ApplicationProvider;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import fr.alvatix.sdvfrnext.models.OneTapTypes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleHelpersTest {

    /**
     * Loads the JSON into a fresh MapView and idles the main looper, so the style load finishes
     * before getStyle is called.
     */
    private static Style load(String json) {
        MapView view = new MapView(ApplicationProvider.getApplicationContext());
        view.getMapboxMap().loadStyle(json, null);
        shadowOf(Looper.getMainLooper()).idle();
        return view.getMapboxMap().getStyle();
    }

    @Test
    public void oneTapKindsFollowTheStyleLayersVisibility() {
        Style style = load("{\"version\":8,\"sources\":{\"s\":{\"type\":\"geojson\",\"data\":{\"type\":\"FeatureCollection\",\"features\":[]}}},"
                + "\"layers\":[{\"id\":\"sdvfr_airport\",\"type\":\"symbol\",\"source\":\"s\",\"layout\":{\"visibility\":\"visible\"}},"
                + "{\"id\":\"sdvfr_heliport\",\"type\":\"symbol\",\"source\":\"s\",\"layout\":{\"visibility\":\"none\"}},"
                + "{\"id\":\"sdvfr_vor\",\"type\":\"circle\",\"source\":\"s\",\"layout\":{\"visibility\":\"visible\"}}]}");
        OneTapTypes types = new OneTapTypes();
        // The one-tap kinds are read from the style's layers and their visibility settings.
        types.fromStyle(style);
        // airport visible, heliport hidden, no ulbase layer
        assertEquals(Arrays.asList("AD"), types.airportTypes());
        // The vor layer is visible and counts, though it is a circle layer rather than a symbol
        // layer.
        assertTrue(types.getVor());
        // no sdvfr_ndb layer in the style
        assertFalse(types.getNdb());
    }

    @Test
    public void airspaceOffsetLineGetsZoomInterpolatedWidthInTheStyle() {
        Style style = load("{\"version\":8,\"sources\":{\"a\":{\"type\":\"geojson\",\"data\":{\"type\":\"FeatureCollection\",\"features\":[]}}},\"layers\":[]}");
        LineLayerBuilder layer = new LineLayerBuilder("a_offset", "a");
        // Styles the layer with a colour taken from each feature's color property, as the
        // line-color check below confirms.
        new LayerStyler(ExpressionDsl.get("color"), 0).invoke(layer);
        layer.addTo(style, null);
        // The width is 2 at zoom 8 and rises linearly to 12 at zoom 12, so zoom 10 gives 7.
        assertEquals("[\"interpolate\",[\"linear\"],[\"zoom\"],8.0,2.0,12.0,12.0]",
                style.getStyleLayerProperty("a_offset", "line-width").getValue().toJson());
        assertEquals("[\"get\",\"color\"]", style.getStyleLayerProperty("a_offset", "line-color").getValue().toJson());
        assertEquals("a", style.getStyleLayerProperty("a_offset", "source").getValue().getContents());
        // read back through the helpers, the layer is a line layer without a visibility set
        assertTrue(StyleLayerUtils.findLayer(style, "a_offset") instanceof LineLayerBuilder);
        // The result is null rather than a default visibility, because the builder set none.
        assertEquals(null, StyleLayerUtils.findLayer(style, "a_offset").getVisibility());
    }
}
