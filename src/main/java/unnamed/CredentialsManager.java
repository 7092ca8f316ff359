/*
 * Keeps the app's Credentials in one static field, loaded when the class is first used and saved
 * as JSON encoded by DataCodec into a private app file. Class initialization first moves legacy
 * AES-GCM data kept in preferences into that file and only then reads the file, so a record
 * migrated in this pass is loaded in the same pass. Load problems set failed and errorMessage
 * instead of throwing. Changes to credentials reach disk only through commit, which
 * clearCredentials calls itself.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.models.Credentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class CredentialsManager {
    /**
     * Starts as a fresh Credentials and stays that way when no file exists or decoding fails.
     */
    public static Credentials credentials;
    /**
     * errorMessage and failed are set together by the load step in the static block: the exception
     * message and true on failure, null and false on success.
     */
    public static String errorMessage=null;
    public static boolean failed=false;
    public static boolean hasToken=false;

    /**
     * Blanks token and password but keeps the other fields, then persists at once; hasToken drops
     * to false even if commit fails.
     */
    public static void clearCredentials(){
        credentials.setToken("");
        credentials.setPassword("");
        hasToken = false;
        commit();
    }

    /**
     * Serializes the whole current object, encodes it with DataCodec and overwrites the file; any
     * error goes to Preconditions2.report and is not rethrown, so the file can then lag behind
     * memory.
     */
    public static void commit() {
        try {
            EncryptedPayload encrypted = DataCodec.encode(new Gson().toJson(credentials));
            writeStoredCredentials(App.instance, encrypted);
        } catch (Exception e){
            Preconditions2.report("Error while committing credentials", e);
        }
    }

    /**
     * Returns null when the file is absent; otherwise reads it fully as text in the
     * CharsetConstants charset and parses it as an EncryptedPayload.
     */
    public static EncryptedPayload readStoredCredentials(App app) throws IOException {
        File strgCredentials = new File(app.getFilesDir(), "olog");
        if (!strgCredentials.exists()){
            return null;
        }
        Charset defaultCharset = CharsetConstants.DEFAULT;

        InputStreamReader reader = new InputStreamReader(new FileInputStream(strgCredentials), defaultCharset);
        String storedJson;
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[8192];
            // Copies up to 8192 chars at a time until read returns -1; a zero-length file gives an
            // empty string.
            for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                writer.write(buffer, 0, read);
            }
            storedJson = writer.toString();
        } catch (Throwable e) {
            // On a read error the reader and the error go to Closeables.closeFinally while the
            // original throwable propagates.
            try {
                throw e;
            } finally {
                Closeables.closeFinally(reader, e);
            }
        }
        // Reached only on success, so each path closes the reader once.
        reader.close();
        return new Gson().fromJson(storedJson, EncryptedPayload.class);
    }

    public static void writeStoredCredentials(App app, EncryptedPayload payload) throws IOException {
        String credentialsJson = new Gson().toJson(payload);
        // Replaces any existing file content.
        FileOutputStream stream = app.openFileOutput("olog", Context.MODE_PRIVATE);
        try {
            // Bytes use the same CharsetConstants charset the reader decodes with; errors follow
            // the same close-then-rethrow pattern.
            stream.write(credentialsJson.getBytes(CharsetConstants.DEFAULT));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Closeables.closeFinally(stream, e);
            }
        }
        stream.close();
    }

    static {
        try  {
            credentials = new Credentials();

            // Empty preference values mean no legacy data; migration runs only when both the IV
            // and the ciphertext are present.
            String data_iv_base64 = PrefsHelper.getStringOrDefault("DATA_IV", "");
            String data_base64 = PrefsHelper.getStringOrDefault("DATA", "");

            byte[] iv =data_iv_base64.length() > 0 ? Base64.decode(data_iv_base64, Base64.DEFAULT) : null;
            byte[] data = null;
            String dataText = data_base64;
            if (dataText.length() > 0) {
                data = Base64.decode(dataText, Base64.DEFAULT);
            }
            byte[] migrateIv = iv;
            byte[] migrateData = data;
            // Loading the keystore sits outside the migration try, so a failure here escapes
            // through sneakyThrow and aborts class initialization.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // Legacy data encrypted with the keystore key is moved to the stored credentials file
            if (migrateData != null && migrateIv != null) {
                try {
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // 128-bit authentication tag; if the data, IV or key do not match, doFinal
                    // throws and the catch below handles it.
                    GCMParameterSpec spec = new GCMParameterSpec(128, migrateIv);
                    KeyStore.Entry entry = keyStore.getEntry("5H2e9hW7Uq", null);
                    SecretKey key = ((KeyStore.SecretKeyEntry)entry).getSecretKey();

                    cipher.init(Cipher.DECRYPT_MODE, key, spec);
                    byte[] plainMigrate=cipher.doFinal(migrateData);
                    Charset charset1=StandardCharsets.UTF_8;
                    String plainMigrateText = new String(plainMigrate, charset1);
                    Credentials migrated = new Gson().fromJson(plainMigrateText, Credentials.class);

                    // The parsed object is serialized again and stored through DataCodec, the same
                    // format commit writes.
                    String plainText=new Gson().toJson(migrated);
                    EncryptedPayload encrypted = DataCodec.encode(plainText);
                    App app2 = App.instance;
                    writeStoredCredentials(app2, encrypted);

                } catch (Exception ex) {
                    Log.e("CredentialsManager", "Keystore migration failed, discarding legacy data", ex);
                } finally {
                    // LegacyData.release runs after both a successful and a failed decryption.
                    LegacyData.release();
                }
            }
            try {
                // Runs even when migration was skipped or failed; a missing file leaves the
                // default credentials untouched.
                EncryptedPayload stored = readStoredCredentials(App.instance);
                if (stored != null) {
                    String decoded = DataCodec.decode(stored);
                    Credentials credentials2 = new Gson().fromJson(decoded, Credentials.class);
                    // getClass on a null result throws NullPointerException, which the catch turns
                    // into failed = true while the default credentials stay in place.
                    credentials2.getClass();
                    credentials = credentials2;
                    // Only a non-empty token sets hasToken; an empty one leaves it false.
                    if (credentials2.getToken().length() > 0) {
                        hasToken = true;
                    }
                    failed = false;
                    errorMessage = null;
                }
            } catch (Exception ex) {
                String message = ex.getMessage();
                failed = true;
                errorMessage = message;
            }
        } catch (Throwable e) {
            // Any other throwable, such as a keystore failure, is rethrown unchecked from the
            // static block, so initializing the class fails.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
