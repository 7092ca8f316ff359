/*
 * Singleton encoder that writes a client-info object as two keyed values through context.a:
 * clientType set to the ANDROID_FIREBASE constant of co, then the AndroidClientInfo held in field
 * a of the jd cast. Both keys are created once at class load.
 */
package unnamed;

import java.io.IOException;

public final class gc implements cd1 {

    public static final gc INSTANCE = new gc();

    public static final ua0 CLIENT_TYPE_KEY = ua0.a("clientType");

    public static final ua0 ANDROID_CLIENT_INFO_KEY = ua0.a("androidClientInfo");

    public gc() {
    }

    @Override
    public final void a(Object obj, Object ctx) throws IOException {
        AndroidClientInfo androidClientInfo;
        eo clientInfo = (eo) obj;
        dd1 context = (dd1) ctx;
        ((jd) clientInfo).getClass();
        context.a(CLIENT_TYPE_KEY, co.ANDROID_FIREBASE);
        androidClientInfo = ((jd) clientInfo).a;
        context.a(ANDROID_CLIENT_INFO_KEY, androidClientInfo);
    }
}
