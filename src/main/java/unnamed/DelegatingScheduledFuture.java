/*
 * Future that completes through a ResultCallback scheduled on a ListeningScheduler. It forwards
 * cancellation, ordering and remaining-delay queries to the ScheduledFuture that the schedule call
 * returns.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduledFuture extends AbstractFuture implements ScheduledFuture {
    public final ScheduledFuture future;

    public DelegatingScheduledFuture(final ListeningScheduler service) {
        this.future = service.schedule(new ResultCallback(this));
    }

    @Override
    public final void doCancel() {
        // Interruption is requested only when the stored value is a Cancellation flagged as
        // interrupted; any other value cancels without interrupting.
        this.future.cancel(this.value instanceof Cancellation && ((Cancellation) this.value).wasInterrupted);
    }

    @Override
    public final int compareTo(final Object o) {
        return this.future.compareTo((Delayed) o);
    }

    @Override
    public final long getDelay(final TimeUnit unit) {
        return this.future.getDelay(unit);
    }

}
