/*
 * Describes a map layer of type "line" bound to a layer id and a source id, and records each style
 * setting as a PropertyEntry through the inherited setProperty. Short alias methods forward to the
 * typed setters, so several names write the same key. getVisibility reads the stored "visibility"
 * back and turns it into a Visibility constant.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

public class LineLayerBuilder extends MapLayer2 {

    /**
     * Both ids are required.
     */
    public LineLayerBuilder(String layerId, String sourceId) {
        // A null id throws NullPointerException here, before either is stored; sourceId and
        // layerId are fields inherited from MapLayer2.
        sourceId.getClass();
        layerId.getClass();
        this.sourceId = sourceId;
        this.layerId = layerId;
    }

    @Override
    public final String getId() {
        return this.layerId;
    }

    @Override
    public final String getLayerType() {
        return "line";
    }

    @Override
    public final Visibility getVisibility() {
        // With no stored value it returns null. Otherwise "visible" becomes "VISIBLE" and "none"
        // becomes "NONE", while an unknown text such as "hidden" is logged as a warning and also
        // gives null.
        String str = (String) MapLayer2.getPropertyValue(this, "visibility", String.class);
        if (str == null) {
            return null;
        }
        // Locale.US keeps upper-casing independent of the device language, and the
        // dash-to-underscore step turns hyphenated values into constant-style names before the
        // comparisons.
        Locale locale = Locale.US;
        locale.getClass();
        str = str.toUpperCase(locale);
        str.getClass();
        str = str.replace('-', '_');
        str.getClass();
        if (str.equals("VISIBLE")) {
            return Visibility.VISIBLE;
        }
        if (str.equals("NONE")) {
            return Visibility.NONE;
        }
        ErrorUtils.logWarning(FormatHelper.concat("Visibility.valueOf does not support [", str, ']'));
        return null;
    }

    @Override
    public final MapLayer2 setMaxZoomValue(double d) {
        // This override and setMaxZoom both write the "maxzoom" key.
        setMaxZoom(d);
        return this;
    }

    @Override
    public final MapLayer2 setMinZoom(double d) {
        setProperty(new PropertyEntry("minzoom", Double.valueOf(d)));
        return this;
    }

    @Override
    public final MapLayer2 setVisibility(Visibility visibility) {
        setProperty(new PropertyEntry("visibility", visibility));
        return this;
    }

    public final void setLineCapRound() {
        // The cap is stored as the RoundLineCap singleton rather than as a string, and
        // setLineJoinRound does the same with RoundLineJoin.
        setProperty(new PropertyEntry("line-cap", RoundLineCap.INSTANCE));
    }

    /**
     * setLineColor and setLineColorString write the same "line-color" key, one with an Expression
     * and one with a color string, and a null argument throws NullPointerException.
     */
    public final void setLineColor(Expression expression) {
        expression.getClass();
        setProperty(new PropertyEntry("line-color", expression));
    }

    public final void setLineColorString(String str) {
        str.getClass();
        setProperty(new PropertyEntry("line-color", str));
    }

    public final void setLineDasharray(List list) {
        // The dash list is stored as given, without a null check.
        setProperty(new PropertyEntry("line-dasharray", list));
    }

    public final void setLineJoinRound() {
        setProperty(new PropertyEntry("line-join", RoundLineJoin.INSTANCE));
    }

    public final void setLineOpacity(double d) {
        setProperty(new PropertyEntry("line-opacity", Double.valueOf(d)));
    }

    public final void setLineWidth(double d) {
        setProperty(new PropertyEntry("line-width", Double.valueOf(d)));
    }

    public final MapLayer2 setMaxZoom(double d) {
        setProperty(new PropertyEntry("maxzoom", Double.valueOf(d)));
        return this;
    }

    /**
     * lineColor, color, lineOpacity, opacity, lineWidth, width, roundCap, roundJoin and maxzoom
     * below only forward to the setters above.
     */
    public final void lineColor(Expression expression) {
        setLineColor(expression);
    }

    public final void lineColor(String color) {
        setLineColorString(color);
    }

    public final void color(String color) {
        setLineColorString(color);
    }

    public final void lineOpacity(double opacity) {
        setLineOpacity(opacity);
    }

    public final void opacity(double opacity) {
        setLineOpacity(opacity);
    }

    public final void lineWidth(double width) {
        setLineWidth(width);
    }

    public final void width(double width) {
        setLineWidth(width);
    }

    public final void roundCap() {
        setLineCapRound();
    }

    /**
     * Only the round line cap is applied as a default.
     */
    public final void applyLineDefaults() {
        setLineCapRound();
    }

    public final void roundJoin() {
        setLineJoinRound();
    }

    public final void maxzoom(double maxZoom) {
        setMaxZoom(maxZoom);
    }
}
