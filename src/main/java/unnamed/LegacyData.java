package unnamed;

/**
 * The credentials of older versions, kept in the preferences under DATA and DATA_IV until they are
 * moved to the credentials file.
 */
public final class LegacyData {
    private LegacyData() {
    }

    /**
     * Drops them, so the move is tried once.
     */
    public static void release() {
        PrefsHelper.getEditor().remove("DATA").remove("DATA_IV").commit();
    }
}
