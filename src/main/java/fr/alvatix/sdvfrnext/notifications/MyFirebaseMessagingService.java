/*
 * Receives FCM push messages and acts only on data payloads that carry an sdvfr_code key. The
 * payload is converted to an SdsNotification and dispatched on its code. File codes resolve a
 * target directory and confine the message's filename to it with isInside before downloading or
 * deleting. Only on success do they refresh the mbtiles state or show a notification.
 * Synchronization codes are forwarded to SynchronizationManager, and each new FCM token is stored
 * in the preferences.
 */
package fr.alvatix.sdvfrnext.notifications;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.SdsNotification;

import java.io.File;
import java.io.IOException;

import unnamed.AppStorage;
import unnamed.ByteUtils;
import unnamed.ClipboardUtils;
import unnamed.ListUtils;
import unnamed.PrefsHelper;
import unnamed.SynchronizationManager;

/**
 * Service pour la réception des messages push via FCM.
 * <p>
 * Les messages data du module SDS (clé {@code sdvfr_code}) déclenchent l'action associée :
 * téléchargement de rapport de vol, installation/suppression de cartes MBTiles,
 * synchronisation des waypoints utilisateur, des avions/navs et des traces.
 * <p>
 * Le token FCM est enregistré dans les préférences.
 */
public final class MyFirebaseMessagingService extends FirebaseMessagingService {
    
    public static final int NO_CODE = 0;
    
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseService", "onMessageReceived");
        
        var data = remoteMessage.getData();
        
        if (data.containsKey("sdvfr_code")) {
            Log.d("NotifManager", "Handle new SDS notification");
            
            var gson = new Gson();
            // The data map is serialized to JSON and parsed back so Gson can bind its string keys
            // onto SdsNotification fields without manual mapping.
            var sdsNotification = gson.fromJson(gson.toJson(data), SdsNotification.class);
            var code = sdsNotification.getCode();
            // Codes not matched by any case are ignored.
            switch (code) {
                case "flight_record_ready_download" -> {
                    Log.d("NotifManager", "flightReport");
                    
                    // Get directory
                    var storageDir = ListUtils.firstElement(AppStorage.getStorageDir());
                    // The filename comes from the push payload and may contain ".." segments, so
                    // it is resolved against the first storage directory and checked before any
                    // write.
                    var file = new File(storageDir, sdsNotification.getFilename());
                    // Example: with storage /s and filename "../x", the canonical path /x lacks
                    // the prefix "/s/", so the message is dropped with a warning.
                    if (!isInside(new File(storageDir, ""), file)) {
                        Log.w("NotifManager", "Ignoring file outside storage directory");
                        return;
                    }
                    
                    // Try to download the report
                    if (ByteUtils.downloadFile(file, sdsNotification.getUrl())) {
                        // Show notification
                        String title = getResources().getString(R.string.flightReport);
                        String text = getResources().getString(R.string.flightReportReady, sdsNotification.getFilename());
                        ClipboardUtils.showNotification(this, title, text);
                    }
                }
                case "mbtile_generator_install" -> {
                    Log.d("NotifManager", "mbtilesInstall");
                    
                    // Get directory
                    var directory = ClipboardUtils.getDirectory(sdsNotification);
                    
                    // Try to download mbtiles
                    var file = new File(directory, sdsNotification.getFilename());
                    if (!isInside(new File(directory, ""), file)) {
                        Log.w("NotifManager", "Ignoring file outside mbtiles directory");
                        return;
                    }
                    // When the download fails, no mbtiles state update and no notification happen.
                    if (ByteUtils.downloadFile(file, sdsNotification.getUrl())) {
                        ClipboardUtils.updateMbtileState(sdsNotification.getType());
                        
                        // Show notification
                        String title = "";
                        // The mbtiles notification carries an empty title; only the text names the
                        // downloaded file.
                        String text = getResources().getString(R.string.mbtilesReady, sdsNotification.getFilename());
                        ClipboardUtils.showNotification(this, title, text);
                    }
                }
                case "mbtile_generator_remove" -> {
                    Log.d("NotifManager", "mbtilesRemove");
                    
                    // Get directory
                    var directory = ClipboardUtils.getDirectory(sdsNotification);
                    
                    // Remove file
                    var file = new File(directory, sdsNotification.getFilename());
                    if (!isInside(new File(directory, ""), file)) {
                        Log.w("NotifManager", "Ignoring file outside mbtiles directory");
                        return;
                    }
                    // The state is refreshed only when a file was actually deleted, so a missing
                    // file or a refused delete leaves it untouched.
                    if (file.delete()) {
                        ClipboardUtils.updateMbtileState(sdsNotification.getType());
                    }
                }
                case "synchronization_traces" -> {
                    SynchronizationManager.requestTracesSynchronization(true, null);
                }
                case "synchronization_aircrafts_navs" -> {
                    SynchronizationManager.requestAircraftsNavsSynchronization(true);
                }
                case "synchronization_user_waypoints" -> {
                    SynchronizationManager.requestUserWaypointsSynchronization(null, true);
                }
            }
        }
    }
    
    /**
     * Canonical paths resolve ".." and symlinks before the prefix test. The appended separator
     * stops a sibling from matching, e.g. base /a/maps would otherwise accept /a/maps2/f. A file
     * equal to the base (empty filename) is rejected, and an IOException counts as outside.
     */
    private static boolean isInside(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * commit() writes the token synchronously, so it is persisted before this callback returns.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("FirebaseService", "onNewToken: " + token);
        
        // Save the new token in prefs
        PrefsHelper.getEditor().putString("PREF_FIREBASE_TOKEN", token).commit();
    }
}
