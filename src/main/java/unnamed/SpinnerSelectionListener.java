package unnamed;

import android.view.View;
import android.widget.AdapterView;

import fr.alvatix.sdvfrnext.models.PairedBluetoothDevice;

import java.util.List;

/**
 * Selection listener of a spinner. With a GnssSourceDialog (built by BluetoothDeviceManager), the
 * list holds the paired Bluetooth devices: the chosen device's address is saved in
 * PREF_LOCATION_BLUETOOTH_DEVICE and the services restart on it.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final List list;
    public final int kind;
    public final GnssSourceDialog dialog;

    public SpinnerSelectionListener(List list, int kind, GnssSourceDialog dialog) {
        this.list = list;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PairedBluetoothDevice device = (PairedBluetoothDevice) list.get(position);
        // Setting the selection again after a refresh selects the saved device and changes nothing.
        if (!PrefsHelper.getStringOrDefault("PREF_LOCATION_BLUETOOTH_DEVICE", "").equals(device.getAddress())) {
            PrefsHelper.getEditor().putString("PREF_LOCATION_BLUETOOTH_DEVICE", device.getAddress()).apply();
            dialog.onSettingChanged("PREF_LOCATION_BLUETOOTH_DEVICE");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
