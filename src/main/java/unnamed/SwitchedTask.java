package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.net.ConnectivityManager;
import android.util.Log;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.UserWaypoint;
import fr.alvatix.sdvfrnext.services.MainService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SwitchedTask implements Invokable {
	public final int taskType;
	public final Object receiver;
	public final Object argument;

	public SwitchedTask(Object receiver, int taskType, Object argument) {
		this.taskType = taskType;
		this.receiver = receiver;
		this.argument = argument;
	}

	@Override
	public final Object invoke() {
		// receiver and argument must match the cast types of the chosen case, or a
		// ClassCastException follows. Any type outside 0–9 runs the default case.
		switch (this.taskType) {
			case 0: {
				DestinationHandle handle = (DestinationHandle) this.receiver;
				TrackedDestination destination = (TrackedDestination) this.argument;
				DestinationTracker tracker = handle.tracker;
				synchronized (tracker.lock) {
					// The tracker stops only when this removal empties the set. Removing an absent
					// destination never stops it.
					if (tracker.destinations.remove(destination) && tracker.destinations.isEmpty()) {
						tracker.stop();
					}
				}
				return UnitValue.INSTANCE;
			}
			case 1: {
				BluetoothLocationProvider provider = (BluetoothLocationProvider) this.receiver;
				String deviceAddress = (String) this.argument;
				MainService service = (MainService) provider.listener;
				AtomicBoolean isRunning = (AtomicBoolean) provider.running;
				Object systemService = ((MainService) provider.context).getSystemService("bluetooth");
				BluetoothAdapter adapter = ((BluetoothManager) systemService).getAdapter();
				// A missing or disabled adapter reports failure once, without retrying.
				if (adapter != null && adapter.isEnabled()) {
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
				return UnitValue.INSTANCE;
			}
			case 2: {
				WorkRuntime runtime = (WorkRuntime) this.receiver;
				UUID tag = (UUID) this.argument;
				WorkStore workDatabase = runtime.workDatabase;
				WorkTask task = new WorkTask(runtime, 5, tag);
				workDatabase.runInTransaction(new IndexedTask(19, task));
				// Scheduling runs only after the transaction has returned.
				SchedulerCleanup.schedule(runtime.configuration, runtime.workDatabase, runtime.schedulers);
				return UnitValue.INSTANCE;
			}
			case 3: {
				final Http2Session session = (Http2Session) this.receiver;
				final MultiplexedStream stream = (MultiplexedStream) this.argument;
				try {
					// Keeps the IOException handler legal for javac.
					if (false) {
						throw (IOException) null;
					}
					session.listener.streamOpened(stream);
				} catch (IOException cause) {
					LogPlatform platform = LogPlatform.INSTANCE;
					platform.log("Http2Connection.Listener failure for " + session.connectionName, 4, cause);
					try {
						if (false) {
							throw (IOException) null;
						}
						// A failure while closing is ignored, since the stream is already being
						// failed.
						stream.close(Http2ErrorCode.PROTOCOL_ERROR, cause);
					} catch (IOException ignored) {
					}
				}
				return UnitValue.INSTANCE;
			}
			case 4:
				return applySettings();
			case 5: {
				Http2Session connection = (Http2Session) this.receiver;
				ValueHolder changed = (ValueHolder) this.argument;
				connection.listener.settingsChanged(connection, (Http2Settings) changed.value);
				return UnitValue.INSTANCE;
			}
			case 6: {
				String uriToOpen = (String) this.receiver;
				NavigationFragment fragment = (NavigationFragment) this.argument;
				CoroutineDispatcher coroutineScope = DefaultDispatchers.DEFAULT;
				// Returns the result of the launch call instead of UnitValue.
				return CoroutineLauncher.launch(MathUtil.createScope(IoDispatchers.DISPATCHER), null, null, new MultiCaseContinuation(uriToOpen, fragment, null, 12), 3);
			}
			case 7: {
				Point point = (Point) this.receiver;
				Airport airport = (Airport) this.argument;
				Navigation navigation = NavManager.navigation;
				NavManager.addPoint(point);
				// Renames the last point on the assumption that addPoint appended it.
				NavManager.renamePoint(NavManager.getLastPointIndex(), Util.concatThree(airport.getCode(), " ", airport.getLabel()));
				return UnitValue.INSTANCE;
			}
			case 8: {
				Point point = (Point) this.receiver;
				UserWaypoint userWaypoint = (UserWaypoint) this.argument;
				Navigation navigation1 = NavManager.navigation;
				NavManager.addPoint(point);
				NavManager.renamePoint(NavManager.getLastPointIndex(), userWaypoint.getName());
				return UnitValue.INSTANCE;
			}
			case 9: {
				Point point = (Point) this.receiver;
				DataModel dataModel = (DataModel) this.argument;
				Navigation navigation1 = NavManager.navigation;
				NavManager.addPoint(point);
				NavManager.renamePoint(NavManager.getLastPointIndex(), Util.concatThree(dataModel.getCode(), " ", dataModel.getLabel()));
				return UnitValue.INSTANCE;
			}
			default: {
				DispatchLambda listener = (DispatchLambda) this.receiver;
				ConnectivityManager connectivityManager = (ConnectivityManager) this.argument;
				synchronized (SharedNetworkCallback.LOCK) {
					Map listeners = SharedNetworkCallback.listeners;
					listeners.remove(listener);
					// The shared callback is unregistered once its last listener is gone.
					if (listeners.isEmpty()) {
						WorkLogger.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController unregister shared callback");
						connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.CALLBACK);
						// Cached network state is cleared along with the registration.
						SharedNetworkCallback.lastCapabilities = null;
						SharedNetworkCallback.lastNetwork = null;
						SharedNetworkCallback.registered = false;
					}
				}
				return UnitValue.INSTANCE;
			}
		}
	}

	/**
	 * Applies new settings from the peer and hands the window size change to the open streams.
	 */
	private Object applySettings() {
		FrameReaderTask reader = (FrameReaderTask) this.receiver;
		Http2Settings settings = (Http2Settings) this.argument;
		final ValueHolder changed = new ValueHolder();
		Http2Session connection = reader.session;
		long delta;
		MultiplexedStream[] streamsToNotify;
		// Locks are taken writer first, then connection.
		synchronized (connection.writer) {
			synchronized (connection) {
				Http2Settings oldSettings = connection.peerSettings;
				Http2Settings peerSettings = new Http2Settings();
				// There are 10 setting slots, and bit i of setMask marks slot i as set. The old
				// settings are copied first so that object stays unchanged, then only the new
				// values that are set overwrite them.
				for (int i = 0; i < 10; i++) {
					if ((oldSettings.setMask & 1 << i) != 0) {
						peerSettings.set(i, oldSettings.values[i]);
					}
				}
				Http2Settings mergedForSnapshot = peerSettings;
				for (int i = 0; i < 10; i++) {
					if ((settings.setMask & 1 << i) != 0) {
						mergedForSnapshot.set(i, settings.values[i]);
					}
				}
				changed.value = mergedForSnapshot;
				// Subtracting in long avoids int overflow. For example, going from 65535 to 131070
				// gives a delta of 65535.
				delta = (long) mergedForSnapshot.getInitialWindowSize() - oldSettings.getInitialWindowSize();
				streamsToNotify = null;
				// Streams are snapshotted only when the initial window changed.
				if (delta != 0L && !connection.streams.isEmpty()) {
					streamsToNotify = (MultiplexedStream[]) connection.streams.values().toArray(new MultiplexedStream[0]);
				}
				Http2Settings changed1 = (Http2Settings) changed.value;
				connection.peerSettings = changed1;
				// The listener is notified through the settings queue (case 5), not called while
				// these locks are held.
				TaskScheduling.execute(connection.settingsQueue, connection.connectionName + " onSettings", 0L, new SwitchedTask(connection, 5, changed), 6);
			}
			try {
				// The ack is sent after the new settings are stored, while the writer lock is
				// still held. An IOException closes the connection with PROTOCOL_ERROR.
				connection.writer.ackSettings((Http2Settings) changed.value);
			} catch (IOException ioException) {
				Http2ErrorCode errorCode = Http2ErrorCode.PROTOCOL_ERROR;
				connection.close(errorCode, errorCode, ioException);
			}
		}
		// Stream windows are adjusted outside the connection locks, each under its own monitor. A
		// negative delta shrinks writeBytesMaximum, and only growth wakes waiting threads.
		if (streamsToNotify != null) {
			for (MultiplexedStream stream : streamsToNotify) {
				synchronized (stream) {
					stream.writeBytesMaximum += delta;
					if (delta > 0L) {
						stream.notifyAll();
					}
				}
			}
		}
		return UnitValue.INSTANCE;
	}
}
