/*
 * Parcelable anchor of a list's scroll state, holding the anchor position and its offset. They are
 * written to the parcel as two ints, position first, so any reader must take them back in that
 * same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LinearSavedState implements Parcelable {
    public static final Parcelable.Creator<LinearSavedState> CREATOR = new ParcelCreatorFactory2(14);
    public int anchorPosition;
    public int anchorOffset;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "SavedState{mAnchorPosition=" + this.anchorPosition + ", mAnchorOffset=" + this.anchorOffset + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.anchorPosition);
        parcel.writeInt(this.anchorOffset);
    }
}
