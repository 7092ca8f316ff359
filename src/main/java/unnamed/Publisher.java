package unnamed;

/**
 * Event source that delivers values and adds or removes subscribers keyed by a subscriber
 * reference.
 */
public interface Publisher extends ContinuationHandle {
    void sendEvent(Object eventValue, SuspendFunction3 transformHandler);

    TypedHolder createSubscription(Object subscriberRef, SuspendFunction3 messageHandler);

    void removeElement(Object subscriberRef);
}
