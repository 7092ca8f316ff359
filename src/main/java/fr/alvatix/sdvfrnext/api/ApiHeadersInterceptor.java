/*
 * Sets a JSON content type on every request. All requests except login also get a bearer token,
 * read from CredentialsManager at each call. header() replaces any earlier value of the same name.
 */
package fr.alvatix.sdvfrnext.api;

import okhttp3.Interceptor.Chain;
import unnamed.CredentialsManager;
import okhttp3.Interceptor;
import okhttp3.Response;
import kotlin.text.StringsKt;
import okhttp3.Request;
import java.io.IOException;

public final class ApiHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        chain.getClass();
        Chain realChain = chain;
        Request request = realChain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("Content-Type", "application/json");
        // The login call is sent without a bearer token.
        if (!StringsKt.contains(request.url().toString(), "security/login", false)) {
            requestBuilder.header("Authorization", "Bearer " + CredentialsManager.credentials.getToken());
        }
        return realChain.proceed(requestBuilder.build());
    }
}
