/*
 * Supplies the concrete lists MultiTypeHelper asks for: a single TaskEntry(1) when empty, and for
 * an executor a DefaultTask followed by an ExecutorTask wrapping it.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class DefaultTaskSet extends MultiTypeHelper {
    @Override // unnamed.MultiTypeHelper
    public final List emptyList() {
        return Collections.singletonList(new TaskEntry(1));
    }

    @Override // unnamed.MultiTypeHelper
    public final List wrapExecutor(Executor executor) {
        return Arrays.asList(new Task[]{new DefaultTask(), new ExecutorTask(executor)});
    }

    public DefaultTaskSet(int i) {
        super(i);
    }
}
