package unnamed;

import android.content.Context;
import android.location.LocationManager;

import fr.alvatix.sdvfrnext.services.MainService;

/**
 * The "Google" location choice: fused fixes (GNSS, Wi-Fi and cell together), taken from the
 * platform's fused provider through LocationManager, like the native choice.
 */
public final class GoogleLocationProvider extends NativeLocationProvider {
    public GoogleLocationProvider(Context context, MainService service) {
        super(context, service, LocationManager.FUSED_PROVIDER);
    }
}
