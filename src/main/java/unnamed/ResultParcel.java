/*
 * Parcelable result holding an int code and two nested parcelables. writeToParcel writes an object
 * header, then the three fields numbered 1 to 3, then closes the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends AbstractParcelable {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ParcelCreatorFactory(11);

    public final int code;
    public final StatusInfo payload;
    public final ResolveResponse extras;

    public ResultParcel(int code, StatusInfo payload, ResolveResponse extras) {
        this.code = code;
        this.payload = payload;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The value p returned here must be passed to finishObjectHeader once all fields are
        // written.
        int p = NullsafeCompare.beginObjectHeader(dest, 20293);
        NullsafeCompare.writeHeader(dest, 1, 4);
        dest.writeInt(code);
        NullsafeCompare.writeParcelable(dest, 2, payload, flags);
        NullsafeCompare.writeParcelable(dest, 3, extras, flags);
        NullsafeCompare.finishObjectHeader(dest, p);
    }
}
