/*
 * Forwards kotlin.enums enumEntries, and seals and opens text with an AES key kept in the Android
 * key store. encode draws a fresh 16-byte salt, encrypts the UTF-8 text with AES/GCM and passes
 * the salt in as associated data. decode needs the same three Base64 parts: a changed salt, IV or
 * ciphertext makes the GCM tag check fail, and doFinal throws AEADBadTagException.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * kotlin.enums enumEntries under the names its callers use; and the sealing of the stored
 * credentials with an AES key kept in the Android key store: AES/GCM, a random salt bound to the
 * ciphertext as associated data, every part as Base64 text.
 */
public final class DataCodec {
    private static final String KEY_ALIAS = "credentials";

    private DataCodec() {
    }

    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static <E extends Enum<E>> EnumEntries<E> entriesOf(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }

    public static EncryptedPayload encode(String text) throws GeneralSecurityException, IOException {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed, so the key store cipher generates a random one; getIV reads it back so
        // it can be stored with the payload.
        cipher.init(Cipher.ENCRYPT_MODE, key());
        // With GCM, the associated data must be supplied before any plaintext is processed, so
        // this call has to come before doFinal.
        cipher.updateAAD(salt);
        byte[] ciphertext = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return new EncryptedPayload(Base64.encodeToString(salt, Base64.NO_WRAP),
                Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP), Base64.encodeToString(ciphertext, Base64.NO_WRAP));
    }

    public static String decode(EncryptedPayload payload) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the tag length in bits, the GCM default used when encrypting.
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, Base64.decode(payload.iv, Base64.NO_WRAP)));
        cipher.updateAAD(Base64.decode(payload.salt, Base64.NO_WRAP));
        return new String(cipher.doFinal(Base64.decode(payload.ciphertext, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /** The key under KEY_ALIAS, made on first use. */
    private static SecretKey key() throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // An AndroidKeyStore instance has to be loaded, here with no parameters, before it can be
        // queried.
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        // The key is generated inside the key store. It allows only encryption and decryption with
        // GCM and no padding, which matches the AES/GCM/NoPadding transformation above.
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
