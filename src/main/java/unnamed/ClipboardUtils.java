package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.SdsNotification;

import java.io.File;
import java.util.Timer;

/**
 * State of the background watches of the map screen: the screen while it is in front (set in
 * onResume, cleared in onPause), the three-hourly document watch timer and the time of its last
 * run; and what the push messages need: the folder of pushed MBTiles, the redraw of the map lists
 * and the notification shown to the user.
 */
public final class ClipboardUtils {
    public static final String CHANNEL_ID = "SDS_CHANNEL_ID";
    public static MainActivity activity;
    public static Timer timer = new Timer();
    /**
     * When the document watch last ran, in ms; 0 before the first run.
     */
    public static long lastRunTime;

    /**
     * The MBTiles of a push message go to the overlays folder for the type "overlays" and to the
     * maps folder for any other type; the folder is made if missing.
     */
    public static File getDirectory(SdsNotification notification) {
        String category = SdsNotification.SDS_MBTILES_TYPE_OVERLAYS.equals(notification.getType())
                ? SdsNotification.SDS_MBTILES_TYPE_OVERLAYS
                : SdsNotification.SDS_MBTILES_TYPE_MAPS;
        File directory = new File(ListUtils.firstElement(AppStorage.getStorageDir()), category);
        directory.mkdirs();
        return directory;
    }

    /**
     * A file of the category was added or removed: the map screen, if in front, opens the map
     * databases again and rebuilds the list of that category ("overlays", otherwise maps) on its
     * UI thread.
     */
    public static void refresh(String category) {
        MainActivity mainActivity = activity;
        if (mainActivity == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            DatabaseManager.openDatabases();
            if (SdsNotification.SDS_MBTILES_TYPE_OVERLAYS.equals(category)) {
                mainActivity.reloadOverlays(true);
            } else {
                mainActivity.refreshMapList(true);
            }
        });
    }

    /**
     * A pushed MBTiles file of the type was installed or removed.
     */
    public static void updateMbtileState(String type) {
        refresh(type);
    }

    /**
     * Posts a notification with the title and text on the app's message channel, made on first use.
     */
    public static void showNotification(Service service, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, service.getText(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        NotificationBuilder builder = new NotificationBuilder(service, CHANNEL_ID);
        builder.notification.icon = R.drawable.ic_notification;
        builder.color = service.getColor(R.color.link);
        builder.title = NotificationBuilder.truncate(title);
        builder.text = NotificationBuilder.truncate(text);
        builder.priority = android.app.Notification.PRIORITY_DEFAULT;
        // Each message gets its own id, so a second one does not replace the first.
        notificationManager.notify((int) (System.currentTimeMillis() & 0x7FFFFFFF), builder.build());
    }
}
