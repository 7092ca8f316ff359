/*
 * Retries API calls rejected with 401 by logging in again with the stored credentials. A fresh
 * token is saved and the request is resent once, marked with a Retry header. If the login call
 * gets a 403 instead, the credentials are wiped and the login screen opens.
 */
package fr.alvatix.sdvfrnext.api;

import android.content.Intent;

import java.io.IOException;
import java.net.HttpURLConnection;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.activities.LoginActivity;

import unnamed.ByteUtils;
import okhttp3.Interceptor.Chain;
import unnamed.CredentialsManager;
import okhttp3.Interceptor;
import unnamed.PrefsHelper;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.StringUtils;
import unnamed.UnitConverter;

public final class ApiTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // getClass() makes a null chain fail at once with a NullPointerException.
        chain.getClass();

        Chain realChain = chain;

        Request request = realChain.request();
        Response response = realChain.proceed(request);
        boolean isLogin = StringUtils.contains(request.url().toString(), "security/login", false);
        // Only this interceptor sets the Retry header, on its resent call. A second 401 on that
        // call, or any 401 from the login URL itself, is passed back unchanged instead of
        // triggering another login.
        boolean isRetry = request.headers().get("Retry") != null;

        // Invalid or no token
        if (response.code() == 401 && !isRetry && !isLogin) {
            // auto login
            ApiLoginRequest body = new ApiLoginRequest(
                    CredentialsManager.credentials.getEmail(),
                    CredentialsManager.credentials.getPassword(),
                    UnitConverter.getUnitSystem(),
                    ByteUtils.getDeviceId(App.instance),
                    PrefsHelper.getStringOrDefault("PREF_FIREBASE_TOKEN", "MISSING"),
                    "android",
                    "1.198");

            retrofit2.Response<ApiLoginResponse> wrapper;
            try {
                // The login runs synchronously through the shared API client, on the thread that
                // is running this interceptor.
                wrapper = ApiBuilder.INSTANCE.getApi().autologin(body).execute();
            } catch (IOException e) {
                // The original 401 response is closed before the error propagates, so its body is
                // not left open.
                response.close();
                throw e;
            }

            ApiLoginResponse login = wrapper.body();
            int code = wrapper.raw().code();

            // Token has been refresh
            if (code == HttpURLConnection.HTTP_OK && login != null) {
                CredentialsManager.credentials.setToken(login.getToken());
                CredentialsManager.commit();

                // The 401 response is closed before proceed is called again on the same chain.
                response.close();

                Request.Builder newRequest = request.newBuilder();
                newRequest.header("Authorization", "Bearer " + CredentialsManager.credentials.getToken());
                newRequest.header("Retry", "1");

                // Proceed on another same call but with a new token
                return realChain.proceed(newRequest.build());
                // Token is not valid anymore
            } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                CredentialsManager.clearCredentials();

                Intent intent = new Intent(App.instance, LoginActivity.class);
                // The activity is started from the application context rather than from an
                // activity, so NEW_TASK is required; CLEAR_TASK drops the existing back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                App.instance.startActivity(intent);
            }
        }

        // Reached for non-401 codes, retried calls, login calls and failed logins. After a 403 the
        // original 401 is still what the caller receives.
        return response;
    }

}
