/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, built once in the static initializer; the
 * URL-safe alphabet is encoded there but discarded.
 */
package unnamed;

public abstract class Base64Tables {
    public static final byte[] STANDARD_ALPHABET;

    static {
        ByteStringCompanion companion = ByteStringCompanion.INSTANCE;
        STANDARD_ALPHABET = StringsJVM.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // URL-safe alphabet, encoded but not kept
        StringsJVM.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }

}
