/*
 * The static block calls WorkLogger.tagFor once when the class initializes and keeps nothing.
 */
package unnamed;

public final class WorkProgressLog {
    static {
        WorkLogger.tagFor("WorkProgressUpdater");
    }
}
