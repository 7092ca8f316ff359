package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkerThreadHolder {
    /**
     * Static and shared. ArrayList has no synchronization of its own.
     */
    public static Thread thread;
    public static final ArrayList threads = new ArrayList();
    /** The geo maps the snapshot worker has put on the map; a new style holds none of them. */
    public static final List cache = LayerRegistry.entries;
}
