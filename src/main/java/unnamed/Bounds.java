/*
 * Mutable int rectangle edges, kept together with a ViewHolderBase source.
 */
package unnamed;

public final class Bounds {
    public int bottom;
    public int left;
    public int right;
    public ViewHolderBase source;
    public int top;
}
