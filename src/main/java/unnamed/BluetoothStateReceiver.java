/*
 * Receives Bluetooth adapter state broadcasts and forwards them to BluetoothDeviceManager. It
 * first reports whether Bluetooth counts as on, then asks the manager to refresh its devices.
 * Other actions and states are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class BluetoothStateReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Both getClass calls act as null checks: a null argument throws NullPointerException
		// before any work is done.
		context.getClass();
		intent.getClass();
		if(Intrinsics.areEqual(intent.getAction(), "android.bluetooth.adapter.action.STATE_CHANGED")) {
			// A missing extra yields Integer.MIN_VALUE, which matches no branch, so nothing is
			// forwarded.
			int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
			Log.d("BluetoothDeviceManager", "Bluetooth state changed: " + state);
			// These are BluetoothAdapter states: 10 is STATE_OFF, 12 is STATE_ON and 13 is
			// STATE_TURNING_OFF. Turning off is handled as already off, and any other state, such
			// as turning on, is ignored.
			if(state == 10) {
				BluetoothDeviceManager.onBluetoothStateChanged(context, false);
				BluetoothDeviceManager.onBluetoothDevicesChanged(context);
				return;
			}
			if(state == 12) {
				BluetoothDeviceManager.onBluetoothStateChanged(context, true);
				BluetoothDeviceManager.onBluetoothDevicesChanged(context);
				return;
			}
			if(state == 13) {
				BluetoothDeviceManager.onBluetoothStateChanged(context, false);
				BluetoothDeviceManager.onBluetoothDevicesChanged(context);
			}
		}
	}
}
