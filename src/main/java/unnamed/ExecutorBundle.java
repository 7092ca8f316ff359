/*
 * Holds final references to an executor, a registry, a solver cache and two task queues so they
 * travel as one value. The static logger is named after RuntimeHost.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class ExecutorBundle {
    public final Executor executor;
    public final Registry registry;
    public final SolverCache store;
    public final TaskQueue fetcher;
    public final TaskQueue writer;
    public static final Logger logger = Logger.getLogger(RuntimeHost.class.getName());

    public ExecutorBundle(Executor executor, Registry registry, SolverCache solverCache, TaskQueue taskQueue, TaskQueue taskQueue2) {
        this.executor = executor;
        this.registry = registry;
        this.store = solverCache;
        this.fetcher = taskQueue;
        this.writer = taskQueue2;
    }
}
