package unnamed;

import android.location.Location;
import android.os.Handler;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.ProfileSegment;
import fr.alvatix.sdvfrnext.ui.StatusView;

import java.util.Collections;
import java.util.TimerTask;

/**
 * Timer task picked by kind. Kind 6 is the map's status check (every 3 s): the GPS counts as
 * working while the last fix is under 10 s old, the traffic while an external source is set and
 * its last message is under 10 s old; the icons are then updated on the main thread
 * (TaskRunnable 28). Kind 4 is the map's in-flight profile (every PREF_PROFILE_REFRESH s): the
 * terrain and airspaces PREF_PROFILE_DISTANCE NM ahead of the last fix along its bearing, topped at
 * its altitude plus PREF_PROFILE_MARGIN, built into ProfileManager.dynamicContextData and handed to
 * the profile view on the main thread (BackgroundTask). Kind 9 is the user-waypoint dialog's check
 * (every 100 ms): the user waypoints are synced while their sync is idle (as SynchronizationManager's
 * warning tells it); the sync label is then shown or hidden on the main thread (TaskRunnable2 3).
 */
public final class RefreshTask extends TimerTask {
    public final int kind;
    public final Object target;

    public RefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                Location location = CompassSensor.lastLocation;
                double distance = PrefsHelper.prefs.getInt("PREF_PROFILE_DISTANCE", AppConstants.DEFAULT_PROFILE_DISTANCE);
                Point from = GeoJsonCodec.pointFromLocation(location);
                ProfileSegment ahead = new ProfileSegment(from, GeoJsonCodec.destinationPoint(from, location.getBearing(), distance));
                ahead.setDistance(distance);
                ahead.setTrueRoute(location.getBearing());
                double topAltFt = location.getAltitude() / 0.3048 + PrefsHelper.prefs.getInt("PREF_PROFILE_MARGIN", AppConstants.DEFAULT_PROFILE_MARGIN);
                ProfileManager.buildProfile(Collections.singletonList(ahead), topAltFt, distance, ProfileManager.dynamicContextData, true, true);
                ((Handler) target).post(new BackgroundTask(4));
                return;
            }
            case 9: {
                UserWaypointDialog dialog = (UserWaypointDialog) target;
                dialog.synced = SynchronizationManager.userWaypointsStatus == SyncStatus.NONE && SynchronizationManager.userWaypointsLockId == null;
                dialog.uiHandler.post(new TaskRunnable2(3, dialog));
                return;
            }
            case 6: {
                StatusView statusView = (StatusView) target;
                long now = System.currentTimeMillis();
                statusView.gpsEnabled = CompassSensor.hasLocation() && now - CompassSensor.location.getTime() < 10000L;
                boolean external = !PrefsHelper.getStringOrDefault("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_NONE").equals("EXTERNAL_SOURCE_NONE");
                statusView.trafficEnabled = external && now - SettingsHolder.lastTime < 10000L;
                statusView.handler.post(new TaskRunnable(28, statusView));
                return;
            }
        }
    }
}
