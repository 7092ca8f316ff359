package fr.alvatix.sdvfrnext.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityCallbacks;
import unnamed.BluetoothLocationProvider;
import unnamed.CharsetConstants;
import unnamed.Closeables;
import unnamed.CompassSensor;
import unnamed.GdlDecoder;
import unnamed.GdlOwnshipReport;
import unnamed.GeoUtils;
import unnamed.GoogleLocationProvider;
import unnamed.ListUtils;
import unnamed.LocalBinder;
import unnamed.LocationProvider;
import unnamed.LoaderType;
import unnamed.NativeLocationProvider;
import unnamed.NmeaParser;
import unnamed.NotificationBuilder;
import unnamed.PeriodicTask;
import unnamed.PlatformHelper;
import unnamed.PrecomputedTable;
import unnamed.PrefsHelper;
import unnamed.StringUtils;
import unnamed.TcpClientThread;
import unnamed.TraceRegistry;
import unnamed.UdpClient;

/**
 * Service principal de l'application pour la gestion de la navigation et des communications.
 * <p>
 * Ce service est responsable de :
 * <ul>
 *   <li>La gestion des services de localisation (natif, Google Play Services ou Bluetooth).</li>
 *   <li>La réception des positions du simulateur (UDP) et des sources externes (NMEA en TCP, GDL-90 en UDP).</li>
 *   <li>La correction du géoïde et le calcul du taux vertical.</li>
 *   <li>L'enregistrement des points de la trace de vol.</li>
 *   <li>L'affichage de la notification de service en premier plan.</li>
 * </ul>
 * <p>
 * Le service peut envoyer des événements à l'activité hôte via l'interface {@link ActivityCallbacks}.
 */
public final class MainService extends Service {
    public ActivityCallbacks callback;
    public LocationProvider locationProvider;
    public UdpClient simClient;
    public UdpClient udpClient;
    public TcpClientThread tcpClient;
    public Timer timer;
    
    public final LocalBinder binder = new LocalBinder(this);
    
    public MainService() {
        // onDestroy cancels the timer even when onCreate stops early, so the field must never be
        // null. This one is replaced in onCreate.
        timer = new Timer();
    }
    
    @Override
    public void onCreate() {
        Log.d("MainService", "onCreate");
        
        // Stop the service if initialization fails
        try {
            // If the database cannot be loaded, the service stops before going foreground, and no
            // provider or timer is started.
            LoaderType.TYPE_7.getDatabase();
        } catch (Throwable t) {
            stopSelf();
            return;
        }
        
        // Set foreground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PlatformHelper.startForegroundNotification(this, createNotification());
        } else {
            startForeground(28061946, createNotification());
        }
        
        // Start services and timer
        startServices();
        timer.cancel();
        timer = new Timer();
        // The periodic task first runs at once, then every 60000 ms (one minute).
        timer.schedule(new PeriodicTask(1), 0, 60000);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MainService", "onDestroy");
        
        // Stop services and timer
        stopServices();
        timer.cancel();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MainService", "onBind");
        return binder;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MainService", "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // The service is not recreated by the system after being killed; it only runs again when
        // explicitly started or bound.
        return START_NOT_STICKY;
    }
    
    /**
     * Point d'entrée pour les mises à jour de position.
     * <p>
     * Effectue diverses opérations comme la correction du géoïde si nécessaire,
     * et met à jour les historiques pour la boussole et les traces.
     *
     * @param location Nouvelle position détectée.
     */
    public void processLocation(Location location) {
        // Géoïde
        // We only want to use the geoid if
        // 1. We are not getting AMSL from the device
        // 2. We are not in simulation mode
        // 3. We have activated the preference
        boolean hasMslAltitude = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && location.hasMslAltitude();
        // Simulator positions are never corrected. Devices that report MSL altitude use it
        // directly below, so the geoid is not subtracted twice.
        if (!Objects.equals(location.getProvider(), "sim") && !hasMslAltitude && PrefsHelper.prefs.getBoolean("PREF_GEOID", true)) {
            // Manually compute altitude
            double altitude = location.getAltitude();
            int geoid = 0;
            
            if (PrecomputedTable.ready) {
                var latitude = location.getLatitude();
                var longitude = location.getLongitude();
                
                // Grid step is 1/4 degree. Longitude is mapped to [0, 360) and latitude is counted
                // from the north pole. Example: lat 45.1, lon -1.3 gives x = 358.7*4 = 1434.8 and
                // y = 44.9*4 = 179.6.
                var d = 4.0;
                double x;
                if (longitude < 0) {
                    x = (360.0 + longitude) * d;
                } else {
                    x = longitude * d;
                }
                double y = (90.0 - latitude) * d;
                
                // Lookup geoid height in precomputed table (1441 x 721 grid)
                try {
                    var u = (int) Math.floor(x);
                    // Clamp so that u+1 stays a valid column when x reaches 1440, for example when
                    // 360 + a tiny negative longitude rounds to 360.
                    if (u + 1 == 1441) u--;
                    
                    var v = (int) Math.floor(y);
                    // At latitude -90, y = 720; the clamp keeps row v+1 inside the 721 rows.
                    if (v + 1 == 721) v--;
                    
                    // Row-major index. In the example, 179*1441 + 1434; the row below is one
                    // stride of 1441 further on.
                    int index = v * 1441 + u;
                    
                    var V00 = PrecomputedTable.table[index];
                    var V01 = PrecomputedTable.table[index + 1];
                    
                    index += 1441;
                    
                    var V10 = PrecomputedTable.table[index];
                    var V11 = PrecomputedTable.table[index + 1];
                    
                    // Fractions inside the cell, 0.8 and 0.6 in the example, used for bilinear
                    // interpolation of the four corners.
                    var LambdaDemi = x - u;
                    var PhiDemi = y - v;
                    
                    var V0m = V00 + LambdaDemi * (V01 - V00);
                    var V1m = V10 + LambdaDemi * (V11 - V10);
                    var Vmm = V0m + PhiDemi * (V1m - V0m);
                    
                    // The cast truncates toward zero, to whole metres.
                    geoid = (int) Vmm;
                } catch (Exception e) {
                    // If the lookup fails, geoid stays 0 and the altitude is left uncorrected.
                    e.printStackTrace();
                    Log.e("Egm", "Unable to get the geiod height at " + latitude + "," + longitude);
                }
            }
            
            altitude = altitude - geoid;
            
            location.setAltitude(altitude);
        }
        
        // Use the MSL altitude reported by the device
        if (hasMslAltitude) {
            location.setAltitude(location.getMslAltitudeMeters());
        }
        
        // Correct the time after a GPS week number rollover (1024 weeks)
        var time = location.getTime();
        var locationTime = new Date(time);
        var systemTime = new Date(System.currentTimeMillis());
        
        var calendarLocationTime = Calendar.getInstance();
        calendarLocationTime.setTime(locationTime);
        var calendarSystemTime = Calendar.getInstance();
        calendarSystemTime.setTime(systemTime);
        
        // 619315200000 ms is 1024 weeks (1024*7*86400*1000). It is added only once and only when
        // the years differ by at least ten.
        if (Math.abs(calendarSystemTime.get(Calendar.YEAR) - calendarLocationTime.get(Calendar.YEAR)) >= 10) {
            time += 619315200000L;
        }
        
        location.setTime(time);
        
        // Update compass history
        CompassSensor.lastLocation = location;
        CompassSensor.location = location;
        CompassSensor.history.add(location);
        // The history keeps at most the 8 most recent locations; the oldest is dropped first.
        if (CompassSensor.history.size() > 8) CompassSensor.history.remove(0);
        
        // Calcul vertRate (fpm) sur l'historique, remis à zéro si deux positions sont espacées de plus de 6 s
        if (CompassSensor.history.size() == 8) {
            double vertRate = 0;
            boolean error = false;
            for (int i = 1; i < CompassSensor.history.size(); i++) {
                var l1 = CompassSensor.history.get(i - 1);
                var l2 = CompassSensor.history.get(i);
                
                // Integer division gives whole seconds. The minimum of 1 avoids division by zero
                // when two fixes share the same second.
                var seconds = (l2.getTime() - l1.getTime()) / 1000;
                seconds = Math.max(seconds, 1);
                
                if (seconds > 6) {
                    error = true;
                    break;
                }
                
                var altitude1 = l1.getAltitude();
                var altitude2 = l2.getAltitude();
                
                // Metres to feet, so the rate comes out in feet per minute.
                altitude1 = altitude1 / 0.3048;
                altitude2 = altitude2 / 0.3048;
                
                vertRate += (altitude2 - altitude1) * 60 / seconds;
            }
            if (error) {
                CompassSensor.verticalSpeed = 0.0;
            } else {
                CompassSensor.verticalSpeed = vertRate / (CompassSensor.history.size() - 1);
            }
        } else {
            CompassSensor.verticalSpeed = 0.0;
        }
        
        // Update the trace
        var lastTracePoint = ListUtils.lastOrNull(TraceRegistry.current.getTracePoints());
        // m/s to knots.
        var ktsSpeed = location.getSpeed() * 1.94384;
        var point = TracePoint.Companion.fromLocation(location, TraceRegistry.current.getLocalId());
        
        // Set the type in the trace if necessary
        if (Objects.equals(location.getProvider(), "sim")) {
            TraceRegistry.current.setType("sim");
        }
        
        var prefs = PrefsHelper.prefs;
        var speedLimit = (float) prefs.getInt("PREF_TRACE_TAXI_CRUISE_SPEED_LIMIT", 15);
        var taxiDistance = (float) prefs.getInt("PREF_TRACE_TAXI_DISTANCE_BETWEEN_POINTS", 30);
        var cruiseDistance = (float) prefs.getInt("PREF_TRACE_CRUISE_DISTANCE_BETWEEN_POINTS", 500);
        var turnStep = prefs.getInt("PREF_TRACE_MINIMUM_TURN_STEP", 5);
        var climbStep = prefs.getInt("PREF_TRACE_MINIMUM_ALTITUDE_STEP", 100);
        
        // A new trace starts only once the speed reaches 3 kt, so a stationary device adds no
        // points.
        if (lastTracePoint == null && ktsSpeed >= 3) { // First point
            TraceRegistry.lastUpdate = point.getTimestamp();
            TraceRegistry.addPoint(point);
        } else if (lastTracePoint != null) { // Subsequent point
            var p = GeoUtils.pointFromLocation(location);
            var lp = Point.fromLngLat(lastTracePoint.getLon(), lastTracePoint.getLat());
            
            // The distance preferences are divided by 1000 before being compared with d, so the
            // default 30 becomes 0.03 and 500 becomes 0.5.
            var d = GeoUtils.vincentyDistance(p, lp) * 1.852;
            
            // If the distance is far enough we have to split the trace
            if (d >= 50.0) {
                // Beyond this jump the trace is closed and this location is not added to it.
                TraceRegistry.closeTrace();
            } else if ((ktsSpeed <= speedLimit && d >= taxiDistance / 1000) || (ktsSpeed > speedLimit && (d >= cruiseDistance / 1000 || Math.abs(location.getBearing() - lastTracePoint.getCrs()) > turnStep || Math.abs(location.getAltitude() / 0.3048 - lastTracePoint.getAlt() / 0.3048) > climbStep))) {
                TraceRegistry.lastUpdate = point.getTimestamp();
                TraceRegistry.addPoint(point);
            }
        }
        
        // Notifier listener si présent
        var callback = this.callback;
        if (callback != null) {
            callback.onLocationUpdate(location);
        }
    }
    
    /**
     * Crée la notification permanente du service.
     *
     * @return L'objet {@link Notification} configuré.
     */
    public Notification createNotification() {
        // Create notification channel
        var name = getText(R.string.serviceNotificationChannel);
        var importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The channel id must match the one passed to the builder below.
        var channel = new NotificationChannel("SERVICE_CHANNEL_ID", name, importance);
        channel.setShowBadge(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.enableVibration(false);
        var notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        
        var builder = new NotificationBuilder(this, "SERVICE_CHANNEL_ID");
        
        // Configure notification builder
        builder.notification.icon = R.drawable.ic_notification;
        builder.color = getColor(R.color.link);
        builder.title = NotificationBuilder.truncate(getText(R.string.serviceChannelTitle));
        builder.text = NotificationBuilder.truncate(getText(R.string.serviceChannelDescription));
        builder.priority = Notification.PRIORITY_LOW;
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.category = Notification.CATEGORY_LOCATION_SHARING;
            builder.visibility = Notification.VISIBILITY_PUBLIC;
        }
        
        // Build notification
        return builder.build();
    }
    
    /**
     * Notifie l'activité d'un événement.
     *
     * @param event Code de l'événement.
     */
    public void notifyCallback(int event) {
        var callback = this.callback;
        if (callback != null) {
            callback.onValueChanged(event);
        }
    }
    
    /**
     * Traite une ligne NMEA reçue via TCP.
     *
     * @param client TcpClientThread source.
     * @param line   Contenu de la ligne.
     */
    public void onTcpLine(TcpClientThread client, String line) {
        if (client == tcpClient) {
            var type = NmeaParser.parseSentence(line, true);
            // External NMEA positions are used only when no internal provider runs, and only for a
            // fresh RMC sentence.
            if (locationProvider == null && Objects.equals(type, "RMC") && NmeaParser.rmcFresh) {
                // A copy is processed, because processLocation mutates altitude and time.
                var location = new Location(NmeaParser.nmeaLocation);
                processLocation(location);
                Closeables.dispatchLocation(location, false);
            }
        }
    }
    
    /**
     * Traite une trame reçue via UDP (simulateur ou GDL-90).
     *
     * @param client Client source.
     * @param data   Données.
     */
    public void onUdpData(UdpClient client, byte[] data) {
        if (client == simClient) {
            var text = new String(data, 0, data.length, CharsetConstants.CHARSET);
            if (text.startsWith("XGPS")) {
                try {
                    // Expected layout: XGPS,lon,lat,alt,bearing,speed. Fields are read from index
                    // 1. A parse failure is logged and the packet dropped.
                    var data2 = StringUtils.split(text, new String[]{","}, 6);
                    
                    var location = new Location("sim");
                    location.setLongitude(Double.parseDouble(data2.get(1)));
                    location.setLatitude(Double.parseDouble(data2.get(2)));
                    location.setAltitude(Double.parseDouble(data2.get(3)));
                    location.setBearing((float) Float.parseFloat(data2.get(4)));
                    location.setSpeed(Float.parseFloat(data2.get(5)));
                    location.setTime(System.currentTimeMillis());
                    location.setAccuracy(1f);
                    location.setVerticalAccuracyMeters(1f);
                    // 0.514444 m/s is one knot.
                    location.setSpeedAccuracyMetersPerSecond(0.514444f);
                    location.setBearingAccuracyDegrees(1f / 10f);
                    
                    processLocation(location);
                } catch (Exception e) {
                    Log.e("MainService", text);
                    Log.e("MainService", e.getMessage());
                }
            }
        } else if (client == udpClient) {
            // Add GDL90 datas
            var length = GdlDecoder.length;
            // The buffer holds at most 1024 bytes. On overflow it is reset and this chunk is
            // discarded, not appended.
            if (data.length + length > 1024) {
                // Reset buffer
                GdlDecoder.buffer = new byte[1024];
                GdlDecoder.length = 0;
            } else {
                // Append data in buffer
                System.arraycopy(data, 0, GdlDecoder.buffer, length, data.length);
                GdlDecoder.length += data.length;
                
                // Process datas
                GdlDecoder.processBuffer();
            }
            
            // Check if we got a valid GPS location and we're not using internal or simulation location
            if (locationProvider == null && simClient == null) {
                GdlOwnshipReport ownship = GdlDecoder.ownship;
                Location location;
                // A NIC of 0 (no position integrity, as sent without a fix) means no location is
                // produced for this packet.
                if (ownship.nic == 0) {
                    location = null;
                } else {
                    location = new Location("gdl90");
                    location.setLatitude(ownship.latitude);
                    location.setLongitude(ownship.longitude);
                    location.setTime(System.currentTimeMillis());
                    
                    // -305 is ignored as an altitude value
                    int altitude = GdlDecoder.geoAltitude.altitude;
                    if (altitude != -305) {
                        location.setAltitude(altitude);
                    }
                    
                    int speed = ownship.horizVelocity;
                    // A negative ground speed is left unset on the location.
                    if (speed >= 0) {
                        location.setSpeed(speed);
                    }
                    
                    if (ownship.isTrackHeadingValid) {
                        double track = ownship.direction;
                        // Convert a magnetic track to a true track
                        if (ownship.isMagneticHeading) {
                            Point point = Point.fromLngLat(ownship.longitude, ownship.latitude);
                            track += GeoUtils.declination(point);
                        }
                        // Brings the track into [0, 360), e.g. -5 gives 355 and 370 after the
                        // declination gives 10.
                        location.setBearing((float) ((track + 360.0) % 360.0));
                    }
                }
                if (location != null) {
                    processLocation(location);
                    Closeables.dispatchLocation(location, false);
                }
            }
        }
    }
    
    /**
     * Définit l'écouteur pour les messages de l'activité.
     *
     * @param callback Instance de {@link ActivityCallbacks}, ou null.
     */
    public void setCallback(ActivityCallbacks callback) {
        if (callback != null) {
            Log.d("MainService", "Set callback to: " + callback);
        } else {
            Log.d("MainService", "Set callback to null");
        }
        this.callback = callback;
    }
    
    /**
     * Démarre les différents services en fonction des préférences utilisateur.
     */
    public void startServices() {
        Log.d("MainService", "startServices");
        var prefs = PrefsHelper.prefs;
        
        // Location provider simu
        if (prefs.getBoolean("PREF_LOCATION_SIMULATOR", false)) {
            if (simClient == null) {
                Log.d("MainService", "startSimClient");
                simClient = new UdpClient(49002, this);
                ((Thread) simClient).start();
            }
        } else if (locationProvider == null) {
            // Location provider
            var externalTrafficDeviceOnly = prefs.getBoolean("PREF_EXTERNAL_SOURCE_USE_LOCATION", false) &&
                    !PrefsHelper.getStringOrDefault("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_NONE").equals("EXTERNAL_SOURCE_NONE");
            
            // check if we are not in external position only mode
            if (!externalTrafficDeviceOnly) {
                var locationProviderPref = PrefsHelper.getStringOrDefault("PREF_LOCATION_PROVIDER", "LOCATION_PROVIDER_NATIVE");
                Log.d("MainService", "startLocationHelper provider=" + locationProviderPref);
                
                if (locationProviderPref.equals("LOCATION_PROVIDER_GOOGLE")) {
                    locationProvider = new GoogleLocationProvider(this, this);
                } else if (locationProviderPref.equals("LOCATION_PROVIDER_BLUETOOTH")) {
                    var bluetoothProvider = new BluetoothLocationProvider(0);
                    locationProvider = bluetoothProvider;
                    bluetoothProvider.context = this;
                    bluetoothProvider.listener = this;
                    // The provider starts in a not-running state; start() is called just below.
                    bluetoothProvider.running = new AtomicBoolean(false);
                } else {
                    locationProvider = new NativeLocationProvider(this, this);
                }
                locationProvider.start();
            } else {
                Log.d("MainService", "startLocationHelper no provider because of external traffic device");
            }
        }
        
        startExternalSource();
    }
    
    /**
     * Démarre la source externe (trafic et position) choisie dans les préférences.
     */
    public void startExternalSource() {
        var prefs = PrefsHelper.prefs;
        
        // External Client
        if (!PrefsHelper.getStringOrDefault("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_NONE").equals("EXTERNAL_SOURCE_NONE")) {
            Log.d("MainService", "startExtClient");
            
            String externalSource = PrefsHelper.getStringOrDefault("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_NONE");
            switch (externalSource) {
                case "EXTERNAL_SOURCE_TCP" -> {
                    // The null checks keep startServices from opening a second client when it is
                    // called again.
                    if (tcpClient == null) {
                        String host = PrefsHelper.getStringOrDefault("PREF_EXTERNAL_SOURCE_TCP_IP", "192.168.10.1");
                        int port = prefs.getInt("PREF_EXTERNAL_SOURCE_TCP_PORT", 2000);
                        tcpClient = new TcpClientThread(host, port, this);
                        tcpClient.start();
                    }
                }
                case "EXTERNAL_SOURCE_UDP" -> {
                    if (udpClient == null) {
                        int port = prefs.getInt("PREF_EXTERNAL_SOURCE_UDP_PORT", 4000);
                        udpClient = new UdpClient(port, this);
                        ((Thread) udpClient).start();
                    }
                }
            }
        }
    }
    
    /**
     * Arrête les différents services en cours.
     */
    public void stopServices() {
        Log.d("MainService", "stopServices");
        
        if (simClient != null) {
            Log.d("MainService", "stopSimClient");
            
            simClient.close();
            // Fields are cleared so that a later startServices can create fresh clients.
            simClient = null;
        }
        
        if (locationProvider != null) {
            Log.d("MainService", "stopLocationProvider");
            
            locationProvider.stop();
            locationProvider = null;
        }
        
        stopExternalSource();
    }
    
    /**
     * Arrête la source externe (trafic et position).
     */
    public void stopExternalSource() {
        if (udpClient != null) {
            Log.d("MainService", "stopExtClient (UDP)");
            
            udpClient.close();
            udpClient = null;
        }
        
        if (tcpClient != null) {
            Log.d("MainService", "stopExtClient (TCP)");
            
            Log.d("TcpClient", "Stopped (" + tcpClient.host + ":" + tcpClient.port + ")");
            // The running flag is cleared before the socket is closed and the thread interrupted.
            tcpClient.running.set(false);
            tcpClient.closeSocket();
            tcpClient.interrupt();
            tcpClient = null;
        }
    }
}
