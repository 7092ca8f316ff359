/*
 * Forwards each batch of location updates to a LocationConsumer and, on the first batch only,
 * cancels an optional pending operation.
 */
package unnamed;

import com.mapbox.common.Cancelable;
import com.mapbox.common.location.LocationObserver;

import java.util.List;

public final class LocationUpdateListener implements LocationObserver {
    public final Cancelable cancelable;
    public final LocationConsumer consumer;
    public boolean cancelPending;

    public LocationUpdateListener(Cancelable cancelable, LocationConsumer consumer) {
        this.cancelable = cancelable;
        this.consumer = consumer;
        // With no cancelable there is nothing to cancel, so the flag starts false.
        this.cancelPending = cancelable != null;
    }

    @Override
    public void onLocationUpdateReceived(List locations) {
        if (this.cancelPending && this.cancelable != null) {
            this.cancelable.cancel();
            this.cancelPending = false;
        }

        // Delivery happens on every update, after any cancellation, with whatever
        // ListUtils.lastOrNull picks from the batch.
        CameraAnimator.deliverResult(this.consumer, ListUtils.lastOrNull(locations));
    }
}
