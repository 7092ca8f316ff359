/*
 * Runs logout end to end. The test stores a signed-in session and opens the account page through
 * the saved last-tab preference. It then clicks logout, answers the confirmation dialog, and
 * checks the stored credentials and the next activity started. The main looper is idled after the
 * activity starts and again after the answer, so posted work has run before the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.LoginActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import keystore.SoftwareAndroidKeyStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Logout from the account page. The button asks for confirmation; yes clears the session
 * (the email stays) and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void confirmedLogoutClearsTheSessionAndShowsLogin() throws Exception {
        // A software keystore is installed before any credential is set or committed.
        SoftwareAndroidKeyStore.install();
        LoaderType.database = null;
        CredentialsManager.credentials.setEmail("pilot@example.com");
        CredentialsManager.credentials.setPassword("cumulus-1234");
        CredentialsManager.credentials.setToken("token-1");
        CredentialsManager.hasToken = true;
        CredentialsManager.commit();
        // The saved last tab makes the activity open on the account tab, where the logout button
        // is.
        PrefsHelper.getEditor().putString("PREF_USER_ACTIVITY_LAST_TAB", "menuUserActivityAccount").commit();
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnLogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.logoutConfirmation), ((TextView) dialog.findViewById(R.id.lblAlertMessage)).getText().toString());
        ((ViewGroup) dialog.findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(CredentialsManager.hasToken);
        // The token is cleared to an empty string rather than removed, while the email set above
        // is kept.
        assertEquals("", CredentialsManager.credentials.getToken());
        assertEquals("pilot@example.com", CredentialsManager.credentials.getEmail());
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
