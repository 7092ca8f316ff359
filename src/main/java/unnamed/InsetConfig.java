/*
 * Mutable holder of four float insets, a mode and visibility.
 */
package unnamed;

public final class InsetConfig {
    public float top;
    public float left;
    public float bottom;
    public int mode;
    public boolean visible;
    public float right;
}
