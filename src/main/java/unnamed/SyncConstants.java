/*
 * Holds one static int, DEFAULT_MODE, set to 0 at class load.
 */
package unnamed;

public abstract class SyncConstants extends ThreadLocalMarker {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
}
