/*
 * Open-addressing hash map that keeps keys and values in parallel arrays indexed by slot, plus one
 * metadata byte per slot packed eight to a long. A lookup scrambles the key's hash and splits it
 * in two: the low 7 bits form a tag stored in the metadata, and the higher bits choose where
 * probing starts. Probing then scans eight slots per step. allocate sizes all three arrays from
 * mask. equals, hashCode and toString walk the metadata, where a byte below 128 marks a slot in
 * use.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class HashScatterMap {
    public Object[] keys;
    public long[] metadata;
    public int size;
    /**
     * A power of two minus one, at least 7 once allocated; keys and values have mask slots, and
     * probe positions are reduced with & mask.
     */
    public int mask;
    public int growthLeft;
    public Object[] values;

    public HashScatterMap(int initialCapacity) {
        this.metadata = EmptyLongs.EMPTY_LONGS;
        this.keys = EmptyObjects.EMPTY_OBJECTS;
        this.values = EmptyObjects.EMPTY_OBJECTS;
        if (initialCapacity < 0) {
            CompletionListener.throwIllegalArgumentException("Capacity must be a positive value.");
            throw null;
        }
        // Pads the request by one slot per seven: 14 becomes 14 + 13 / 7 = 15, 0 stays 0 because
        // -1 / 7 truncates to 0, and 7 is special-cased to 8.
        allocate(initialCapacity == 7 ? 8 : initialCapacity + ((initialCapacity - 1) / 7));
    }

    public final boolean containsKey(Object key) {
        // Null keys hash as 0. The multiply and the xor with the shifted value mix the bits before
        // the low 7 become the tag and the rest pick the starting slot.
        int hashCode = (key != null ? key.hashCode() : 0) * (-862048943);
        int hash = hashCode ^ (hashCode << 16);
        int hash2 = hash & 127;
        int mask = this.mask;
        int probeOffset = (hash >>> 7) & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            // Reads eight consecutive metadata bytes starting at probeOffset, even across a word
            // boundary: the high part comes from the next word. The mask term zeroes that part
            // when shift is 0, because a long shifted by 64 is left unchanged.
            long group = ((metadata[groupIndex + 1] << (64 - shift)) & (-(long) shift >> 63)) | (metadata[groupIndex] >>> shift);
            long matchBits = (hash2 * 72340172838076673L) ^ group;
            // matches has one set bit for each byte in the window whose tag equals hash2; these
            // are only candidates, confirmed by comparing the stored key with areEqual.
            long matches = (~matchBits) & (matchBits - 72340172838076673L) & (-9187201950435737472L);
            while (true) {
                int index;
                if (matches != 0) {
                    index = ((Long.numberOfTrailingZeros(matches) >> 3) + probeOffset) & mask;
                    if (!Intrinsics.areEqual(this.keys[index], key)) {
                        matches &= matches - 1;
                        continue;
                    }
                } else {
                    // With no candidate left, the key is absent if the group test finds an empty
                    // slot in this window; otherwise the search moves on, since the key may sit
                    // further along.
                    if ((group & ((~group) << 6) & (-9187201950435737472L)) == 0) {
                        // Each step jumps 8 further than the one before: with mask 31 and a start
                        // of 3, the windows begin at 3, 11, 27 and then 19.
                        probeIndex += 8;
                        probeOffset = (probeOffset + probeIndex) & mask;
                        break;
                    }
                    index = -1;
                }
                return index >= 0;
            }
        }
    }

    /**
     * Scans from hash & mask in the same eight-slot windows and growing steps as the lookups, and
     * returns the first slot the empty-slot test accepts; the loop only ends once such a slot is
     * found.
     */
    public final int findInsertSlot(int hash) {
        int mask = this.mask;
        int probeOffset = hash & mask;
        int probeIndex = 0;
        while (true) {
            long[] metadata = this.metadata;
            int groupIndex = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long group = ((metadata[groupIndex + 1] << (64 - shift)) & (-(long) shift >> 63)) | (metadata[groupIndex] >>> shift);
            long empties = ((~group) << 7) & group & (-9187201950435737472L);
            if (empties != 0) {
                return (probeOffset + (Long.numberOfTrailingZeros(empties) >> 3)) & mask;
            }
            probeIndex += 8;
            probeOffset = (probeOffset + probeIndex) & mask;
        }
    }

    /**
     * Same probe as containsKey, except that probeOffset is masked at the top of each pass.
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public final Object get(Object key) {
        int probeIndex = 0;
        int hashCode = (key != null ? key.hashCode() : 0) * (-862048943);
        int hash = hashCode ^ (hashCode << 16);
        int hash2 = hash & 127;
        int mask = this.mask;
        int probeOffset = hash >>> 7;
        while (true) {
            int offset = probeOffset & mask;
            long[] metadata = this.metadata;
            int groupIndex = offset >> 3;
            int shift = (offset & 7) << 3;
            long group = ((metadata[groupIndex + 1] << (64 - shift)) & (-(long) shift >> 63)) | (metadata[groupIndex] >>> shift);
            long matchBits = (hash2 * 72340172838076673L) ^ group;
            long matches = (~matchBits) & (matchBits - 72340172838076673L) & (-9187201950435737472L);
            while (true) {
                int index;
                if (matches != 0) {
                    index = ((Long.numberOfTrailingZeros(matches) >> 3) + offset) & mask;
                    if (!Intrinsics.areEqual(this.keys[index], key)) {
                        matches &= matches - 1;
                        continue;
                    }
                } else {
                    if ((group & ((~group) << 6) & (-9187201950435737472L)) == 0) {
                        probeIndex += 8;
                        probeOffset = offset + probeIndex;
                        break;
                    }
                    index = -1;
                }
                if (index >= 0) {
                    return this.values[index];
                }
                return null;
            }
        }
    }

    public final void allocate(int capacity) {
        int max;
        Object[] objArr = EmptyObjects.EMPTY_OBJECTS;
        if (capacity > 0) {
            long[] emptyGroup = EmptyLongs.EMPTY_LONGS;
            // Rounds up to a power of two minus one: capacity 15 gives -1 >>> 28 = 15, capacity 16
            // gives 31, and anything that would give less than 7 gives 7.
            max = Math.max(7, capacity > 0 ? (-1) >>> Integer.numberOfLeadingZeros(capacity) : 0);
        } else {
            max = 0;
        }
        this.mask = max;
        long[] metadata;
        if (max == 0) {
            metadata = EmptyLongs.EMPTY_LONGS;
        } else {
            // one extra group so that reads of a full group never go out of bounds
            int groupCount = ((max + 15) & ~7) >> 3;
            metadata = new long[groupCount];
            Arrays.fill(metadata, 0, groupCount, -9187201950435737472L);
            // Writes 255 into the byte for slot max, one past the last key index; it never equals
            // a tag, which is at most 127, and the walks below skip bytes of 128 or more.
            int sentinelIndex = max >> 3;
            long sentinelGroup = metadata[sentinelIndex];
            long sentinel = 255L << ((max & 7) << 3);
            metadata[sentinelIndex] = (sentinelGroup & ~sentinel) | sentinel;
        }
        this.metadata = metadata;
        int mask = this.mask;
        long[] emptyGroup = EmptyLongs.EMPTY_LONGS;
        this.growthLeft = (mask == 7 ? 6 : mask - (mask / 8)) - this.size;
        this.keys = max == 0 ? objArr : new Object[max];
        if (max != 0) {
            objArr = new Object[max];
        }
        this.values = objArr;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HashScatterMap)) {
            return false;
        }
        HashScatterMap other = (HashScatterMap) obj;
        if (other.size != this.size) {
            return false;
        }
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long slot = metadata[i];
                // Words that the test reports as holding no occupied slot are skipped whole.
                if ((((~slot) << 7) & slot & (-9187201950435737472L)) != -9187201950435737472L) {
                    // 8 for each word before lastIndex and 7 for the last: with mask 15 there are
                    // 3 words and lastIndex is 1, so slots 0 to 7 and then 8 to 14 are read,
                    // matching the 15 keys.
                    int bitCount = 8 - ((~(i - lastIndex)) >>> 31);
                    for (int j = 0; j < bitCount; j++) {
                        if ((255 & slot) < 128) {
                            int index = (i << 3) + j;
                            Object key = keys[index];
                            Object value = values[index];
                            if (value == null) {
                                // A null value matches only when the other map holds the key with
                                // a null value; get alone is not enough, because it also returns
                                // null for missing keys.
                                if (other.get(key) != null || !other.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(other.get(key))) {
                                return false;
                            }
                        }
                        slot >>= 8;
                    }
                    if (bitCount != 8) {
                        return true;
                    }
                }
                if (i == lastIndex) {
                    return true;
                }
                i++;
            }
        }
        return true;
    }

    public final int hashCode() {
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            int hash = 0;
            while (true) {
                long slot = metadata[i];
                if ((((~slot) << 7) & slot & (-9187201950435737472L)) != -9187201950435737472L) {
                    int bitCount = 8 - ((~(i - lastIndex)) >>> 31);
                    for (int j = 0; j < bitCount; j++) {
                        if ((255 & slot) < 128) {
                            int index = (i << 3) + j;
                            Object key = keys[index];
                            Object value = values[index];
                            int keyHash = key != null ? key.hashCode() : 0;
                            // Each entry adds its key hash xor its value hash, so the total does
                            // not depend on slot order and equal maps give equal sums.
                            hash += (value != null ? value.hashCode() : 0) ^ keyHash;
                        }
                        slot >>= 8;
                    }
                    if (bitCount != 8) {
                        return hash;
                    }
                }
                if (i == lastIndex) {
                    return hash;
                }
                i++;
            }
        }
        return 0;
    }

    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        Object[] keys = this.keys;
        Object[] values = this.values;
        long[] metadata = this.metadata;
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            int count = 0;
            while (true) {
                long slot = metadata[i];
                if ((((~slot) << 7) & slot & (-9187201950435737472L)) != -9187201950435737472L) {
                    int bitCount = 8 - ((~(i - lastIndex)) >>> 31);
                    for (int j = 0; j < bitCount; j++) {
                        if ((255 & slot) < 128) {
                            int index = (i << 3) + j;
                            Object key = keys[index];
                            Object value = values[index];
                            if (key == this) {
                                key = "(this)";
                            }
                            sb.append(key);
                            sb.append("=");
                            if (value == this) {
                                value = "(this)";
                            }
                            sb.append(value);
                            count++;
                            // The separator is appended while fewer than size entries have been
                            // printed, so none follows the last entry.
                            if (count < this.size) {
                                sb.append(", ");
                            }
                        }
                        slot >>= 8;
                    }
                    if (bitCount != 8) {
                        break;
                    }
                }
                if (i == lastIndex) {
                    break;
                }
                i++;
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
