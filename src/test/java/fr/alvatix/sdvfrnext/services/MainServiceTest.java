/*
 * Starts MainService through a Robolectric ServiceController and feeds it positions from several
 * sources: device GNSS, fused, Bluetooth NMEA, simulator UDP, TCP NMEA and UDP GDL90. It checks
 * what reaches CompassSensor.location, SettingsHolder.trafficMap and TraceRegistry. reset clears
 * the shared static state and preferences before each case, and stop destroys the service and
 * joins its source threads. waitFor polls while idling the main looper, since data arrives both
 * through the looper and through the sources' own threads. Helpers build checksummed NMEA
 * sentences and CRC-protected, byte-stuffed GDL90 frames, and drive the settings screen and its
 * dialogs to choose a source.
 */
package fr.alvatix.sdvfrnext.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.room.util.DBUtil;
import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.Traffic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;

import unnamed.AppStorage;
import unnamed.BluetoothLocationProvider;
import unnamed.CompassSensor;
import unnamed.DaoDispatcher;
import unnamed.DatabaseManager;
import unnamed.ExternalTrafficDialog;
import unnamed.GdlDecoder;
import unnamed.GnssSourceDialog;
import unnamed.LoaderType;
import unnamed.NmeaParser;
import unnamed.PrecomputedTable;
import unnamed.PrefsHelper;
import unnamed.SettingsHolder;
import unnamed.TraceRegistry;
import unnamed.WorkDatabaseQuery;

/**
 * MainService started as the map screen starts it, fed by each position source.
 * Device fixes come through Robolectric's location and Bluetooth shadows; the simulator, TCP and UDP
 * sources from a sender on 127.0.0.1. The EGM96 geoid is 49 m at 43.5N 1.5E and 47 m at 45N 1.25W.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    /**
     * Holds the generated map data of the trace case; JUnit deletes it after each case.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private Context context;
    private ServiceController<MainService> controller;
    private MainService service;

    @Before
    public void reset() {
        context = ApplicationProvider.getApplicationContext();
        // Location permissions are granted on the shadow application before any case starts the
        // service.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every case starts from default preferences and sets its own source before start().
        PrefsHelper.getEditor().clear().commit();
        // These classes keep static state across cases, so each is reset here; a blank Location
        // sits at 0, 0, so positionAt cannot match before a source reports.
        CompassSensor.location = new Location("");
        CompassSensor.history.clear();
        NmeaParser.lastRmcTime = 0;
        GdlDecoder.length = 0;
        SettingsHolder.trafficMap.clear();
        TraceRegistry.currentTrace = TraceRegistry.current = new Trace();
        // Waits, within waitFor's 15 s, for PrecomputedTable.ready before the case goes on.
        waitFor(() -> PrecomputedTable.ready);
    }

    @After
    public void stop() throws InterruptedException {
        if (controller != null) {
            // the sources' threads may be handing over a last fix: they end before the trace is reset
            List<Thread> threads = new ArrayList<>(Arrays.asList(service.simClient, service.udpClient, service.tcpClient));
            if (service.locationProvider instanceof BluetoothLocationProvider) {
                threads.add(((BluetoothLocationProvider) service.locationProvider).thread);
            }
            controller.destroy();
            for (Thread thread : threads) {
                if (thread != null) {
                    // Each join waits at most 10 s, so a thread that does not end cannot hang the
                    // run.
                    thread.join(10000);
                }
            }
        }
        // the flights recorded here are not the next test's current trace
        TraceRegistry.currentTrace = TraceRegistry.current = new Trace();
    }

    private void start() {
        controller = Robolectric.buildService(MainService.class, new Intent(context, MainService.class));
        // create() then startCommand(0, 1), with flags 0 and start id 1, as the system starts a
        // service; get() returns the instance.
        service = controller.create().startCommand(0, 1).get();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 15 s. Each pass runs the main looper's pending work, then sleeps 10 ms
        // so the sources' threads can deliver. The final assert checks once more, so a timeout
        // fails as an assertion instead of returning quietly.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean positionAt(double latitude, double longitude) {
        Location l = CompassSensor.location;
        // 1e-3 degrees is about 111 m of latitude, which absorbs rounding in the NMEA and GDL90
        // encodings.
        return Math.abs(l.getLatitude() - latitude) < 1e-3 && Math.abs(l.getLongitude() - longitude) < 1e-3;
    }

    /**
     * Shared by every fix() call of a case; it starts at the wall time and grows by 1000 ms per
     * call, and the rollover case compares against its last value.
     */
    private long clock = System.currentTimeMillis();

    /** Fixes a second apart, as the provider is asked for. */
    private Location fix(String provider, double latitude, double longitude, double altitude, float speed) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setTime(clock += 1000);
        // Elapsed realtime follows the same clock, converted from ms to ns.
        location.setElapsedRealtimeNanos(clock * 1000000);
        return location;
    }

    /** A sentence with its checksum: XOR of the characters between '$' and '*'. */
    private static String nmea(String body) {
        // For body "A" the sum is 0x41, giving "$A*41" plus CR LF; %02X pads the sum to two
        // upper-case hex digits.
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format("$%s*%02X\r\n", body, sum);
    }

    private static int free(int port) throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed on return so the service
        // can bind that port.
        try (DatagramSocket socket = new DatagramSocket(port)) {
            return socket.getLocalPort();
        }
    }

    private static void send(int port, byte[] data) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    private static List<Traffic> traffic() {
        // Copied under the map's lock, since the source threads write to the map.
        synchronized (SettingsHolder.trafficMap) {
            return new ArrayList<Traffic>(SettingsHolder.trafficMap.values());
        }
    }

    /** The settings screen, bound to the running service as its onResume binds it. */
    private SettingActivity settings() {
        // Makes bindService from the activity deliver the running service's binder; the check
        // below confirms the activity holds this same instance.
        shadowOf((Application) context).setComponentNameAndServiceForBindService(new ComponentName(context, MainService.class), service.binder);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mainService == service);
        return activity;
    }

    private static void click(View row) {
        // The click goes to the row's inner llySetting view, and the looper is then idled so the
        // dialog it opens is shown.
        row.findViewById(R.id.llySetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the open list dialog and confirms. */
    private static void choose(int item) {
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem selects the zero-based item, and the positive button applies it.
        shadowOf(choice).clickOnItem(item);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foregroundLocationService() {
        start();
        // The service runs in the foreground with its channel, and onBind returns the binder the
        // settings screen binds to.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("SERVICE_CHANNEL_ID"));
        assertTrue(service.onBind(new Intent(context, MainService.class)) == service.binder);
    }

    @Test
    public void nativeGnssFixIsGeoidCorrected() {
        start();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 349 m above the ellipsoid, minus the 49 m geoid height, gives 300 m above sea level.
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 43.5, 1.5, 349, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(positionAt(43.5, 1.5));
        assertEquals(300, CompassSensor.location.getAltitude(), 0.5);
    }

    @Test
    public void verticalSpeedAndGpsWeekRolloverFix() {
        start();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // a receiver with the week-number rollover dates its fixes 1024 weeks back; climbing 1 m/s
        for (int i = 0; i < 8; i++) {
            Location location = fix(LocationManager.GPS_PROVIDER, 43.5, 1.5, 349 + i, 30);
            // Each position is dated 1024 weeks earlier: 1024L * 7 * 86 400 000 = 619 315 200 000
            // ms. The L keeps the product in long, as it would overflow int.
            location.setTime(location.getTime() - 1024L * 7 * 86400000);
            shadowOf(manager).simulateLocation(location);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The last position's time equals clock, so the 1024 weeks were added back.
        assertEquals(clock, CompassSensor.location.getTime());
        // The eighth position is at 356 m; minus the 49 m geoid, that is 307.
        assertEquals(307, CompassSensor.location.getAltitude(), 0.5);
        // feet per minute: the mean of the 7 climbs of 196.85 between the 8 fixes kept
        assertEquals(196.85, CompassSensor.verticalSpeed, 0.1);
    }

    @Test
    public void googleFusedFixReachesThePosition() {
        // Written before start() so that the service sees the fused choice when it starts.
        PrefsHelper.getEditor().putString("PREF_LOCATION_PROVIDER", "LOCATION_PROVIDER_GOOGLE").commit();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
        start();
        // 347 m minus the 47 m geoid at 45N 1.25W gives the same 300 m.
        shadowOf(manager).simulateLocation(fix(LocationManager.FUSED_PROVIDER, 45.0, -1.25, 347, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(positionAt(45.0, -1.25));
        assertEquals(300, CompassSensor.location.getAltitude(), 0.5);
    }

    @Test
    public void bluetoothNmeaReceiverChosenInSettings() throws Exception {
        // Listing and naming paired devices requires BLUETOOTH_CONNECT on recent Android versions.
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice receiver = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(receiver).setName("GNSS receiver");
        shadowOf(adapter).setBondedDevices(Collections.singleton(receiver));
        // the receiver's thread must not die (on a device: the app) while no receiver is picked yet
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread are collected instead of ending the run, and the
        // earlier handler is restored before the check.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        start();
        // Settings > GNSS source > Bluetooth receiver, OK; the paired receiver is listed and picked
        SettingActivity activity = settings();
        click(activity.findViewById(R.id.settingGnssSource));
        GnssSourceDialog dialog = (GnssSourceDialog) activity.getSupportFragmentManager().findFragmentByTag("GnssDialog");
        click(dialog.requireView().findViewById(R.id.settingGnssSource));
        // Item 2, the third in the zero-based list, is the Bluetooth receiver.
        choose(2);
        assertEquals(View.VISIBLE, dialog.cardBluetoothSettings.getVisibility());
        assertEquals("GNSS receiver", dialog.spinBluetoothDevices.getSelectedItem());
        // The picked receiver is saved by its address.
        waitFor(() -> "00:11:22:33:44:55".equals(PrefsHelper.getStringOrDefault("PREF_LOCATION_BLUETOOTH_DEVICE", "")));

        BluetoothLocationProvider provider = (BluetoothLocationProvider) service.locationProvider;
        // The socket is opened off the main thread, so the case waits for it before feeding bytes.
        waitFor(() -> provider.socket != null);
        // Bytes written to the feeder are what the provider reads from the shadow socket.
        OutputStream feeder = shadowOf(provider.socket).getInputStreamFeeder();
        // 4500.000,N is 45°00.000' and 00115.000,W is 1°15.000' west, so 45.0, -1.25. GGA's 253.0
        // M is already above sea level, with the 47.0 geoid given separately, so 253 m is expected
        // unchanged.
        feeder.write((nmea("GPGGA,101500.00,4500.000,N,00115.000,W,1,08,0.9,253.0,M,47.0,M,,")
                + nmea("GPRMC,101500.00,A,4500.000,N,00115.000,W,100.0,090.0,160326,,,A")).getBytes(StandardCharsets.US_ASCII));
        feeder.flush();
        waitFor(() -> positionAt(45.0, -1.25));
        assertEquals(253, CompassSensor.location.getAltitude(), 0.5);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // Comparing with an empty list prints any collected exceptions when it fails.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void simulatorPositionOverUdp() throws Exception {
        // With this set, the service takes positions from UDP port 49002, the port the sends below
        // use.
        PrefsHelper.getEditor().putBoolean("PREF_LOCATION_SIMULATOR", true).commit();
        start();
        // repeated until the client's socket is open
        byte[] xgps = "XGPS,1.5,43.5,349.0,90.0,50.0".getBytes(StandardCharsets.US_ASCII);
        waitFor(() -> {
            try {
                send(49002, xgps);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The trace must also be typed sim, not just the position placed.
            return positionAt(43.5, 1.5) && "sim".equals(TraceRegistry.current.getType());
        });
        // the simulator's altitude is already above the sea
        assertEquals(349, CompassSensor.location.getAltitude(), 0.01);
    }

    @Test
    public void tcpNmeaGivesPositionAndTraffic() throws Exception {
        // Plays the traffic box: port 0 picks a free loopback port with a backlog of 1, and the
        // service connects to it as a client.
        try (ServerSocket box = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept() gives up after 10 s instead of hanging if the service never connects.
            box.setSoTimeout(10000);
            PrefsHelper.getEditor().putString("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_TCP")
                    .putString("PREF_EXTERNAL_SOURCE_TCP_IP", "127.0.0.1")
                    .putInt("PREF_EXTERNAL_SOURCE_TCP_PORT", box.getLocalPort())
                    .putBoolean("PREF_EXTERNAL_SOURCE_USE_LOCATION", true).commit();
            start();
            try (Socket client = box.accept()) {
                // The listed PFLAA target is 1000 m north, 500 m east and 100 m above; 1000 m
                // north of 45.0 is about 45.009 degrees, as checked below.
                client.getOutputStream().write((nmea("GPGGA,101500.00,4500.000,N,00115.000,W,1,08,0.9,253.0,M,47.0,M,,")
                        + nmea("GPRMC,101500.00,A,4500.000,N,00115.000,W,100.0,090.0,160326,,,A")
                        // 2000 m below, past the 5000 ft limit: not listed
                        + nmea("PFLAA,0,1000,500,-2000,1,DDA1B3,90,,50,1.0,1")
                        + nmea("PFLAA,0,1000,500,100,1,DDA1B2,90,,50,1.0,1")).getBytes(StandardCharsets.US_ASCII));
                // Waiting for exactly one target also covers the -2000 m target staying out.
                waitFor(() -> traffic().size() == 1);
            }
        }
        assertTrue(positionAt(45.0, -1.25));
        assertEquals(253, CompassSensor.location.getAltitude(), 0.5);
        Traffic traffic = traffic().get(0);
        assertEquals("DDA1B2", traffic.getAddress());
        assertEquals(100, traffic.getRelativeAltitudeMeters());
        assertEquals(45.009, traffic.getLatitude(), 1e-3);
    }

    /** A GDL90 frame: flag, id and payload with its CRC (low byte first), escaped, flag. */
    private static byte[] frame(int id, byte[] payload) {
        // Id, payload and two CRC bytes, hence payload.length + 3.
        byte[] message = new byte[payload.length + 3];
        message[0] = (byte) id;
        System.arraycopy(payload, 0, message, 1, payload.length);
        // GDL90's CRC-16-CCITT: each step XORs in the table entry of the high byte, then the byte
        int crc = 0;
        // The CRC covers the id and the payload, the first payload.length + 1 bytes.
        for (int i = 0; i < payload.length + 1; i++) {
            // crc >>> 8 << 8 puts the high byte in bits 8-15. Eight shifts with polynomial 0x1021
            // turn it into that byte's table value, and & 0xFFFF keeps the result to 16 bits.
            int entry = crc >>> 8 << 8;
            for (int bit = 0; bit < 8; bit++) {
                entry = (entry << 1) ^ ((entry & 0x8000) != 0 ? 0x1021 : 0);
            }
            crc = (entry ^ (crc << 8) ^ (message[i] & 0xFF)) & 0xFFFF;
        }
        message[payload.length + 1] = (byte) crc;
        message[payload.length + 2] = (byte) (crc >> 8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        for (byte b : message) {
            // Byte stuffing: 0x7E or 0x7D inside the message becomes 0x7D followed by the byte XOR
            // 0x20, so 0x7E goes out as 7D 5E; only the two flags stay unescaped.
            if (b == 0x7E || b == 0x7D) {
                out.write(0x7D);
                out.write(b ^ 0x20);
            } else {
                out.write(b);
            }
        }
        out.write(0x7E);
        return out.toByteArray();
    }

    /** Ownship (10) and traffic (20) reports: position, pressure altitude, 100 kt, track 90. */
    private static byte[] report(double latitude, double longitude, int feet, String callsign) {
        byte[] p = new byte[27];
        // Units of 180/2^23 degrees: 43.5 gives round(43.5 * 8388608 / 180) = 2027247. A negative
        // value keeps its two's complement in the three bytes written.
        int lat = (int) Math.round(latitude / (180.0 / (1 << 23)));
        int lon = (int) Math.round(longitude / (180.0 / (1 << 23)));
        // 25 ft steps offset by 1000 ft: 1000 ft gives 80 and 1500 ft gives 100.
        int alt = (feet + 1000) / 25;
        // Bytes 1-3 hold the address; p[2] is 0x7E, so every report goes through frame's escaping.
        p[1] = 0x39;
        p[2] = 0x7E;
        p[3] = 0x01;
        p[4] = (byte) (lat >> 16);
        p[5] = (byte) (lat >> 8);
        p[6] = (byte) lat;
        p[7] = (byte) (lon >> 16);
        p[8] = (byte) (lon >> 8);
        p[9] = (byte) lon;
        // The 12-bit altitude fills p[10] and the high nibble of p[11].
        p[10] = (byte) (alt >> 4);
        p[11] = (byte) ((alt << 4) | 0x09);
        p[12] = (byte) 0x89;
        // 100 kt as 12 bits: p[13] = 6, and p[14] = 0x40 holds the low four bits in its high
        // nibble.
        p[13] = (byte) (100 >> 4);
        p[14] = (byte) (100 << 4);
        // Track in 360/256 degree steps: 64 is 90 degrees, the bearing the UDP case checks.
        p[16] = 64;
        p[17] = 1;
        // Callsigns are passed padded to 8 characters, filling bytes 18-25; more than 9 would run
        // past the 27-byte array.
        System.arraycopy(callsign.getBytes(StandardCharsets.US_ASCII), 0, p, 18, callsign.length());
        return p;
    }

    @Test
    public void udpGdl90GivesPositionAndTraffic() throws Exception {
        // A port that was free a moment ago, for the service to listen on.
        int port = free(0);
        PrefsHelper.getEditor().putString("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_UDP")
                .putInt("PREF_EXTERNAL_SOURCE_UDP_PORT", port)
                .putBoolean("PREF_EXTERNAL_SOURCE_USE_LOCATION", true).commit();
        start();
        ByteArrayOutputStream ownship = new ByteArrayOutputStream();
        ownship.write(frame(10, report(43.5, 1.5, 1000, "F-HPBR  ")));
        // geometric altitude: 1145 ft (349 m) above the ellipsoid, in 5 ft steps
        ownship.write(frame(11, new byte[]{0, (byte) 229, 0, 10}));
        waitFor(() -> {
            try {
                // The frames are resent on each poll until the service's socket is up.
                send(port, ownship.toByteArray());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return positionAt(43.5, 1.5);
        });
        // 1145 ft is 349 m; minus the 49 m geoid, that gives 300.
        assertEquals(300, CompassSensor.location.getAltitude(), 1);
        assertEquals(90, CompassSensor.location.getBearing(), 0.01);
        send(port, frame(20, report(43.55, 1.5, 1500, "F-GABC  ")));
        waitFor(() -> traffic().size() == 1);
        Traffic traffic = traffic().get(0);
        assertEquals("F-GABC", traffic.getCallsign().trim());
        assertEquals(43.55, traffic.getLatitude(), 1e-4);
        // 1500 ft against the ownship's 1000 ft is 500 ft, or 152.4 m, which the check expects as
        // 152.
        assertEquals(152, traffic.getRelativeAltitudeMeters());

        // a track sent as a true heading (type 3) is kept, not corrected as a magnetic one
        byte[] trueHeading = report(43.6, 1.5, 1000, "F-HPBR  ");
        // ORs 0x03 into the low bits of p[11], turning 0x09 into 0x0B.
        trueHeading[11] |= 0x03;
        send(port, frame(10, trueHeading));
        waitFor(() -> positionAt(43.6, 1.5));
        assertEquals(90, CompassSensor.location.getBearing(), 0.01);
    }

    @Test
    public void flightAbove3ktIsRecordedAsTrace() throws Exception {
        // the region's data as installed, opened as the map screen opens it (points get their ground elevation)
        File region = new File(StandinServer.makeData(folder.newFolder("data")), "hosts/downloads.example/output/sqlite");
        AppStorage.spatialDir.mkdirs();
        AppStorage.elevationDir.mkdirs();
        Files.copy(new File(region, "data/france.sqlite").toPath(), new File(AppStorage.spatialDir, "france.sqlite").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(region, "elevation/france.s3db").toPath(), new File(AppStorage.elevationDir, "france.s3db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Opened after the copies and before start(), as the map screen does.
        DatabaseManager.openDatabases();
        start();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // taxiing at 1 kt starts nothing; then three fixes 1 km apart at 100 kt
        for (int i = -1; i < 3; i++) {
            // i = -1 is the taxi at 0.5 m/s, about 1 kt, at 43.491. The next three are at 43.5,
            // 43.509 and 43.518, 0.009 degree or about 1 km apart, at 51.4 m/s, about 100 kt.
            shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 43.5 + i * 0.009, 1.5, 349, i < 0 ? 0.5f : 51.4f));
        }
        shadowOf(Looper.getMainLooper()).idle();
        String traceId = TraceRegistry.current.getLocalId();
        // Three points, so the taxiing position started no trace.
        assertEquals(3, TraceRegistry.current.getTracePoints().size());
        // The points reach the database later, so the case waits until the query for this trace id
        // returns three.
        waitFor(() -> ((List<?>) DBUtil.performBlocking(LoaderType.TYPE_7.getDatabase().tracePointDao().database, true, false,
                new WorkDatabaseQuery(traceId, 17))).size() == 3);
        // the trace list shows it (the database is the app's, other tests' traces may be there)
        List<?> traces = (List<?>) DBUtil.performBlocking(LoaderType.TYPE_7.getDatabase().traceDao().database, true, false, new DaoDispatcher(16));
        assertTrue(traces.stream().anyMatch(t -> ((Trace) t).getLocalId().equals(traceId)));
    }
    @Test
    public void externalSourceSettingsStartTheChosenSource() throws Exception {
        try (ServerSocket box = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            box.setSoTimeout(10000);
            // Only the address is preset; the source stays unset after reset, so the service
            // connects only once the dialog picks TCP.
            PrefsHelper.getEditor().putString("PREF_EXTERNAL_SOURCE_TCP_IP", "127.0.0.1")
                    .putInt("PREF_EXTERNAL_SOURCE_TCP_PORT", box.getLocalPort()).commit();
            start();
            SettingActivity activity = settings();
            // Settings > external traffic > protocol: TCP, OK
            click(activity.findViewById(R.id.settingExternalTrafficSource));
            ExternalTrafficDialog dialog = (ExternalTrafficDialog) activity.getSupportFragmentManager().findFragmentByTag("ExternalTrafficDialog");
            click(dialog.requireView().findViewById(R.id.settingTrafficProtocol));
            // Item 2 is TCP in the protocol list.
            choose(2);
            assertEquals("EXTERNAL_SOURCE_TCP", PrefsHelper.getStringOrDefault("PREF_EXTERNAL_SOURCE", ""));
            assertEquals(View.VISIBLE, dialog.settingTrafficTcpIp.getVisibility());
            // the service connects to the box the settings name
            try (Socket client = box.accept()) {
                assertNotNull(service.tcpClient);
            }
        }
    }
}
