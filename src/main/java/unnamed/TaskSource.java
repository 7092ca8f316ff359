package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Play services' TaskCompletionSource under the name its callers use.
 */
public final class TaskSource<T> extends TaskCompletionSource<T> {
}
