package unnamed;

/**
 * The style expression ["get", key] under the short name its callers use.
 */
public final class nr1 {
    private nr1() {
    }

    /** ["get", key]: the text of the feature's property; see ExpressionDsl. */
    public static Expression o(String key) {
        return ExpressionDsl.get(key);
    }
}
