/*
 * Each test logs in through ServerSession and then overwrites the stored token with "expired", so
 * the first API call reaches the interceptors with a token the server refuses. currentCycle makes
 * the suspend activeAirac call from Java by running it inside runBlocking, and returns the
 * Retrofit response. The first test calls twice and checks that the token changes once and then
 * stays. The second test changes the stored password first, so the re-login fails.
 */
package fr.alvatix.sdvfrnext.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.activities.LoginActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import unnamed.CredentialsManager;
import unnamed.ServerSession;

/**
 * The interceptors on a call made with an expired token: one automatic re-login with the stored
 * credentials renews it and the call goes through; when that login is refused (403) the credentials
 * are cleared and the login screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTokenInterceptorTest {
    @ClassRule
    public static final TestRule server = ServerSession.server();

    @Before
    public void loginThenExpire() throws Exception {
        ServerSession.login();
        CredentialsManager.credentials.setToken("expired");
    }

    private static Response<?> currentCycle() throws InterruptedException {
        // The lambda is the coroutine body: it hands runBlocking's continuation to the suspend
        // method, and runBlocking blocks until the response arrives.
        return (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ApiBuilder.INSTANCE.getApi().activeAirac(continuation));
    }

    @Test
    public void expiredTokenIsRenewedOnce() throws Exception {
        assertEquals(200, currentCycle().code());
        String renewed = CredentialsManager.credentials.getToken();
        assertNotEquals("expired", renewed);
        assertEquals(200, currentCycle().code());
        // An unchanged token on the second call shows that no second renewal happened.
        assertEquals(renewed, CredentialsManager.credentials.getToken());
    }

    @Test
    public void refusedReloginClearsCredentialsAndShowsLogin() throws Exception {
        CredentialsManager.credentials.setPassword("changed-elsewhere");
        assertEquals(401, currentCycle().code());
        assertFalse(CredentialsManager.hasToken);
        // The stored password is emptied to "", not set to null.
        assertEquals("", CredentialsManager.credentials.getPassword());
        Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
