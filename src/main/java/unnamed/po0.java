package unnamed;

/**
 * Icon rotation alignments: b the map, c the screen.
 */
public final class po0 {
    public static final RotationAlignment b = RotationAlignment.MAP;
    public static final RotationAlignment c = RotationAlignment.VIEWPORT;

    private po0() {
    }
}
