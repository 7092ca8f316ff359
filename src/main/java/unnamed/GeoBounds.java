/*
 * Holds a latitude/longitude box with two inclusivity flags and gives it value equality over all
 * six fields. Its hash matches that equality, and it tests whether a position lies inside the box.
 */
package unnamed;

import java.io.Serializable;

public final class GeoBounds implements Serializable {
	public double east;
	public boolean maxInclusive;
	public boolean minInclusive;
	public double north;
	public double south;
	public double west;

	/**
	 * Each flag contributes 1231 for true or 1237 for false, the values Boolean.hashCode uses.
	 * Each double is folded as its bits XOR their upper 32 bits, as Double.hashCode does. For
	 * example, both flags true give (1231 + 31) * 31 + 1231 = 40353 before the coordinates are
	 * mixed in with multipliers 961 (31²) and 29791 (31³); overflow simply wraps.
	 */
	public final int computeHash() {
		long doubleBits;
		int i;
		if(maxInclusive) {
			i = 1231;
		}
		else {
			i = 1237;
		}
		int result = ((i + 31) * 31) + (minInclusive ? 1231 : 1237);
		long doubleToLongBits = Double.doubleToLongBits(east);
		int hash = (result * 961) + ((int)(doubleToLongBits ^ (doubleToLongBits >>> 32)));
		long northBits = Double.doubleToLongBits(north);
		int i2 = (hash * 31) + ((int)(northBits ^ (northBits >>> 32)));
		long doubleBits2 = Double.doubleToLongBits(west);
		int i3 = (i2 * 29791) + ((int)(doubleBits2 ^ (doubleBits2 >>> 32)));
		doubleBits = Double.doubleToLongBits(south);
		return (((i3 * 31) + ((int)((doubleBits ^ (doubleBits >>> 32)))))) * 31;
	}

	public final boolean equalsFields(Object obj) {
		if(this == obj) {
			return true;
		}
		if(obj != null && GeoBounds.class == obj.getClass()) {
			GeoBounds other = (GeoBounds)obj;
			// Comparing raw bits rather than using == makes NaN equal to NaN and keeps 0.0 and
			// -0.0 apart, which matches the bit-based hash.
			if(maxInclusive == other.maxInclusive && minInclusive == other.minInclusive && Double.doubleToLongBits(east) == Double.doubleToLongBits(other.east) && Double.doubleToLongBits(north) == Double.doubleToLongBits(other.north) && Double.doubleToLongBits(west) == Double.doubleToLongBits(other.west) && Double.doubleToLongBits(south) == Double.doubleToLongBits(other.south)) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public final boolean equals(Object obj) {
		if(this == obj) {
			return true;
		}
		// equalsFields returns false for null, so the short circuit keeps obj.getClass() from
		// being called on null.
		if(equalsFields(obj) && GeoBounds.class == obj.getClass()) {
			GeoBounds other = (GeoBounds)obj;
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int hash = computeHash();
		// Util.decrement(1) is 0, so the result is computeHash() times 31.
		return (hash * 31) + Util.decrement(1);
	}

	public final boolean contains(GeoPosition position) {
		double longitude = position.longitude;
		double latitude = position.latitude;
		// All four edges are inclusive whatever minInclusive and maxInclusive hold. With west 2,
		// east 3, south 48 and north 49, the point (3.0, 49.0) is inside. When west exceeds east,
		// no longitude passes both tests.
		return longitude >= this.west - 0.0 && longitude <= this.east + 0.0 && latitude >= this.south - 0.0 && latitude <= this.north + 0.0;
	}
}
