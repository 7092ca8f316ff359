package unnamed;

import java.util.ArrayList;

public abstract class WorkerThreadHolder {
    /**
     * Static and shared. ArrayList has no synchronization of its own.
     */
    public static Thread thread;
    public static final ArrayList threads = new ArrayList();
}
