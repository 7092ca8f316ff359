/*
 * Handler that checks Google Play services availability when it receives message 1. For a status
 * the user can resolve, it shows the library's error notification. Any other message is logged as
 * unknown and dropped. It stores the application context instead of the context it is given.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

public final class PlayServicesHandler extends fh1 {

    public final GoogleApiAvailability availability;

    public final Context appContext;

    public PlayServicesHandler(GoogleApiAvailability googleApiAvailability, Context context) {
        // Uses the calling thread's looper, or the main looper when that thread has none. The 2
        // goes to fh1 unchanged.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 2);
        this.availability = googleApiAvailability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            // The builder is sized to the digit count of what plus 39, which is the length of the
            // fixed message text. For example, what = 7 gives a capacity of 40.
            int length = String.valueOf(i).length();
            Log.w("GoogleApiAvailability", new StringBuilder(length + 39).append("Don't know how to handle this message: ").append(i).toString());
            return;
        }
        GoogleApiAvailability googleApiAvailability = this.availability;
        Context context = this.appContext;
        int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (googleApiAvailability.isUserResolvableError(status)) {
            googleApiAvailability.showErrorNotification(context, status);
        }
    }
}
