/*
 * A label anchor value for map layers: CENTER and TOP are shared instances, getValue hands its
 * string to the layer, and anchors are equal when their strings are, so a new TextAnchor("top")
 * equals TOP.
 */
package unnamed;

/**
 * Which part of a label is placed at its anchor point.
 */
public final class TextAnchor implements LayerPropertyValue {
    public static final TextAnchor CENTER = new TextAnchor("center");
    public static final TextAnchor TOP = new TextAnchor("top");

    public final String value;

    public TextAnchor(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextAnchor && value.equals(((TextAnchor) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "TextAnchor(value=" + value + ")";
    }
}
