package unnamed;

/**
 * Colour helpers of the app's HTML texts.
 */
public final class CoroutineCore {
    private CoroutineCore() {
    }

    /** An ARGB colour as HTML "#RRGGBB", the alpha dropped: 0xFF34CA00 gives "#34CA00". */
    public static String toHexColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
