/*
 * One shared instance whose getValue always answers "round"; toString names it a LineCap.
 */
package unnamed;

/**
 * The "round" line cap.
 */
public final class RoundLineCap implements LayerPropertyValue {
    public static final RoundLineCap INSTANCE = new RoundLineCap();

    @Override
    public String getValue() {
        return "round";
    }

    @Override
    public String toString() {
        return "LineCap(value=round)";
    }
}
