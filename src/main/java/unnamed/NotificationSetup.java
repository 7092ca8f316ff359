/*
 * Runnable with two unrelated jobs, each fixed by its constructor. The map-snapshot constructor
 * sets mode 0 and hands the snapshot callback, the renderer and the flag to a MapboxRenderer
 * static helper. The context constructor sets mode 1 and configures the Firebase Messaging
 * notification delegate, then completes a TaskSource; because the fields are typed Object and
 * shared, each constructor also fixes how run casts them.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import com.mapbox.maps.MapView;
import com.mapbox.maps.renderer.MapboxRenderer;

public final class NotificationSetup implements Runnable {

    public final int mode;
    public final Object context;
    public final boolean flag;
    public final Object completion;

    public NotificationSetup(MapView.OnSnapshotReady snapshotReady, MapboxRenderer renderer,
                             boolean flag) {
        this.mode = 0;
        this.context = snapshotReady;
        this.completion = renderer;
        this.flag = flag;
    }

    public NotificationSetup(Context context, boolean flag, TaskSource source) {
        this.mode = 1;
        this.context = context;
        this.flag = flag;
        this.completion = source;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                MapboxRenderer.b((MapView.OnSnapshotReady) context, (MapboxRenderer) completion, flag);
                break;
            }
            default: {
                Context context = (Context) this.context;
                boolean enabled = this.flag;
                TaskSource completion = (TaskSource) this.completion;
                try {
                    // Setup goes ahead only when the binder calling UID equals the app's own UID;
                    // otherwise it just logs an error.
                    boolean isCallingUid = Binder.getCallingUid() ==
                            context.getApplicationInfo().uid;
                    if (isCallingUid) {
                        SharedPreferences prefs = CommonUtils.getSharedPreferences(context);
                        SharedPreferences.Editor edit = prefs.edit();
                        // This flag is recorded whether the delegate is being enabled or disabled.
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();
                        NotificationManager manager = context.getSystemService(NotificationManager.class);
                        // When enabled, the delegate is handed to Google Play services. When
                        // disabled, the delegate is reset only if Google Play services currently
                        // holds it, which leaves any other delegate alone.
                        if (enabled) {
                            PlatformHelper.setGmsNotificationDelegate(manager);
                        } else if ("com.google.android.gms".equals(manager.getNotificationDelegate())) {
                            FallbackPlatformHelper.resetNotificationDelegate(manager);
                        }
                    } else {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " +
                                        context.getPackageName());
                    }
                } finally {
                    // The finally block sets a null result on every path, including when setup
                    // throws. In that case the exception still propagates after the result is set.
                    completion.setResult(null);
                }
                break;
            }
        }
    }
}
