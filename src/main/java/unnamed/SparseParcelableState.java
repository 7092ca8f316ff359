/*
 * Saved view state that appends a SparseArray of Parcelables after the superclass state.
 * writeToParcel and the Parcel constructor must keep the same order: super state, entry count, key
 * array, then value array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelableState extends SavedStateBase {

    public static final Parcelable.Creator<SparseParcelableState> CREATOR = new ParcelableCreator(3);

    public SparseArray values;

    public SparseParcelableState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray sparseArray = this.values;
        // A null values is written as count 0 with empty arrays, and every value must be
        // Parcelable or the cast throws ClassCastException.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] iArr = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int i2 = 0; i2 < size; i2++) {
            iArr[i2] = this.values.keyAt(i2);
            parcelableArr[i2] = (Parcelable) this.values.valueAt(i2);
        }
        parcel.writeIntArray(iArr);
        parcel.writeParcelableArray(parcelableArr, i);
    }

    public SparseParcelableState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        int[] iArr = new int[readInt];
        parcel.readIntArray(iArr);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        // values is always non-null after reading, and append fits here because keyAt wrote the
        // keys in ascending order.
        this.values = new SparseArray(readInt);
        for (int i = 0; i < readInt; i++) {
            this.values.append(iArr[i], readParcelableArray[i]);
        }
    }
}
