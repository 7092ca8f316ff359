package unnamed;

/**
 * Label anchors; see TextAnchor.
 */
public final class LabelAnchor {
    public static final TextAnchor TOP = TextAnchor.TOP;

    private LabelAnchor() {
    }
}
