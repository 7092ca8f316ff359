/*
 * A one-argument function whose behaviour is picked by kind. Kind 0 animates the camera to the
 * stored options with the stored listener. Any other kind passes the failure to the stored
 * callback, closes the owner's update queue with it, and fails every update still waiting in that
 * queue.
 */
package unnamed;

import android.animation.Animator;

import com.mapbox.maps.CameraOptions;

import java.io.Serializable;
import java.util.concurrent.CancellationException;

public final class ScopedInvoker extends BaseCoroutine implements ActionFunction2 {

    public final int kind;
    public final Serializable payload;
    public final Object target;

    public ScopedInvoker(Serializable payload, Object target, int kind) {
        super(1);
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                return ((CameraAnimationsImpl) ((CameraAnimations) value)).animateTo((CameraOptions) payload, null, (Animator.AnimatorListener) target);
            }
            default: {
                Throwable throwable = (Throwable) value;
                ((FailureCallback) payload).invoke(throwable);

                SuspendOwner suspendOwner = (SuspendOwner) target;
                UpdateQueue queue = (UpdateQueue) suspendOwner.queue;
                queue.close(throwable, false);

                Unit result;
                Unit next;
                // Polls until the queue yields nothing; each polled update is completed with a
                // failure, so no caller waiting on an update is left hanging.
                do {
                    Object pending = queue.poll();
                    // A closed marker counts as empty and ends the drain.
                    if (pending instanceof ClosedMarker) {
                        pending = null;
                    }
                    result = Unit.INSTANCE;
                    if (pending != null) {
                        PendingUpdate completerHolder = (PendingUpdate) pending;
                        Completer2 completer = completerHolder.completer;

                        // A null failure is replaced by a cancellation, so each waiter still gets
                        // an exception.
                        Throwable cause = throwable == null
                                ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                : throwable;

                        FailedResult failure = new FailedResult(cause, false);
                        completer.complete(failure);

                        next = result;
                    } else {
                        next = null;
                    }
                } while (next != null);

                return result;
            }
        }
    }


}
