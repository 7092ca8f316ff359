package fr.alvatix.sdvfrnext.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Trace;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.AssertionHelper;
import unnamed.CompletionListener;
import unnamed.GsonConverterFactory;
import unnamed.HttpUrl;
import unnamed.Platform;
import unnamed.Preconditions2;
import unnamed.ResponseBody;
import unnamed.ao0;
import unnamed.cr1;
import unnamed.e7;
import unnamed.e9;
import unnamed.eo0;
import unnamed.od1;
import unnamed.pd1;
import unnamed.pk2;
import unnamed.vh;
import unnamed.wh;
import unnamed.zn0;

/**
 * Holds three Api instances that differ only in timeouts (8, 15 and 60 seconds), plus one shared
 * Gson. All of them are built once, in the static initializer.
 */
public final class ApiBuilder {
    public static final ApiBuilder INSTANCE = new ApiBuilder();
    private static final Gson gson;
    private static final Api apiWithShortTimeouts;
    private static final Api api;
    private static final Api apiWithLongTimeouts;

    static {
        // gson has to be assigned before any apiWithTimeouts call, since each build reads it. If
        // these lines are reordered, the build reaches the gson == null branch. TraceTypeAdapter
        // is given its own plain Gson instead of this one.
        Gson create = new GsonBuilder().registerTypeAdapter(Trace.class, new TraceTypeAdapter(new Gson())).create();
        create.getClass();
        gson = create;
        apiWithShortTimeouts = INSTANCE.apiWithTimeouts(8L, 8L);
        api = INSTANCE.apiWithTimeouts(15L, 15L);
        apiWithLongTimeouts = INSTANCE.apiWithTimeouts(60L, 60L);
    }

    private ApiBuilder() {
    }

    /**
     * Both arguments are in seconds; the short instance, for example, passes 8 and 8.
     */
    private final Api apiWithTimeouts(long j, long j2) {
        od1 httpClientBuilder = new od1();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // This 10-second value is the same for all three instances.
        httpClientBuilder.a(10L, timeUnit);
        timeUnit.getClass();
        httpClientBuilder.y = pk2.b("timeout", j, timeUnit);
        timeUnit.getClass();
        httpClientBuilder.z = pk2.b("timeout", j2, timeUnit);
        httpClientBuilder.c.add(new ApiHeadersInterceptor());
        httpClientBuilder.c.add(new ApiTokenInterceptor());
        ao0 loggingInterceptor = new ao0();
        loggingInterceptor.b = zn0.NONE;
        httpClientBuilder.c.add(loggingInterceptor);
        pd1 httpClient = new pd1(httpClientBuilder);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        eo0 httpUrlBuilder = new eo0(0);
        httpUrlBuilder.h(null, unnamed.HostSetting.url("https://api-server.example/api/"));
        HttpUrl c = httpUrlBuilder.c();
        ArrayList arrayList3 = c.f;
        // The last path segment is empty only when the URL ends in '/'. Without that slash,
        // relative paths in Api would replace the final segment instead of being appended to it.
        if (!"".equals(arrayList3.get(arrayList3.size() - 1))) {
            AssertionHelper.i("baseUrl must end in /: ", c);
            return null;
        }
        Gson gson2 = gson;
        if (gson2 != null) {
            arrayList.add(new GsonConverterFactory(gson2));
            e7 callbackExecutor = Platform.a;
            vh builtInFactories = Platform.c;
            ArrayList arrayList4 = new ArrayList(arrayList2);
            List list = builtInFactories.i(callbackExecutor);
            arrayList4.addAll(list);
            List defaultConverters = builtInFactories.l();
            ArrayList arrayList5 = new ArrayList(defaultConverters.size() + 1 + arrayList.size());
            arrayList5.add(new wh(0));
            arrayList5.addAll(arrayList);
            arrayList5.addAll(defaultConverters);
            List unmodifiableList = Collections.unmodifiableList(arrayList5);
            List unmodifiableList2 = Collections.unmodifiableList(arrayList4);
            list.size();
            e9 retrofit = new e9();
            retrofit.a = new ConcurrentHashMap();
            retrofit.b = httpClient;
            retrofit.c = c;
            retrofit.d_2 = unmodifiableList;
            retrofit.e = unmodifiableList2;
            retrofit.f = callbackExecutor;
            Class<Api> apiClass = Api.class;
            if (!apiClass.isInterface()) {
                CompletionListener.l("API declarations must be interfaces.");
                return null;
            }
            // Rejects generic service interfaces, including inherited ones.
            ArrayDeque arrayDeque = new ArrayDeque(1);
            arrayDeque.add(apiClass);
            while (!arrayDeque.isEmpty()) {
                Class cls = (Class) arrayDeque.removeFirst();
                if (cls.getTypeParameters().length != 0) {
                    StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                    sb.append(cls.getName());
                    if (cls != apiClass) {
                        sb.append(" which is an interface of ");
                        sb.append(apiClass.getName());
                    }
                    throw new IllegalArgumentException(sb.toString());
                }
                Collections.addAll(arrayDeque, cls.getInterfaces());
            }
            Object proxyInstance = Proxy.newProxyInstance(apiClass.getClassLoader(), new Class[]{apiClass}, new cr1(retrofit));
            proxyInstance.getClass();
            return (Api) proxyInstance;
        }
        Preconditions2.f("gson == null");
        return null;
    }

    /**
     * Example: a message "foo" returns R.string.foo if that field exists, and the R.string.error
     * text if it does not. A null response, an unparsable body or a null message all return
     * unexceptedError.
     */
    public final String apiErrorMessage(ResponseBody response, Context context) {
        context.getClass();
        if (response == null) {
            String string = context.getResources().getString(R.string.unexceptedError);
            string.getClass();
            return string;
        }
        try {
            String errorBody = response.j();
            ApiError error = new Gson().fromJson(errorBody, ApiError.class);
            String message = error.getMessage();
            message.getClass();
            // The server message is looked up as a string resource name.
            int resId = R.string.error;
            try {
                Field field = R.string.class.getDeclaredField(message);
                resId = field.getInt(field);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (resId == -1) {
                return error.getMessage();
            }
            String string2 = context.getResources().getString(resId);
            string2.getClass();
            return string2;
        } catch (Exception e2) {
            String string3 = context.getResources().getString(R.string.unexceptedError);
            string3.getClass();
            return string3;
        }
    }

    public final Api getApi() {
        return api;
    }

    public final Api getApiWithLongTimeouts() {
        return apiWithLongTimeouts;
    }

    public final Api getApiWithShortTimeouts() {
        return apiWithShortTimeouts;
    }

    public final Gson getGson() {
        return gson;
    }
}
