/*
 * Installs a software key store, fills CredentialsManager's shared credentials and commits them to
 * the "olog" file in the app's files directory. The raw file must not contain the password, yet
 * reading it back through readStoredCredentials, DataCodec.decode and Gson must give the token.
 * clearCredentials must rewrite the file keeping only the email and must reset hasToken.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.models.Credentials;

import java.io.File;
import java.nio.file.Files;

import keystore.SoftwareAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session kept across starts (login) and the logout: the credentials file is
 * sealed with the key store's key, and a logout keeps the email alone.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialsManagerTest {

    @Test
    public void sessionIsSealedAndLogoutKeepsOnlyTheEmail() throws Exception {
        // The key store goes in before commit, since the commit seals the file with its key.
        SoftwareAndroidKeyStore.install();
        App app = ApplicationProvider.getApplicationContext();
        Credentials credentials = CredentialsManager.credentials;
        credentials.setEmail("pilot@example.com");
        credentials.setPassword("cumulus-1234");
        credentials.setToken("token-1");
        CredentialsManager.commit();

        String file = new String(Files.readAllBytes(new File(app.getFilesDir(), "olog").toPath()));
        // Reading the raw bytes shows the password is not written out as plain text.
        assertFalse(file.contains("cumulus-1234"));
        Credentials stored = new Gson().fromJson(DataCodec.decode(CredentialsManager.readStoredCredentials(app)), Credentials.class);
        assertEquals("token-1", stored.getToken());

        CredentialsManager.clearCredentials();
        stored = new Gson().fromJson(DataCodec.decode(CredentialsManager.readStoredCredentials(app)), Credentials.class);
        assertEquals("pilot@example.com", stored.getEmail());
        // After logout the password and token are stored as empty strings, not dropped, while the
        // email stays.
        assertEquals("", stored.getPassword());
        assertEquals("", stored.getToken());
        assertFalse(CredentialsManager.hasToken);
    }
}
