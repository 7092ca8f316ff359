// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.SwitchedTask that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- SwitchedTask.java, first commit lines 3-9
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.net.ConnectivityManager;
import android.util.Log;


    // ---- SwitchedTask.java, first commit lines 12-12
import fr.alvatix.sdvfrnext.R;

    // ---- SwitchedTask.java, first commit lines 17-17
import fr.alvatix.sdvfrnext.services.MainService;

    // ---- SwitchedTask.java, first commit lines 43-55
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
				return kotlin.Unit.INSTANCE;
			}

    // ---- SwitchedTask.java, first commit lines 117-165
			case 2: {
				WorkRuntime runtime = (WorkRuntime) this.receiver;
				UUID tag = (UUID) this.argument;
				WorkStore workDatabase = runtime.workDatabase;
				WorkTask task = new WorkTask(runtime, 5, tag);
				workDatabase.runInTransaction(new IndexedTask(19, task));
				// Scheduling runs only after the transaction has returned.
				SchedulerCleanup.schedule(runtime.configuration, runtime.workDatabase, runtime.schedulers);
				return kotlin.Unit.INSTANCE;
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
				return kotlin.Unit.INSTANCE;
			}
			case 4:
				return applySettings();
			case 5: {
				Http2Session connection = (Http2Session) this.receiver;
				ValueHolder changed = (ValueHolder) this.argument;
				connection.listener.settingsChanged(connection, (Http2Settings) changed.value);
				return kotlin.Unit.INSTANCE;
			}
			case 6: {
				String uriToOpen = (String) this.receiver;
				NavigationFragment fragment = (NavigationFragment) this.argument;
				ApplicationScope coroutineScope = DefaultDispatchers.DEFAULT;
				// Returns the result of the launch call instead of Unit.
				return CoroutineLauncher.launch(MathUtil.createScope(IoDispatchers.DISPATCHER), null, null, new MultiCaseContinuation(uriToOpen, fragment, null, 12), 3);
			}

    // ---- SwitchedTask.java, first commit lines 192-206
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

    // ---- SwitchedTask.java, first commit lines 212-278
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
		return kotlin.Unit.INSTANCE;
	}
