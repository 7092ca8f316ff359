package fr.alvatix.sdvfrnext.api;

import android.content.Intent;

import java.net.HttpURLConnection;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.activities.LoginActivity;

import unnamed.ApiResponseWrapper;
import unnamed.ByteUtils;
import unnamed.Chain;
import unnamed.CredentialsManager;
import unnamed.Interceptor;
import unnamed.PrefsHelper;
import unnamed.RealChain;
import unnamed.RequestBuilder;
import unnamed.Response;
import unnamed.StringUtils;
import unnamed.Timeout2;
import unnamed.UnitConverter;

/**
 * Retries a request once after a 401 by logging in again with the stored credentials. A 403 from
 * that login instead clears the credentials and opens the login screen.
 */
public final class ApiTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) {
        // Throws NullPointerException if chain is null.
        chain.getClass();

        RealChain realChain = (RealChain) chain;

        Timeout2 request = realChain.request;
        Response response = realChain.proceed(request);
        // A 401 from the login call itself must not start another auto login.
        boolean isLogin = StringUtils.contains(request.url.url, "security/login", false);
        // Replays carry a Retry header, so a second 401 is passed back as is instead of looping.
        boolean isRetry = request.headers.get("Retry") != null;

        // Invalid or no token
        if (response.code == 401 && !isRetry && !isLogin) {
            // auto login
            ApiLoginRequest body = new ApiLoginRequest(
                    CredentialsManager.credentials.getEmail(),
                    CredentialsManager.credentials.getPassword(),
                    UnitConverter.getUnitSystem(),
                    ByteUtils.getDeviceId(App.instance),
                    PrefsHelper.getStringOrDefault("PREF_FIREBASE_TOKEN", "MISSING"),
                    "android",
                    "1.198");

            ApiResponseWrapper wrapper = ApiBuilder.INSTANCE.getApi().autologin(body).execute();

            ApiLoginResponse login = (ApiLoginResponse) wrapper.body;
            int code = wrapper.raw.code;

            // Token has been refresh
            if (code == HttpURLConnection.HTTP_OK && login != null) {
                CredentialsManager.credentials.setToken(login.getToken());
                CredentialsManager.commit();

                // The first 401 response is dropped, so it is closed before the replay.
                response.close();

                RequestBuilder newRequest = request.newBuilder();
                // Reads the token back from the manager after commit, so the header matches what
                // was stored.
                newRequest.setHeader("Authorization", "Bearer " + CredentialsManager.credentials.getToken());
                newRequest.setHeader("Retry", "1");

                // Proceed on another same call but with a new token
                return realChain.proceed(new Timeout2(newRequest));
                // Token is not valid anymore
            } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                CredentialsManager.clearCredentials();

                Intent intent = new Intent(App.instance, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                App.instance.startActivity(intent);
            }
        }

        // Any other login result, and every non-401 response, returns the original response.
        return response;
    }

}
