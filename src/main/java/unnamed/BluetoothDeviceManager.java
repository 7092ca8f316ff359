/*
 * Keeps process-wide Bluetooth state and pushes it to every registered GnssSourceDialog.
 * refreshBluetoothState runs the whole sequence: it checks the BLUETOOTH_CONNECT permission, reads
 * whether the adapter is on, then calls onBluetoothStateChanged and onBluetoothDevicesChanged in
 * that order. Each step re-checks permission first, and a missing permission puts the
 * no-permission warning on every listener instead. The device step lists bonded devices, sorts
 * them, fills each dialog's spinner and reselects the device whose address is saved in
 * preferences. All members are static, so the listener set is shared by every caller.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.PairedBluetoothDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/**
 * Gestionnaire de périphériques Bluetooth.
 */
public abstract class BluetoothDeviceManager {
    public static boolean bluetoothEnabled;
    /**
     * Ensemble de {@link GnssSourceDialog} écoutant les modifications de l'état Bluetooth.
     */
    public static final LinkedHashSet listeners = new LinkedHashSet();
    /**
     * A single receiver instance for the whole process, since the field is static and final.
     */
    public static final BluetoothStateReceiver stateReceiver = new BluetoothStateReceiver();
    /** Set once stateReceiver is registered on the application context. */
    public static boolean receiverRegistered;
    /** Vérifie si l'autorisation d'utiliser le Bluetooth a été accordée. */
    public static boolean checkBluetoothPermission(Context context) {
        // When the permission is granted this returns at once with no side effect; the warning
        // loop below runs only on refusal.
        if (BluetoothDeviceManager.hasBluetoothConnectPermission(context)) {
            return true;
        }
        Log.d("BluetoothDeviceManager", "onBluetoothPermissionMissing");
        // Each listener's warning label is overwritten with the no-permission text; with no
        // listeners, only the log line happens before false is returned.
        Iterator iterator = ListUtils.toList(BluetoothDeviceManager.listeners).iterator();
        while (iterator.hasNext()) {
            GnssSourceDialog dialog = (GnssSourceDialog) iterator.next();
            TextView lblBluetoothWarning = dialog.lblBluetoothWarning;
            if (lblBluetoothWarning == null) {
                // Throws if a registered dialog's label has not been assigned yet, so dialogs must
                // have their views bound before they can be notified.
                Intrinsics.throwUninitializedPropertyAccessException("lblBluetoothWarning");
                throw null;
            }
            lblBluetoothWarning.setText(dialog.getResources().getString(R.string.gnssBluetoothNoPermission));
        }
        return false;
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from API 31, so older systems always pass.
     */
    public static boolean hasBluetoothConnectPermission(Context context) {
        return Build.VERSION.SDK_INT < 31 || androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED;
    }
    /** Rafraîchit l'état du Bluetooth et la liste des périphériques jumelés. */
    public static void refreshBluetoothState(Context context) {
        // The application context is used for the service lookups and is passed on to both
        // notification methods.
        context = context.getApplicationContext();
        // Without permission, checkBluetoothPermission has already shown the warning and nothing
        // else is refreshed.
        if (BluetoothDeviceManager.checkBluetoothPermission(context)) {
            boolean enabled = false;
            if (BluetoothDeviceManager.hasBluetoothConnectPermission(context)) {
                BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
                // A null adapter, which Android returns on hardware without Bluetooth, is treated
                // the same as Bluetooth being off.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    enabled = true;
                }
            }
            // State goes first, so the warning label is updated before the spinner contents are
            // replaced.
            onBluetoothStateChanged(context, enabled);
            onBluetoothDevicesChanged(context);
        }
    }
    /**
     * Supprime une boîte de dialogue de la liste des écouteurs notifiés des modifications d'état du Bluetooth.
     */
    public static void removeListener(GnssSourceDialog dialog) {
        // Removing a dialog that is not in the set leaves the set unchanged.
        Log.d("BluetoothDeviceManager", "Remove listener: ".concat(String.valueOf(dialog)));
        BluetoothDeviceManager.listeners.remove(dialog);
    }
    /** Met à jour l'avertissement affiché par les écouteurs selon l'état du Bluetooth. */
    public static void onBluetoothStateChanged(Context context, boolean enabled) {
        // Without permission the no-permission text set by the check stays in place, and the
        // enabled or disabled text is not applied.
        if (checkBluetoothPermission(context)) {
            Log.d("BluetoothDeviceManager", "onBluetoothStateChanged");
            Iterator iterator = ListUtils.toList(BluetoothDeviceManager.listeners).iterator();
            while (iterator.hasNext()) {
                GnssSourceDialog dialog = (GnssSourceDialog) iterator.next();
                TextView lblBluetoothWarning = dialog.lblBluetoothWarning;
                // Enabled clears the label; disabled shows the disabled message. Both branches
                // throw on an unassigned label.
                if (enabled) {
                    if (lblBluetoothWarning == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lblBluetoothWarning");
                        throw null;
                    } else {
                        lblBluetoothWarning.setText("");
                    }
                } else {
                    if (lblBluetoothWarning == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lblBluetoothWarning");
                        throw null;
                    } else {
                        lblBluetoothWarning.setText(dialog.getResources().getString(R.string.gnssBluetoothDisabled));
                    }
                }
            }
        }
    }
    /** Met à jour la liste des périphériques jumelés affichée par les écouteurs. */
    public static void onBluetoothDevicesChanged(Context context) {
        if (BluetoothDeviceManager.checkBluetoothPermission(context)) {
            Log.d("BluetoothDeviceManager", "onBluetoothDevicesChanged");
            // Falls back to AirspaceType.EMPTY when the permission, the adapter or the enabled
            // state is missing; every dialog then receives this list in place of paired devices.
            List emptyList = AirspaceType.EMPTY;
            if (BluetoothDeviceManager.hasBluetoothConnectPermission(context)) {
                BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
                if (adapter != null) {
                    if (adapter.isEnabled()) {
                        Set bondedDevices = adapter.getBondedDevices();
                        ArrayList arrayList = new ArrayList(CollectionUtils.capacityFor(bondedDevices));
                        Iterator iterator = bondedDevices.iterator();
                        while (iterator.hasNext()) {
                            BluetoothDevice bluetoothDevice = (BluetoothDevice) iterator.next();
                            String name = bluetoothDevice.getName();
                            if (name == null) {
                                // Unnamed devices get a fixed placeholder label, but their address
                                // is still kept so the saved-selection match below works.
                                name = "Périphérique Bluetooth";
                            }
                            String address = bluetoothDevice.getAddress();
                            arrayList.add(new PairedBluetoothDevice(name, address));
                        }
                        // The sorted order becomes the spinner order, and positions in this list
                        // are the indexes used for selection below.
                        emptyList = (List) ListUtils.sortedWith(arrayList, new SortComparator(4));
                    }
                }
            }
            Iterator iterator2 = ListUtils.toList(BluetoothDeviceManager.listeners).iterator();
            while (iterator2.hasNext()) {
                GnssSourceDialog dialog = (GnssSourceDialog) iterator2.next();
                Context dialogContext = dialog.requireContext();
                int layoutId = R.layout.item_spinner;
                // Builds a name list that runs parallel to emptyList, so spinner position i always
                // refers to device i.
                ArrayList arrayList2 = new ArrayList(CollectionUtils.capacityFor(emptyList));
                Iterator iterator3 = emptyList.iterator();
                while (iterator3.hasNext()) {
                    arrayList2.add(((PairedBluetoothDevice) iterator3.next()).getName());
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter(dialogContext, layoutId, arrayList2);
                // item_spinner is used for the closed spinner and the platform layout for its
                // dropdown rows.
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                AppCompatSpinner spinBluetoothDevices = dialog.spinBluetoothDevices;
                if (spinBluetoothDevices == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinBluetoothDevices");
                    throw null;
                }
                // A fresh adapter resets the selection, which is why the saved device is looked up
                // again afterwards.
                spinBluetoothDevices.setAdapter(arrayAdapter);
                AppCompatSpinner spinBluetoothDevices1 = dialog.spinBluetoothDevices;
                if (spinBluetoothDevices1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinBluetoothDevices");
                    throw null;
                }
                // The listener receives the same device list, so it can map a selected position
                // back to the device behind it.
                spinBluetoothDevices1.setOnItemSelectedListener(new SpinnerSelectionListener(emptyList, 0, dialog));
                // The match is made by address, not by name, because several devices may share a
                // name or the placeholder label.
                String result = PrefsHelper.getStringOrDefault("PREF_LOCATION_BLUETOOTH_DEVICE", "");
                Iterator iterator4 = emptyList.iterator();
                int index1 = 0;
                // A linear search for the first device whose address equals the saved one; for
                // example, a match on the third device gives index1 = 2, and no match gives -1.
                while (true) {
                    if (!iterator4.hasNext()) {
                        index1 = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((PairedBluetoothDevice) iterator4.next()).getAddress(), result))
                        break;
                    index1++;
                }
                // With no match, the spinner keeps the default selection of its new adapter.
                if (index1 != -1) {
                    AppCompatSpinner spinBluetoothDevices2 = dialog.spinBluetoothDevices;
                    if (spinBluetoothDevices2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("spinBluetoothDevices");
                        throw null;
                    }
                    spinBluetoothDevices2.setSelection(index1);
                }
            }
        }
    }
}
