package fr.alvatix.sdvfrnext.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Trace;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

/**
 * Holds three Api instances that differ only in timeouts (8, 15 and 60 seconds), plus one shared
 * Gson. All of them are built once, in the static initializer.
 */
public final class ApiBuilder {
    public static final ApiBuilder INSTANCE = new ApiBuilder();
    private static final Gson gson;
    public static final Api apiWithShortTimeouts;
    public static final Api api;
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
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // This 10-second value is the same for all three instances.
        httpClientBuilder.writeTimeout(10L, timeUnit);
        httpClientBuilder.connectTimeout(j, timeUnit);
        httpClientBuilder.readTimeout(j2, timeUnit);
        httpClientBuilder.addInterceptor(new ApiHeadersInterceptor());
        httpClientBuilder.addInterceptor(new ApiTokenInterceptor());
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        httpClientBuilder.addInterceptor(loggingInterceptor);
        // HostSetting is read on each call, as the clients outlive a change of the setting.
        httpClientBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(unnamed.HostSetting.url(chain.request().url().toString())).build()));
        OkHttpClient httpClient = httpClientBuilder.build();
        // Retrofit rejects a base URL whose last path segment is not empty: without the final '/',
        // relative paths in Api would replace that segment instead of being appended to it.
        return new Retrofit.Builder().baseUrl("https://api-server.example/api/").client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(Api.class);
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
            String errorBody = response.string();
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
