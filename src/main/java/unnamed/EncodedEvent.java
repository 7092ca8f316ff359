/*
 * Immutable value that pairs an event payload with product data, always at the default priority
 * and with no code. Equality and hashing use the payload and the product data; the priority takes
 * part only as a constant.
 */
package unnamed;

public final class EncodedEvent {
    public final EventPayload payload;
    public final ProductData productData;

    public EncodedEvent(EventPayload payload, ProductData productData) {
        this.payload = payload;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof EncodedEvent) {
                EncodedEvent other = (EncodedEvent) o;
                // The payload is compared by reference, not with equals.
                if (payload != other.payload) {
                    return false;
                }
                EventPriority priority = EventPriority.DEFAULT;
                if (priority.equals(priority) && productData.equals(other.productData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields in order, payload, priority, then product data, with the multiplier
        // 1000003, so the payload hash and the product-data hash fix the result.
        int hash = ((1000003 * 1000003 ^ payload.hashCode()) * 1000003 ^ EventPriority.DEFAULT.hashCode()) * 1000003;
        return productData.hashCode() ^ hash;
    }

    @Override
    public final String toString() {
        return "Event{code=null, payload=" + payload + ", priority=" + EventPriority.DEFAULT + ", productData=" + productData + "}";
    }
}
