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

    /** The type spinner of a StationDialogFragment: the position is the station's type. */
    public StationDialogFragment stationDialog;

    public SpinnerSelectionListener(int kind, StationDialogFragment stationDialog) {
        this(null, kind, null);
        this.stationDialog = stationDialog;
    }

    /** Kind 2: the sort spinner of the saved-navigations page. */
    public NavigationListPage navigationPage;

    public SpinnerSelectionListener(int kind, NavigationListPage navigationPage) {
        this(null, kind, null);
        this.navigationPage = navigationPage;
    }

    /** Kind 3: the aircraft spinner of the navigation page; kind 4: its Wintem slot spinner. */
    public SpinnerSelectionListener(int kind, List items) {
        this(items, kind, null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (kind == 2) {
            // The sort order is kept for the next opening of the page.
            PrefsHelper.getEditor().putInt("PREF_NAV_SORT_SPINNER", position).apply();
            navigationPage.refreshNavigations();
            return;
        }
        if (kind == 3) {
            // Only another aircraft than the navigation's own is loaded, then the log is computed
            // again with it.
            fr.alvatix.sdvfrnext.models.Aircraft aircraft = (fr.alvatix.sdvfrnext.models.Aircraft) list.get(position);
            if (!java.util.Objects.equals(aircraft.getLocalId(), NavManager.getAircraft().getLocalId())) {
                NavManager.loadAircraft(aircraft.getLocalId());
                NavManager.recalculate();
            }
            return;
        }
        if (kind == 4) {
            // The winds of the chosen slot's time are used from now on.
            fr.alvatix.sdvfrnext.models.WintemSlot slot = (fr.alvatix.sdvfrnext.models.WintemSlot) list.get(position);
            if (slot.getTimestamp() != NavManager.computedAt) {
                NavManager.computedAt = slot.getTimestamp();
                NavManager.recalculate();
            }
            return;
        }
        if (stationDialog != null) {
            stationDialog.station.setType(position);
            stationDialog.updateMaxLabelVisibility();
            return;
        }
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
