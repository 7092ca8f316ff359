/*
 * Precomputed JSON string escape tables indexed by character code 0 to 92: ESCAPES holds the
 * replacement text and ESCAPE_FLAGS a marker byte, with null or zero meaning the character is
 * written unchanged.
 */
package unnamed;

public abstract class JsonEscapes {
    public static final String[] ESCAPES;
    public static final byte[] ESCAPE_FLAGS;

    static {
        final String[] li = new String[93];

        for (int i = 0; i < 32; ++i) {
            li[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
        }

        // Quote, backslash and five controls get short forms. These must come after the loop, or
        // the loop would overwrite the five control entries.
        li[34] = "\\\"";
        li[92] = "\\\\";
        li[9] = "\\t";
        li[8] = "\\b";
        li[10] = "\\n";
        li[13] = "\\r";
        li[12] = "\\f";
        ESCAPES = li;
        final byte[] ESCAPE_FLAGS2 = new byte[93];
        for (int i = 0; i < 32; ++i) {
            ESCAPE_FLAGS2[i] = 1;
        }
        ESCAPE_FLAGS2[34] = 34;
        ESCAPE_FLAGS2[92] = 92;
        ESCAPE_FLAGS2[9] = 116;
        ESCAPE_FLAGS2[8] = 98;
        ESCAPE_FLAGS2[10] = 110;
        ESCAPE_FLAGS2[13] = 114;
        ESCAPE_FLAGS2[12] = 102;
        ESCAPE_FLAGS = ESCAPE_FLAGS2;
    }

    public static final char hexDigit(final int i) {
        // Only the low four bits count, so each shifted input yields one hex digit; 10 to 15 map
        // to lowercase a to f.
        final int j = i & 0xF;
        if (j < 10) {
            return (char) (48 + j);
        }
        return (char) (87 + j);
    }
}
