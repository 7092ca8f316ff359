/*
 * Wraps a symbol placement string as a layer property value, with two shared constants for "line"
 * and "line-center". Equality and hash code depend only on the string, so any instance built from
 * "line" equals LINE.
 */
package unnamed;

public final class SymbolPlacement implements LayerPropertyValue {
    public static final SymbolPlacement LINE;
    public static final SymbolPlacement LINE_CENTER;
    public final String value;

    static {
        SymbolPlacement symbolPlacement = new SymbolPlacement("line");
        LINE = symbolPlacement;
        LINE_CENTER = new SymbolPlacement("line-center");
    }

    public SymbolPlacement(String str) {
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        // Comparison is by exact string; null or any other type gives false.
        if ((obj instanceof SymbolPlacement) && this.value.equals(((SymbolPlacement) obj).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return FormatHelper.appendAndClose(new StringBuilder("SymbolPlacement(value="), this.value, ')');
    }
}
