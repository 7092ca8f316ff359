/*
 * Immutable holder for the salt, IV and ciphertext strings of an encrypted record, compared field
 * by field. Its hash and its text form both include a version of 1 that is a constant, not a
 * stored field.
 */
package unnamed;

public final class EncryptedPayload {
    public final String salt;
    public final String iv;
    public final String ciphertext;

    public EncryptedPayload(String str, String str2, String str3) {
        this.salt = str;
        this.iv = str2;
        this.ciphertext = str3;
    }

    /**
     * Dereferences this instance's fields, so a null field here throws instead of returning false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof EncryptedPayload) {
            EncryptedPayload encryptedPayload = (EncryptedPayload) obj;
            if (this.salt.equals(encryptedPayload.salt) && this.iv.equals(encryptedPayload.iv) && this.ciphertext.equals(encryptedPayload.ciphertext)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the version constant 1, then folds in salt, iv and finally the
        // ciphertext.
        int versionHash = Integer.hashCode(1) * 31;
        int saltHash = FormatHelper.hashCombine(this.salt, versionHash, 31);
        int ivHash = FormatHelper.hashCombine(this.iv, saltHash, 31);
        return this.ciphertext.hashCode() + ivHash;
    }

    @Override
    public final String toString() {
        return FormatHelper.appendClosing(new StringBuilder("EncryptedPayload(version=1, salt=").append(this.salt).append(", iv=").append(this.iv)
                .append(", ciphertext="), this.ciphertext, ')');
    }
}
