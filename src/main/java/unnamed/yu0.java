package unnamed;

import java.util.List;

/**
 * A line layer: m colour, p opacity, k round cap, o round join, q width, n dash array, c adds it
 * to a style.
 */
public final class yu0 extends LineLayerBuilder {
    public yu0(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public void m(String color) {
        setLineColorString(color);
    }

    public void p(double opacity) {
        setLineOpacity(opacity);
    }

    public void k() {
        setLineCapRound();
    }

    public void o() {
        setLineJoinRound();
    }

    public void q(double width) {
        setLineWidth(width);
    }

    public void n(List<Double> dashes) {
        setLineDasharray(dashes);
    }

    public void c(com.mapbox.maps.MapboxStyleManager style, com.mapbox.maps.LayerPosition position) {
        bindTo(style, position);
    }
}
