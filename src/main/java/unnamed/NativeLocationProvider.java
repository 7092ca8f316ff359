/*
 * Wraps LocationManager as a LocationProvider. start checks that the named provider exists and
 * registers this object for updates; a missing provider or a refused permission is reported to the
 * service as a string resource instead. stop unregisters the same object, so it must be the
 * instance start used. Each fix is copied and passed to MainService.processLocation. Both start
 * and stop look the manager up again rather than keeping it.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.services.MainService;

/**
 * The device's own GNSS receiver through LocationManager: one update a second, on the main looper,
 * each handed to the service.
 */
public class NativeLocationProvider implements LocationProvider, LocationListener {
    public final Context context;
    public final MainService service;
    public final String provider;

    public NativeLocationProvider(Context context, MainService service) {
        // Defaults to the GPS provider; the second constructor takes any provider name.
        this(context, service, LocationManager.GPS_PROVIDER);
    }

    public NativeLocationProvider(Context context, MainService service, String provider) {
        this.context = context;
        this.service = service;
        this.provider = provider;
    }

    @Override
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getAllProviders lists every provider the device has, enabled or not, so a disabled GPS
        // still passes this check.
        if (manager == null || !manager.getAllProviders().contains(provider)) {
            Log.e("LocationProvider", "No location provider " + provider);
            service.notifyCallback(R.string.locationProviderFailed);
            return;
        }
        try {
            // A 1000 ms minimum interval and a 0 m minimum distance make the updates time-driven;
            // callbacks arrive on the main looper whichever thread calls start.
            manager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
            Log.d("LocationProvider", "Started (" + provider + ")");
        } catch (SecurityException e) {
            Log.e("LocationProvider", "Location permission failed", e);
            service.notifyCallback(R.string.locationPermissionFailed);
        }
    }

    @Override
    public void stop() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(this);
        }
        Log.d("LocationProvider", "Stopped (" + provider + ")");
    }

    @Override
    public void onLocationChanged(Location location) {
        // A copy is processed, because processLocation changes altitude and time.
        Location copy = new Location(location);
        service.processLocation(copy);
    }
}
