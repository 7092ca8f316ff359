package fr.alvatix.sdvfrnext.api;

import unnamed.Chain;
import unnamed.CredentialsManager;
import unnamed.Interceptor;
import unnamed.Response;
import unnamed.a12;
import unnamed.dn1;
import unnamed.ig;
import unnamed.pp1;

/**
 * Every request is marked as JSON. Every request except the login call also gets the bearer token.
 */
public final class ApiHeadersInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) {
        chain.getClass();
        dn1 realChain = (dn1) chain;
        pp1 request = realChain.e;
        ig requestBuilder = request.a();
        requestBuilder.B("Content-Type", "application/json");
        // The login call is sent without a bearer token.
        if (!a12.q0(request.a.i, "security/login", false)) {
            // The token is read on each request, so a new login takes effect without rebuilding
            // the clients.
            requestBuilder.B("Authorization", "Bearer " + CredentialsManager.credentials.getToken());
        }
        return realChain.b(new pp1(requestBuilder));
    }
}
