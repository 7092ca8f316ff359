/*
 * Parcelable saved state that adds an error text and an error-enabled flag to the state kept by
 * EmptyState. The parcel constructor reads in the order writeToParcel writes: superclass state,
 * the error via TextUtils, then the flag as an int. Both methods must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TextInputSavedState extends EmptyState {
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new ParcelableCreator(12);
    public CharSequence error;
    public boolean errorEnabled;

    public TextInputSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
        // Any int other than 1 reads back as false.
        this.errorEnabled = source.readInt() == 1;
    }

    public String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + ((Object) this.error) + "}";
    }

    @Override // unnamed.EmptyState
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(this.error, dest, flags);
        dest.writeInt(this.errorEnabled ? 1 : 0);
    }

    public TextInputSavedState(Parcelable superState) {
        super(superState);
    }
}
