/*
 * Adapts platform window-insets animation callbacks to a LifecycleCallback dispatcher, wrapping
 * each platform animation in an InsetsAnimationInfo that is cached in animationInfos until the
 * animation ends. Each callback looks up its wrapper through obtainInfo and hands it to the
 * dispatcher, and onEnd then drops the cache entry. onProgress refills one reused list each frame
 * and exposes it read-only through animationsView.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {
	public final HashMap animationInfos = new HashMap();
	public List animationsView;
	public ArrayList animationsList;
	public final LifecycleCallback dispatcher;

	public InsetsAnimationCallback(LifecycleCallback dispatcher) {
		super(0);
		this.dispatcher = dispatcher;
	}

	public InsetsAnimationInfo obtainInfo(WindowInsetsAnimation animation) {
		InsetsAnimationInfo info = (InsetsAnimationInfo) this.animationInfos.get(animation);
		// Creates and caches a wrapper the first time an animation is seen, so later callbacks for
		// that animation share the same info object; below API 30 the wrapper gets no impl.
		if (info == null) {
			info = new InsetsAnimationInfo(0, null, 0L);
			if (Build.VERSION.SDK_INT >= 30) {
				info.impl = new PlatformInsetsAnimationImpl(animation);
			}

			this.animationInfos.put(animation, info);
		}

		return info;
	}

	public void onEnd(WindowInsetsAnimation animation) {
		// The dispatcher is notified before the entry is removed, so it receives the same info
		// object used throughout the animation.
		this.dispatcher.onOpen(this.obtainInfo(animation));
		this.animationInfos.remove(animation);
	}

	public void onPrepare(WindowInsetsAnimation animation) {
		this.dispatcher.onClose(this.obtainInfo(animation));
	}

	public WindowInsets onProgress(WindowInsets insets, List animationsView) {
		// The list is allocated once, sized from the first call, and cleared on later calls;
		// animationsView wraps it, so the dispatcher always sees the current frame's entries.
		if (this.animationsList == null) {
			this.animationsList = new ArrayList(animationsView.size());
			this.animationsView = Collections.unmodifiableList(this.animationsList);
		} else {
			this.animationsList.clear();
		}

		// Walks the platform list from last to first, so the wrapper list holds the animations in
		// reverse order; each wrapper's fraction is updated before it is added.
		for (int index = animationsView.size() - 1; index >= 0; --index) {
			WindowInsetsAnimation animation = (WindowInsetsAnimation) animationsView.get(index);
			InsetsAnimationInfo info = this.obtainInfo(animation);
			info.impl.setFraction(animation.getFraction());
			this.animationsList.add(info);
		}

		// Insets go to the dispatcher in Resolver form, and whatever it returns is converted back
		// for the platform.
		Resolver result = Resolver.fromWindowInsets(null, insets);
		result = this.dispatcher.onUpgrade(result, this.animationsView);
		return result.toWindowInsets();
	}

	public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
		InsetsAnimationInfo info = this.obtainInfo(animation);
		// The platform bounds are wrapped, the dispatcher may return different ones, and the first
		// and second parts become the lower and upper platform insets.
		MultiChoiceDialog original = new MultiChoiceDialog(bounds);
		MultiChoiceDialog result = this.dispatcher.onAttach(info, original);
		AndroidApiCompat.checkBoundsApi();
		return AndroidApiCompat.createBounds(((Dimension) result.first).toPlatformInsets(), ((Dimension) result.second).toPlatformInsets());
	}
}
