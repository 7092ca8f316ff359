/*
 * A "fill" layer with setters for its colour and opacity. Each set method only calls the matching
 * plain method.
 */
package unnamed;

/**
 * A "fill" layer: polygons filled with a colour.
 */
public class FillLayerBuilder extends MapLayer2 {
    public FillLayerBuilder(String layerId, String sourceId) {
        super(layerId, "fill", sourceId);
    }

    public final void fillColor(String color) {
        setProperty(new PropertyEntry("fill-color", color));
    }

    public final void setFillColor(String color) {
        fillColor(color);
    }

    /**
     * In the Mapbox style spec, fill-opacity runs from 0 (clear) to 1 (opaque).
     */
    public final void fillOpacity(double opacity) {
        setProperty(new PropertyEntry("fill-opacity", opacity));
    }

    public final void setFillOpacity(double opacity) {
        fillOpacity(opacity);
    }
}
