/*
 * Base for touch handlers that share a GesturesManager, with subclasses supplying onTouch.
 * isPointerAllowed lets a handler take an id only when it is tagged, enabled and not blocked by an
 * exclusive handler already in progress.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GestureHandler {
	public final Context context;
	public final WindowManager windowManager;
	public final GesturesManager tracker;
	public Object tag;
	public boolean enabled = true;
	public MotionEvent downEvent;
	public MotionEvent previousEvent;
	public long eventTime;

	public GestureHandler(Context context, GesturesManager tracker) {
		this.context = context;
		// Looks up the WindowManager once at construction, using the "window" service name.
		windowManager = (WindowManager)context.getSystemService("window");
		this.tracker = tracker;
	}

	public abstract boolean onTouch(MotionEvent event);

	// Refused while a handler of the same exclusive group is in progress
	public boolean isPointerAllowed(int pointerId) {
		// An untagged or disabled handler is never allowed a pointer.
		if(tag == null || !enabled) {
			return false;
		}
		// For each exclusive group containing the id, every id in that group is checked against
		// every registered ExclusiveTouchHandler. One that handles such an id and is in progress
		// denies the request. Iterating the CopyOnWriteArrayList reads a snapshot, so handlers
		// added or removed meanwhile do not disturb the loop.
		GesturesManager manager = tracker;
		Iterator<Set<Integer>> groups = manager.exclusiveGroups.iterator();
		while(groups.hasNext()) {
			Set<Integer> group = groups.next();
			if(group.contains(pointerId)) {
				for(Integer itemId : group) {
					for(GestureHandler handler : (CopyOnWriteArrayList<GestureHandler>)manager.handlers) {
						if(handler instanceof ExclusiveTouchHandler) {
							ExclusiveTouchHandler exclusive = (ExclusiveTouchHandler)handler;
							if(exclusive.handledTypes.contains(itemId) && exclusive.inProgress) {
								return false;
							}
						}
					}
				}
			}
		}
		return true;
	}
}
