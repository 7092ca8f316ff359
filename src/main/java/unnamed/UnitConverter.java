package unnamed;

import android.os.Build;

/**
 * The device description sent with the login requests, for example "Google Pixel 7".
 */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static String getUnitSystem() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected() {
        return NetworkState.isAvailable();
    }
}
