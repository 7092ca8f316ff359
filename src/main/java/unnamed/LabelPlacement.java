package unnamed;

/**
 * Where symbol labels are placed.
 */
public final class LabelPlacement {
    public static final SymbolPlacement LINE = SymbolPlacement.LINE;

    private LabelPlacement() {
    }
}
