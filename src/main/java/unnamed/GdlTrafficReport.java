/*
 * Decodes a binary traffic report into public fields, reading each value from a fixed byte and
 * nibble position. Positions become degrees, altitude becomes meters, and the velocities become
 * scaled integers. decode reads up to index 26, so the payload needs at least 27 bytes; a shorter
 * array throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.nio.charset.Charset;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class GdlTrafficReport extends GdlMessage {
    public int status;
    public int addressType;
    public String icaoAddress;
    public double latitude;
    public double longitude;
    public int altitude;
    public int miscIndicator;
    public int integrityCode;
    public int accuracyCode;
    public int horizVelocity;
    public int vertVelocity;
    public double heading;
    public int emitterCategory;
    public int emergencyPriorityCode;
    public String callsign;
    public boolean bearingless;

    public GdlTrafficReport(int id) {
        super(id);
    }

    @Override
    public final void decode(byte[] payload) {
        // Byte 0 packs two 4-bit values: the high nibble is the status and the low nibble is the
        // address type.
        this.status = (payload[0] & 240) >> 4;
        this.addressType = payload[0] & 15;
        int[] addressIndices = {1, 2, 3};
        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder.append("");
        int count = 0;
        for (int addressIndex : addressIndices) {
            if (++count > 1) {
                addressBuilder.append("");
            }
            addressBuilder.append(String.format("", payload[addressIndex]));
        }
        addressBuilder.append("");
        this.icaoAddress = addressBuilder.toString();
        // 24-bit signed values, 180 / 2^23 degrees per unit
        int rawLatitude = ((payload[4] & 255) << 16) | ((payload[5] & 255) << 8) | (payload[6] & 255);
        // When bit 23 is set the value is negative, and subtracting 2^24 sign-extends it, so raw
        // 0xFFFFFF becomes -1.
        if ((8388608 & rawLatitude) != 0) {
            rawLatitude -= 16777216;
        }
        this.latitude = rawLatitude * 2.1457672E-5d;
        int rawLongitude = ((payload[7] & 255) << 16) | ((payload[8] & 255) << 8) | (payload[9] & 255);
        if ((8388608 & rawLongitude) != 0) {
            rawLongitude -= 16777216;
        }
        this.longitude = rawLongitude * 2.1457672E-5d;
        // Altitude is 12 bits: all of byte 10, then the high nibble of byte 11, whose low nibble
        // is the misc indicator read below.
        int rawAltitude = ((payload[10] & 255) << 4) | ((payload[11] & 240) >> 4);
        this.altitude = rawAltitude;
        // Raw 4095 stores -305 directly and skips the scaling. Any other value counts 25-foot
        // steps up from -1000 ft, so raw 440 gives 10000 ft, which rounds to 3048 m.
        if (rawAltitude == 4095) {
            this.altitude = -305;
        } else {
            int altitudeFeet = (rawAltitude * 25) - 1000;
            this.altitude = altitudeFeet;
            // feet to meters
            this.altitude = MathUtil.roundToInt(altitudeFeet / 3.28084d);
        }
        this.miscIndicator = payload[11] & 15;
        this.integrityCode = (payload[12] & 240) >> 4;
        this.accuracyCode = payload[12] & 15;
        // Horizontal velocity is 12 bits, taken from byte 13 and the high nibble of byte 14; raw
        // 4095 becomes -1.
        this.horizVelocity = ((payload[13] & 255) << 4) | ((payload[14] & 240) >> 4);
        if (this.horizVelocity == 4095) {
            this.horizVelocity = -1;
        }
        // The low nibble of byte 14 supplies the top 4 bits of this 12-bit value.
        int rawVertVelocity = (payload[15] & 255) | ((payload[14] & 15) << 8);
        this.vertVelocity = rawVertVelocity;
        // Raw 2048 gives 0, as do 511 to 2047 and 2049 to 3585. Values from 3586 to 4095 become
        // negative by subtracting 4096, and 0 to 510 stay as they are. The result is then scaled
        // by 64, so raw 4095 gives -1 and then -64, and raw 10 gives 640.
        if (rawVertVelocity == 2048) {
            this.vertVelocity = 0;
        } else if (511 <= rawVertVelocity && rawVertVelocity < 2048 || 2049 <= rawVertVelocity && rawVertVelocity < 3586) {
            this.vertVelocity = 0;
        } else if (rawVertVelocity > 2047) {
            rawVertVelocity -= 4096;
            this.vertVelocity = rawVertVelocity;
        }
        this.vertVelocity *= 64;
        // One byte spans the full circle, so raw 64 gives 90.0 degrees and raw 255 gives about
        // 358.6.
        this.heading = ((payload[16] & 255) * 360.0d) / 256.0d;
        this.emitterCategory = payload[17] & 255;
        // Bytes 18 to 25, eight bytes in all, hold the callsign text.
        IntRange callsignRange = RangesKt.until(18, 26);
        byte[] subarray = callsignRange.isEmpty() ? new byte[0] : ArrayHelper.copyOfRange(payload, callsignRange.getFirst(), callsignRange.getLast() + 1);
        Charset forName = Charset.forName("UTF-8");
        String str = new String(subarray, forName);
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        int index = 0;
        // keep printable ASCII only
        while (index < length) {
            char charAt = str.charAt(index);
            index++;
            if (32 <= charAt && charAt < 127) {
                sb.append(charAt);
            }
        }
        String callsignText = sb.toString();
        this.callsign = callsignText;
        // If two or fewer printable characters remain, the callsign falls back to icaoAddress,
        // which is why the address has to be built first.
        if (callsignText.length() <= 2) {
            this.callsign = this.icaoAddress;
        }
        this.emergencyPriorityCode = (payload[26] & 240) >> 4;
        // This is computed last so that it tests the final callsign, including the address
        // fallback.
        this.bearingless = TextHelper.startsWith(this.callsign, "MODE", false);
    }

    @Override
    public final String toString() {
        return "GdlTrafficReport(status=" + this.status + ", addressType=" + this.addressType + ", icaoAddress='" + this.icaoAddress + "', latitude=" + this.latitude + ", longitude=" + this.longitude + ", altitude=" + this.altitude + ", miscIndicator=" + this.miscIndicator + "" + this.integrityCode + "" + this.accuracyCode + ", horizVelocity=" + this.horizVelocity + ", vertVelocity=" + this.vertVelocity + ", heading=" + this.heading + ", emitterCategory=" + this.emitterCategory + ", emergencyPriorityCode=" + this.emergencyPriorityCode + ", callsign='" + this.callsign + "', bearingless=" + this.bearingless + ')';
    }
}
