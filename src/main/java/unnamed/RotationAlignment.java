/*
 * A layer property value that wraps its string; equality and hashing go by that string alone, so
 * new RotationAlignment("map") equals MAP.
 */
package unnamed;

/**
 * What an icon's rotation is measured against: the map or the screen.
 */
public final class RotationAlignment implements LayerPropertyValue {
    /**
     * The two shared values; getValue hands "map" or "viewport" to the layer property.
     */
    public static final RotationAlignment MAP = new RotationAlignment("map");
    public static final RotationAlignment VIEWPORT = new RotationAlignment("viewport");

    public final String value;

    public RotationAlignment(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RotationAlignment && value.equals(((RotationAlignment) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "RotationAlignment(value=" + value + ")";
    }
}
