/*
 * Counts the bytes a string takes in UTF-8 without encoding it, starting from one byte per char
 * and adding extra bytes for wider chars. A lone surrogate throws ec2, and a total beyond int
 * range throws IllegalArgumentException.
 */
package unnamed;

public abstract class Utf8Length {

    /**
     * Chosen once at class load from eb2.e, eb2.d and t6.a().
     */
    public static final BitUtils ENCODER = eb2.e && eb2.d && !t6.a() ? new BitUtils(1) : new BitUtils(0);

    public static int encodedLength(String charSequence) {
        int length = charSequence.length();
        int extraBytes = 0;
        int index = 0;
        while (index < length && charSequence.charAt(index) < 128) {
            index++;
        }
        int utf8Length = length;
        while (true) {
            if (index >= length) {
                break;
            }
            char ch = charSequence.charAt(index);
            if (ch < 2048) {
                // (127 - ch) >>> 31 is 1 for ch from 128 to 2047 and 0 below, which adds the
                // second byte.
                utf8Length += (127 - ch) >>> 31;
                index++;
            } else {
                // The first char at 2048 or above hands the rest of the string to this loop: such
                // chars add 2, and a valid surrogate pair adds 2 for both chars, giving 4 bytes.
                // For "aé€" the total is 3 + 1 + 2 = 6.
                int totalLength = charSequence.length();
                while (index < totalLength) {
                    char ch2 = charSequence.charAt(index);
                    if (ch2 < 2048) {
                        extraBytes += (127 - ch2) >>> 31;
                    } else {
                        extraBytes += 2;
                        // A surrogate must form a valid pair
                        if (55296 <= ch2 && ch2 <= 57343) {
                            if (Character.codePointAt(charSequence, index) < 65536) {
                                throw new ec2(index, totalLength);
                            }
                            index++;
                        }
                    }
                    index++;
                }
                utf8Length += extraBytes;
            }
        }
        // A smaller result means the int overflowed
        if (utf8Length >= length) {
            return utf8Length;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (utf8Length + 4294967296L));
    }
}
