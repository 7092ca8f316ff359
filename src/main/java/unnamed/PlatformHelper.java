/*
 * Static wrappers around single platform calls: saving styleable attribute data on a
 * CoordinatorLayout, starting MainService in the foreground as a location service, turning on TLS
 * session tickets, and setting a notification delegate.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import fr.alvatix.sdvfrnext.services.MainService;

import javax.net.ssl.SSLSocket;

public abstract class PlatformHelper {
    public static void saveStyleableDataForward(CoordinatorLayout root, Context context, int[] attributeSet, AttributeSet set, TypedArray a, int resId) {
        // The forward and reverse variants differ only in where resId goes: here it is
        // defStyleAttr, and in the reverse variant it is defStyleRes.
        root.saveAttributeDataForStyleable(context, attributeSet, set, a, 0, resId);
    }

    public static void startForegroundNotification(MainService service, Notification notification) {
        // The id must be nonzero and identifies this notification for later updates.
        service.startForeground(28061946, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }

    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void saveStyleableDataReverse(CoordinatorLayout root, Context context, int[] attributeSet, AttributeSet set, TypedArray a, int resId) {
        root.saveAttributeDataForStyleable(context, attributeSet, set, a, resId, 0);
    }
}
