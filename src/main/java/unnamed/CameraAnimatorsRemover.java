/*
 * Unregisters a batch of camera animators. invoke() posts one AnimatorUnregisterTask per animator
 * to the animator thread, carrying the constructor's flag unchanged, and then removes the whole
 * batch from the registry's list of registered animators. The posting loop runs before the list is
 * touched, so the list is only changed once every element has been checked.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.threading.AnimationThreadController;

import java.util.AbstractCollection;
import java.util.ArrayList;

import kotlin.Unit;

public final class CameraAnimatorsRemover extends BaseCoroutine implements Invokable
{
	public final ValueAnimator[] animators;
	public final CameraAnimatorsRegistry cameraAnimators;
	public final boolean unregisterAll;
	public CameraAnimatorsRemover(ValueAnimator[] animatorList,CameraAnimatorsRegistry registry,boolean unregister){super(0);animators = animatorList;cameraAnimators = registry;unregisterAll = unregister;}

	@Override
	public final Object invoke()
	{
		ValueAnimator[] list1 = animators;
		int len = list1.length;
		int j;
		for(j=0;j<len;j++)
		{
			final ValueAnimator animator = list1[j];
			// If a non-camera animator sits later in the array, the tasks already posted for the
			// ones before it stay posted, while the registry list is left unchanged.
			if(animator instanceof MapCameraAnimator)AnimationThreadController.INSTANCE.postOnAnimatorThread(new AnimatorUnregisterTask(unregisterAll,(MapCameraAnimator)animator));
			else
			{
				// a non-camera animator stops the whole removal
				MapboxLogger.logW("Mbgl-CameraManager","All animators must be CameraAnimator's to be unregistered!");
				return Unit.INSTANCE;
			}
		}
		AbstractCollection list2 = cameraAnimators.registeredAnimators;
		ArrayList<MapCameraAnimator> removed = new ArrayList<>(list1.length);
		// The cast cannot fail here, because the first loop returns early on any element that is
		// not a MapCameraAnimator.
		for(ValueAnimator animator:list1)removed.add((MapCameraAnimator)animator);
		list2.removeAll(removed);
		return Unit.INSTANCE;
	}
}
