/*
 * Decodes a two-byte ownship altitude field into whole metres.
 */
package unnamed;

public final class OwnshipAltitudeMessage extends GdlMessage {
	public int altitude;

	public OwnshipAltitudeMessage(int i) {
		super(i);
	}

	@Override
	public final void decode(byte[] data) {
		// Reads a big-endian unsigned 16-bit value from the first two bytes. data must hold at
		// least two bytes, or ArrayIndexOutOfBoundsException is thrown.
		int altitudeRaw = ((data[0] & 0xFF) << 8) + (data[1] & 0xFF);
		// Raw values of 65504 and up map to the fixed value -305. Below that, raw 1000 gives 5000
		// / 3.28084 ≈ 1523.99995 before MathUtil.roundToInt.
		if(altitudeRaw >= 65504) {
			this.altitude = -305;
		}
		else {
			// Raw value counts 5 ft steps; stored in metres
			this.altitude = MathUtil.roundToInt((altitudeRaw * 5) / 3.28084);
		}
	}

	@Override
	public final String toString() {
		return Util.concatStringIntString("GdlOwnshipGeometricAltitude(altitudeWgs84=", this.altitude, ")");
	}
}
