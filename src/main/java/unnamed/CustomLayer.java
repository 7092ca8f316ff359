/*
 * Map style layer of type "custom" whose rendering is handed to a DialogFactory host through
 * Mapbox's addStyleCustomLayer. Adding it to a style registers the layer at the given position and
 * then applies the collected properties. The zoom and visibility setters record style properties
 * and return this for chaining, and getVisibility reads the stored visibility property back.
 */
package unnamed;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.None;
import com.mapbox.bindgen.Value;
import com.mapbox.maps.LayerPosition;
import com.mapbox.maps.MapboxStyleManager;

import java.util.Locale;

public final class CustomLayer extends MapLayer2 {
    public final String layerId;
    public final DialogFactory host;

    public CustomLayer(String layerId, DialogFactory host) {
        this.layerId = layerId;
        this.host = host;
    }

    @Override
    public final Expected addToStyle(MapboxStyleManager manager, Value properties, LayerPosition position) {
        manager.getClass();
        DialogFactory host = this.host;
        String layerId = this.layerId;
        Expected<String, None> expected = manager.addStyleCustomLayer(layerId, host, position);
        manager.setStyleLayerProperties(layerId, properties);
        return expected;
    }

    @Override
    public final String getLayerId() {
        return this.layerId;
    }

    @Override
    public final String getType() {
        return "custom";
    }

    @Override
    public final Visibility getVisibility() {
        String visibilityName = (String) MapLayer2.getProperty(this, "visibility", String.class);
        if (visibilityName != null) {
            // Upper-casing with Locale.US and turning dashes into underscores means a stored
            // "visible" matches VISIBLE whatever the device locale; an unset property returns
            // null.
            String normalized = visibilityName.toUpperCase(Locale.US).replace('-', '_');
            if (normalized.equals("VISIBLE")) {
                return Visibility.VISIBLE;
            }
            if (normalized.equals("NONE")) {
                return Visibility.NONE;
            }
            // Any value other than VISIBLE or NONE is reported and yields null instead of an enum
            // value.
            ErrorUtils.report("Visibility.valueOf does not support [" + normalized + ']');
            return null;
        }
        return null;
    }

    @Override
    public final MapLayer2 setMaxZoom(double zoom) {
        setProperty(new StyleProperty("maxzoom", zoom));
        return this;
    }

    @Override
    public final MapLayer2 setMinZoom(double zoom) {
        setProperty(new StyleProperty("minzoom", zoom));
        return this;
    }

    @Override
    public final MapLayer2 setVisibility(Visibility visibility) {
        setProperty(new StyleProperty("visibility", visibility));
        return this;
    }
}
