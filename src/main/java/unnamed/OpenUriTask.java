/*
 * Wraps an activity and a URI in a no-argument task whose invoke starts an OpenUriContinuation
 * through CoroutineLauncher.launch, on a scope built from IoDispatchers.DISPATCHER, and returns
 * whatever launch returns. A taskType of 0 passes mode 0 to the continuation; any other value
 * passes 1.
 */
package unnamed;

import android.net.Uri;

import fr.alvatix.sdvfrnext.activities.OpenActivity;
import kotlinx.coroutines.CoroutineDispatcher;

public final class OpenUriTask implements Invokable {
	public final int taskType;
	public final OpenActivity activity;
	public final Uri uri;

	public OpenUriTask(OpenActivity activity, Uri uri, int taskType) {
		this.taskType = taskType;
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public final Object invoke() {
		int whichTask = this.taskType;
		Uri uri = this.uri;
		OpenActivity openActivity = this.activity;
		// The two branches differ only in the continuation's last argument.
		switch (whichTask) {
			case 0:
				CoroutineDispatcher coroutineScope = DefaultDispatchers.DEFAULT;
				return CoroutineLauncher.launch(MathUtil.createScope(IoDispatchers.DISPATCHER), null, null, new OpenUriContinuation(openActivity, uri, null, 0), 3);
			default:
				CoroutineDispatcher coroutineScope2 = DefaultDispatchers.DEFAULT;
				return CoroutineLauncher.launch(MathUtil.createScope(IoDispatchers.DISPATCHER), null, null, new OpenUriContinuation(openActivity, uri, null, 1), 3);
		}
	}
}
