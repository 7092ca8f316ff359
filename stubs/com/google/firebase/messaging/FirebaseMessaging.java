// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging,
// not served here): the messaging client of the app's process. Its token is made on this device
// (random, kept in the app's preferences) instead of being registered with a push server. When a
// token is made, it is handed to the app's FirebaseMessagingService (the service the manifest
// declares for MESSAGING_EVENT), whose onNewToken gets it.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static final String PREFERENCES = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Token");
        thread.setDaemon(true);
        return thread;
    });

    private static FirebaseMessaging instance;

    private final Application application;

    private FirebaseMessaging(Application application) {
        this.application = application;
    }

    /** The client of the process's application (set before the application's onCreate runs). */
    public static synchronized FirebaseMessaging getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseMessaging(application);
        }
        return instance;
    }

    /** The registration token, made on first request; the task completes on a background thread. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(token());
            } catch (RuntimeException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private String token() {
        Context context = application;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            preferences.edit().putString(KEY_TOKEN, token).commit();
            sendNewToken(context, token);
        }
        return token;
    }

    private static void sendNewToken(Context context, String token) {
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        // No messaging service declared: nobody to tell
        if (services.isEmpty()) {
            return;
        }
        ServiceInfo service = services.get(0).serviceInfo;
        context.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setClassName(service.packageName, service.name)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token));
    }
}
