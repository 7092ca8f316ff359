/*
 * Holds an immutable parcelable request made of a sampling period in microseconds and a velocity
 * flag, with value equality over both fields. Parcels are written through NullsafeCompare header
 * calls, and CREATOR comes from TypedParcelableCreator with code 15.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class DeviceOrientationRequest extends AbstractParcelable {

    public static final Parcelable.Creator<DeviceOrientationRequest> CREATOR = new TypedParcelableCreator(15);

    public final long samplingPeriodMicros;
    public final boolean withVelocity;

    public DeviceOrientationRequest(long samplingPeriodMicros, boolean withVelocity) {
        this.samplingPeriodMicros = samplingPeriodMicros;
        this.withVelocity = withVelocity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceOrientationRequest)) {
            return false;
        }
        DeviceOrientationRequest other = (DeviceOrientationRequest) obj;
        // Equal only when both fields match, which keeps equals consistent with hashCode, since
        // hashCode uses the same two values.
        return this.samplingPeriodMicros == other.samplingPeriodMicros && this.withVelocity == other.withVelocity;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(this.samplingPeriodMicros), Boolean.valueOf(this.withVelocity)});
    }

    @Override
    public final String toString() {
        long j = this.samplingPeriodMicros;
        int length = String.valueOf(j).length();
        boolean z = this.withVelocity;
        String suffix = true == z ? ", withVelocity" : "";
        // The capacity is exact: the fixed prefix is 46 characters, plus one for the closing
        // bracket, the digits of the period and the suffix. For example, 20000 with velocity gives
        // 46 + 1 + 5 + 14 = 66.
        StringBuilder sb = new StringBuilder(suffix.length() + length + 46 + 1);
        sb.append("DeviceOrientationRequest[samplingPeriodMicros=");
        sb.append(j);
        sb.append(suffix);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader returns a position that finishHeader needs to close the body. Each value
        // gets its own writeFieldHeader call just before it is written, and the boolean is written
        // as the int 1 or 0. Changing these arguments or their order changes the layout that a
        // reader of the parcel sees.
        int o = NullsafeCompare.beginHeader(parcel, 20293);
        NullsafeCompare.writeFieldHeader(parcel, 2, 8);
        parcel.writeLong(this.samplingPeriodMicros);
        NullsafeCompare.writeFieldHeader(parcel, 6, 4);
        parcel.writeInt(this.withVelocity ? 1 : 0);
        NullsafeCompare.finishHeader(parcel, o);
    }
}
