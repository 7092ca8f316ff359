package unnamed;

import android.graphics.Color;

import kotlin.Unit;

/**
 * Styles the underline of a recorded trace: black under a light trace colour, white under a dark
 * one, with the trace's opacity and full width, round caps, and the trace's max zoom.
 */
public final class TraceUnderlineStyle implements ActionFunction2 {
    public final String colorHex;
    public final double opacity;
    public final int width;
    public final double maxZoom;

    public TraceUnderlineStyle(String colorHex, double opacity, int width, double maxZoom) {
        this.colorHex = colorHex;
        this.opacity = opacity;
        this.width = width;
        this.maxZoom = maxZoom;
    }

    @Override
    public final Object invoke(Object obj) {
        LineLayerBuilder layer = (LineLayerBuilder) obj;
        int color = Color.parseColor(this.colorHex);
        layer.setLineColorString(StyleUtils.isLightColor(color) ? "#000000" : "#FFFFFF");
        layer.setLineOpacity(this.opacity);
        layer.setLineCapRound();
        layer.setLineWidth(this.width);
        layer.maxzoom(this.maxZoom);
        return Unit.INSTANCE;
    }
}
