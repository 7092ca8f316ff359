/*
 * Holds a single log tag that WorkLogger.tagFor derives from the given string.
 */
package unnamed;

public abstract class hh {
    public static final String TAG = WorkLogger.tagFor("BrdcstRcvrCnstrntTrckr");
}
