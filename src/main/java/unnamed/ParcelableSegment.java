/*
 * Immutable record of three version codes, a time span, two texts, flags and a count.
 * writeToParcel writes it into a Parcel as one header-wrapped object made of fields numbered 1 to
 * 9.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableSegment extends AbstractParcelable
{
    public static final Parcelable.Creator<ParcelableSegment> CREATOR = new ParcelCreatorFactory(12);
    public final int count;
    public final String description;
    public final long endTime;
    public final int flags;
    public final int majorCode;
    public final int minorCode;
    public final int patchCode;
    public final long startTime;
    public final String title;

    public ParcelableSegment(int majorCode, int minorCode, int patchCode, long startTime, long endTime, String title, String description, int flags, int count)
    {
        this.majorCode = majorCode;
        this.minorCode = minorCode;
        this.patchCode = patchCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.title = title;
        this.description = description;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The position returned here is passed to finishObjectHeader after the last field, which
        // closes the object around all nine fields.
        final int beginHeader = NullsafeCompare.beginObjectHeader(dest, 20293);
        // Each primitive field is preceded by a header with its id and byte size: 4 for an int, 8
        // for a long, as with id 4 and size 8 before startTime.
        NullsafeCompare.writeHeader(dest, 1, 4);
        dest.writeInt(majorCode);
        NullsafeCompare.writeHeader(dest, 2, 4);
        dest.writeInt(minorCode);
        NullsafeCompare.writeHeader(dest, 3, 4);
        dest.writeInt(patchCode);
        NullsafeCompare.writeHeader(dest, 4, 8);
        dest.writeLong(startTime);
        NullsafeCompare.writeHeader(dest, 5, 8);
        dest.writeLong(endTime);
        // The strings use ids 6 and 7 and go through writeString rather than a fixed-size header.
        NullsafeCompare.writeString(dest, title, 6);
        NullsafeCompare.writeString(dest, description, 7);
        NullsafeCompare.writeHeader(dest, 8, 4);
        // this.flags is the stored field; the flags argument of writeToParcel is not written.
        dest.writeInt(this.flags);
        NullsafeCompare.writeHeader(dest, 9, 4);
        dest.writeInt(count);
        NullsafeCompare.finishObjectHeader(dest, beginHeader);

    }
}
