package unnamed;

/**
 * Icon rotation alignments; see RotationAlignment.
 */
public final class AlignmentValues {
    public static final RotationAlignment VIEWPORT = RotationAlignment.VIEWPORT;

    private AlignmentValues() {
    }
}
