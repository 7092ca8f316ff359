package fr.alvatix.sdvfrnext;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mapbox.common.LogConfiguration;
import com.mapbox.common.LoggingLevel;

import java.io.File;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.io.FilesKt;

import unnamed.DisplayScale;
import unnamed.ListUtils2;
import unnamed.PrefsHelper;

public final class App extends Application {
    public static App instance;

    public App() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The caches are wiped once per version change. An unset preference reads as 0.0, which
        // never matches, so the first run always wipes.
        if (!PrefsHelper.getStringOrDefault("PREF_APP_VERSION", "0.0").equals("1.198")) {
            // Clear cache if version changes
            float scale = DisplayScale.value;
            for (File cacheDir : (List<File>) ListUtils2.asList(new File[]{new File(getCacheDir(), ".mapbox"), new File(getFilesDir(), ".mapbox")})) {
                FilesKt.deleteRecursively(cacheDir);
            }
            // The version is stored only after deletion, and commit writes it synchronously, so an
            // interrupted wipe repeats on the next launch.
            PrefsHelper.getEditor().putString("PREF_APP_VERSION", "1.198").commit();
        }

        // Disable detailed logcat messages from Mapbox GL code
        LogConfiguration.setLoggingLevel(LoggingLevel.ERROR);

        // Disable NanoHTTPD warnings
        Logger nanohttpdLogger = Logger.getLogger("fi.iki.elonen.NanoHTTPD");
        nanohttpdLogger.setLevel(Level.OFF);
        // Besides the OFF level, handlers are removed and parent handlers are disabled, so nothing
        // from this logger reaches any output.
        for (final Handler handler : nanohttpdLogger.getHandlers())
            nanohttpdLogger.removeHandler(handler);
        nanohttpdLogger.setUseParentHandlers(false);

        // Request the FCM registration token
        Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
        // Only the outcome is logged; the token value itself is neither logged nor kept here.
        tokenTask.addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.w(App.class.getName(), "Fetching FCM registration token failed", task.getException());
                return;
            }

            Log.d(App.class.getName(), "FCM registration token received");
        });
    }
}
