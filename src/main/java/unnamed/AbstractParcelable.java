/*
 * Fixes describeContents at 0 for every ParcelableObject subclass extending it.
 */
package unnamed;

public abstract class AbstractParcelable implements ParcelableObject {
    @Override // unnamed.ParcelableObject
    public final int describeContents() {
        return 0;
    }
}
