/*
 * Immutable record of a tag, a timestamp, two ints and a boolean. It is written to an Android
 * Parcel as numbered fields inside an object header, and CREATOR, from ParcelCreatorFactory,
 * rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelData extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelData> CREATOR = new ParcelCreatorFactory(9);
    public final int versionCode;
    public final String tag;
    public final long timestamp;
    public final int flags;
    public final boolean enabled;

    /**
     * size is stored as versionCode, daysOfWeek as flags and enforce as enabled.
     */
    public ParcelData(String tag, long timestamp, int size, int daysOfWeek, boolean enforce) {
        versionCode = size;
        this.tag = tag;
        this.timestamp = timestamp;
        flags = daysOfWeek;
        enabled = enforce;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The start position returned here must be passed to finishObjectHeader after the last
        // field. Each field header gives the field number and a size matching the value written
        // next: 4 for an int, 8 for a long.
        int headerStart = NullsafeCompare.beginObjectHeader(out, 20293);
        NullsafeCompare.writeHeader(out, 1, 4);
        out.writeInt(this.versionCode);
        NullsafeCompare.writeString(out, tag, 2);
        NullsafeCompare.writeHeader(out, 3, 8);
        out.writeLong(timestamp);
        NullsafeCompare.writeHeader(out, 4, 4);
        // this.flags is required because the flags parameter shadows the field. The parameter
        // itself is never written.
        out.writeInt(this.flags);
        NullsafeCompare.writeHeader(out, 5, 4);
        out.writeInt(enabled ? 1 : 0);
        NullsafeCompare.finishObjectHeader(out, headerStart);
    }
}
