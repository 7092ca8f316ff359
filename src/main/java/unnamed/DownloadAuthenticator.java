package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the download hosts' authentication challenges with the signed-in account's email and
 * password.
 */
public final class DownloadAuthenticator extends Authenticator {
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(CredentialsManager.credentials.getEmail(),
                CredentialsManager.credentials.getPassword().toCharArray());
    }
}
