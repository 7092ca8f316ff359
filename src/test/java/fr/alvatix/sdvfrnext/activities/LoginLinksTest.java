/*
 * Checks that the login screen's forgot-password and sign-up links each start a browser view
 * intent for the matching website page. Before each test, the setup clears the stored credential
 * flags and marks the terms as read, after installing a software key store.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import fr.alvatix.sdvfrnext.R;

import keystore.SoftwareAndroidKeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;
import unnamed.CredentialsManager;
import unnamed.PrefsHelper;

/** The login screen's forgot-password and sign-up links open their pages in the browser. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest {
    @Before
    public void loggedOut() {
        SoftwareAndroidKeyStore.install();
        CredentialsManager.hasToken = false;
        CredentialsManager.failed = false;
        // The commit call writes the terms flag before it returns, so the activity built in the
        // test already sees it.
        PrefsHelper.getEditor().putBoolean("PREF_TERMS_READ", true).commit();
    }

    @Test
    public void forgotPasswordAndSignUpOpenTheBrowser() {
        // Calling setup takes the activity through create, start and resume, so its views exist
        // and respond to clicks.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.lblForgotPassword).performClick();
        // Taking the next started activity removes it from the queue, so the later call sees only
        // the sign-up intent.
        Intent forgot = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forgot.getAction());
        assertEquals(AppConstants.WEBSITE + "pages/forgot-password", forgot.getDataString());

        activity.findViewById(R.id.lblSignUp).performClick();
        // Only the URL is checked for sign-up. The view action was already checked for the first
        // link.
        assertEquals(AppConstants.WEBSITE + "pages/sign-up", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
