/*
 * Parcelable record of a position, a gap direction, an unwanted-gap flag and per-span gap sizes.
 * writeToParcel writes them in a fixed order, and CREATOR is a SwitchingParcelableCreator instance
 * that rebuilds objects from that stream.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public static final Parcelable.Creator<FullSpanItem> CREATOR = new SwitchingParcelableCreator(3);
    public int mGapDir;
    public int[] mGapPerSpan;
    public boolean mHasUnwantedGapAfter;
    public int mPosition;

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Zero flags that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public FullSpanItem() {
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FullSpanItem{mPosition=");
        sb.append(this.mPosition);
        sb.append(", mGapDir=");
        sb.append(this.mGapDir);
        sb.append(", mHasUnwantedGapAfter=");
        sb.append(this.mHasUnwantedGapAfter);
        sb.append(", mGapPerSpan=");
        sb.append(Arrays.toString(this.mGapPerSpan));
        sb.append('}');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.mPosition);
        parcel.writeInt(this.mGapDir);
        // Parcel has no plain boolean write here, so the flag goes out as int 1 or 0.
        parcel.writeInt(this.mHasUnwantedGapAfter ? 1 : 0);
        // Null and empty arrays both write only a length of 0 with no array data, so a reader must
        // read the length first and read array data only when it is positive.
        if (this.mGapPerSpan == null || this.mGapPerSpan.length <= 0) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(this.mGapPerSpan.length);
            parcel.writeIntArray(this.mGapPerSpan);
        }
    }
}
