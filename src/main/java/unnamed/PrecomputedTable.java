/*
 * Static short table and ready flag; loading the class starts a BackgroundTask thread.
 */
package unnamed;

public abstract class PrecomputedTable
{
    public static boolean ready;
    public static final short[] table = new short[1038961];

    static {
        new Thread(new BackgroundTask(2)).start();
    }

}
