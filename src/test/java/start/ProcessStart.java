package start;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The process start as Android does it, for Robolectric (robolectric.properties names this shadow, so
 * the start command and every test start this way). Android's ActivityThread creates each content
 * provider of the merged manifest (Firebase's init provider first, by its initOrder, then
 * androidx.startup's InitializationProvider with WorkManager, Picasso's provider, the app's
 * FileProvider) and then calls Instrumentation.callApplicationOnCreate; Robolectric creates a provider
 * only when a resolver first asks for its authority. Here callApplicationOnCreate does the providers'
 * part first and then runs the application's onCreate (the manifest's App, unchanged).
 */
@Implements(Instrumentation.class)
public class ProcessStart extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        newProcess();
        // Android names the app's process after its package unless the manifest names another;
        // Robolectric leaves the name unset from API 28 on, and WorkManager then takes this process
        // for a secondary one and runs no work in it
        if (app.getApplicationInfo().processName == null) {
            app.getApplicationInfo().processName = app.getPackageName();
        }
        installProviders(app);
        app.onCreate();
    }

    private static void installProviders(Application app) {
        ProviderInfo[] declared;
        try {
            declared = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<ProviderInfo> providers = new ArrayList<>(Arrays.asList(declared == null ? new ProviderInfo[0] : declared));
        providers.sort((a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo info : providers) {
            ContentProvider provider;
            try {
                provider = Class.forName(info.name).asSubclass(ContentProvider.class).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(info.name, e);
            }
            provider.attachInfo(app, info);
            for (String authority : info.authority.split(";")) {
                ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        }
    }

    /**
     * Each Robolectric test is a new process, but the sandbox keeps the libraries' statics: what the
     * providers set up in the last one (its WorkManager, startup initializers, Firebase apps and
     * messaging service connection, Picasso) is let go, as a new process would not have it.
     */
    private static void newProcess() {
        set(AppInitializer.class, "sInstance", null);
        WorkManagerImpl.setDelegate(null);
        set(WorkManagerImpl.class, "sDefaultInstance", null);
        FirebaseApp.clearInstancesForTest();
        FcmBroadcastProcessor.reset();
        set(Picasso.class, "singleton", null);
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
