package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import fr.alvatix.sdvfrnext.App;

/**
 * Whether the device has a connected network, asked before each server call.
 */
public final class NetworkState {
    private NetworkState() {
    }

    public static boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
