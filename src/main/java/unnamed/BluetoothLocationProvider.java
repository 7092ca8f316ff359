package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.services.MainService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * NMEA GNSS receiver paired over Bluetooth (serial port profile). A thread connects to the device
 * saved in PREF_LOCATION_BLUETOOTH_DEVICE and reads lines until stop(); each fresh RMC becomes a fix
 * of the service.
 */
public final class BluetoothLocationProvider implements LocationProvider {
    public final int kind;
    public Context context;
    public MainService listener;
    public AtomicBoolean running;
    public volatile BluetoothSocket socket;
    public Thread thread;

    public BluetoothLocationProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void start() {
        String address = PrefsHelper.getStringOrDefault("PREF_LOCATION_BLUETOOTH_DEVICE", "");
        Log.d("BluetoothLocationProvider", "Start (" + address + ")");
        running.set(true);
        thread = new Thread(() -> run(address), "BluetoothLocationProvider");
        thread.start();
    }

    @Override
    public void stop() {
        Log.d("BluetoothLocationProvider", "Stop");
        // Cleared first, so the reading thread ends instead of reconnecting when its socket closes.
        running.set(false);
        closeSocket();
        Thread t = thread;
        if (t != null) {
            t.interrupt();
        }
        thread = null;
    }

    /** Unblocks a pending connect or read of the reading thread. */
    public void closeSocket() {
        try {
            BluetoothSocket s = socket;
            if (s != null) {
                s.close();
            }
        } catch (Exception ignored) {
        }
        socket = null;
    }

    /**
     * The reading thread: connects to the device (serial port profile) and hands each line to
     * parseLine, reconnecting until stop().
     */
    public void run(String deviceAddress) {
        BluetoothLocationProvider provider = this;
        MainService service = (MainService) provider.listener;
        AtomicBoolean isRunning = (AtomicBoolean) provider.running;
        Object systemService = ((MainService) provider.context).getSystemService("bluetooth");
        BluetoothAdapter adapter = ((BluetoothManager) systemService).getAdapter();
        // A missing or disabled adapter, or no device chosen yet, reports failure once, without
        // retrying.
        if (adapter != null && adapter.isEnabled() && BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
            // This is the standard Serial Port Profile UUID.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            // Reconnect until the provider is stopped.
            while (isRunning.get()) {
                try {
                    Log.d("BluetoothLocationProvider", "Connecting to Bluetooth GPS: " + deviceAddress);
                    BluetoothSocket socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
                    // The socket is stored before connect, so closeSocket in the finally
                    // block can close it even if connect throws.
                    provider.socket = socket;
                    socket.connect();
                    Log.d("BluetoothLocationProvider", "Bluetooth GPS connected");
                    InputStream inputStream = socket.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    while (isRunning.get()) {
                        String line = reader.readLine();
                        if (line == null) {
                            Log.w("BluetoothLocationProvider", "Bluetooth GPS disconnected: readLine returned null");
                            break;
                        }
                        provider.parseLine(line);
                    }
                } catch (SecurityException securityException) {
                    Log.e("BluetoothLocationProvider", "Bluetooth permission failed", securityException);
                    service.notifyCallback(R.string.locationPermissionFailed);
                    break;
                } catch (Exception exception) {
                    // Failures caused by stopping the provider are not logged.
                    if (isRunning.get()) {
                        Log.w("BluetoothLocationProvider", "Bluetooth GPS connection/read failed, will retry", exception);
                    }
                } finally {
                    provider.closeSocket();
                }
                // Waits 2000 ms between attempts. The wait is skipped once the provider is
                // stopped.
                if (isRunning.get()) {
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException err) {
                        // Restores the interrupt flag and ends the reconnect loop.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        } else {
            service.notifyCallback(R.string.locationProviderFailed);
        }
    }

    public void parseLine(String line) {
        String type = NmeaParser.parseSentence(line, false);
        if (Objects.equals(type, "RMC") && NmeaParser.rmcFresh) {
            Location location = new Location(NmeaParser.nmeaLocation);
            listener.processLocation(location);
        }
    }
}
