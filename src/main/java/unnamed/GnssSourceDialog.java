/*
 * Settings dialog for choosing the location source. It inflates its layout, binds its views and
 * listens for changes to the source setting. updateBluetoothUi runs on each start and on each
 * change. When Bluetooth is selected, it shows the Bluetooth card, subscribes to the device
 * manager and registers the adapter state receiver once per process. It then asks for the connect
 * permission once, or shows a button that opens app settings. A setting change also restarts the
 * main service if one is bound, and destroying the view unsubscribes.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.services.MainService;
import fr.alvatix.sdvfrnext.settings.SettingView;
import androidx.activity.result.ActivityResultLauncher;

public final class GnssSourceDialog extends BaseDialogFragment implements SettingListener2
{
  public TextView lblBluetoothWarning;
  public Button btnOpenAppSettings;
  public CardView cardBluetoothSettings;
  public AppCompatSpinner spinBluetoothDevices;
  public final ActivityResultLauncher permissionLauncher;

  public boolean permissionRequested;

  public GnssSourceDialog()
  {
    // Result launchers must be registered before the fragment is created, so registration happens
    // in the constructor and not in a lifecycle method.
    ContractOptions contract = new ContractOptions(2);
    permissionLauncher = (ActivityResultLauncher) registerForActivityResult(
        contract,
        new CallbackAdapter(9, this)
    );
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container)
  {
    // getClass() acts as a null check, throwing NullPointerException on a null inflater; the same
    // pattern recurs throughout the file.
    inflater.getClass();
    // attachToRoot is false because the returned view is attached by the fragment machinery, not
    // by this call.
    return inflater.inflate(R.layout.dialog_gnss, container, false);
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    // Refreshing on each start shows changes made while the dialog was stopped, such as a
    // permission granted in system settings.
    updateBluetoothUi();
  }

  @Override
  public final void onDestroyView()
  {
    // Unsubscribes before the views go away, so the device manager no longer calls a dialog whose
    // views are gone.
    BluetoothDeviceManager.removeListener(this);
    super.onDestroyView();
  }

  @Override
  public final void onViewCreated(View view)
  {
    view.getClass();
    ((TextView)view.findViewById(R.id.lblTitle)).setText(getResources().getString(R.string.gnssSource));
    // Each lookup is null-checked before the cast, so a layout missing one of these ids fails
    // here.
    View found = view.findViewById(R.id.cardBluetoothSettings);
    found.getClass();
    this.cardBluetoothSettings = (CardView)found;
    found = view.findViewById(R.id.spinBluetoothDevices);
    found.getClass();
    this.spinBluetoothDevices = (AppCompatSpinner)found;
    found = view.findViewById(R.id.lblBluetoothWarning);
    found.getClass();
    this.lblBluetoothWarning = (TextView)found;
    found = view.findViewById(R.id.btnOpenAppSettings);
    found.getClass();
    this.btnOpenAppSettings = (Button)found;
    this.btnOpenAppSettings.setOnClickListener(new ClickHandler3(9, this));
    ((SettingView)view.findViewById(R.id.settingGnssSource)).setListener(this);
  }

  @Override
  public final void onSettingChanged(String name)
  {
    name.getClass();
    updateBluetoothUi();
    // The host must be a SettingActivity, otherwise the cast throws. A detached fragment has no
    // activity, and getClass() throws on the null.
    final var settingActivity = (SettingActivity) getActivity();
    settingActivity.getClass();
    MainService service = settingActivity.mainService;
    // With no bound service only the UI changes; otherwise stopping then starting makes the
    // services pick up the new source.
    if (service != null) {
      service.stopServices();
      service.startServices();
    }
  }

  /**
   * Starts each call from a blank warning and a hidden settings button, then builds the state for
   * the current provider. Views bound in onViewCreated must exist; otherwise throwUninitialized is
   * called.
   */
  public final void updateBluetoothUi() {
    CharSequence text;
    String locationProvider =
        PrefsHelper.getStringOrDefault("PREF_LOCATION_PROVIDER", "LOCATION_PROVIDER_NATIVE");
    var lbl = this.lblBluetoothWarning;
    if (lbl == null) {
      RuntimeHelpers.throwUninitialized("lblBluetoothWarning");
      throw null;
    } else {
      text = "";
      lbl.setText(text);
      View btn = this.btnOpenAppSettings;
      if (btn == null) {
        RuntimeHelpers.throwUninitialized("btnOpenAppSettings");
        throw null;
      } else {
        btn.setVisibility(View.GONE);
        if (locationProvider.equals("LOCATION_PROVIDER_BLUETOOTH")) {
          // Removing first keeps repeated calls, such as one per start, from adding this dialog to
          // the listeners more than once.
          BluetoothDeviceManager.removeListener(this);
          View cardView = this.cardBluetoothSettings;
          if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
            String tag = "BluetoothDeviceManager";
            Log.d(tag, "Add listener: " + this);
            BluetoothDeviceManager.listeners.add(this);
            Context context = requireContext();
            BluetoothStateReceiver receiver = BluetoothDeviceManager.stateReceiver;
            // the adapter state receiver is registered only once
            if (!BluetoothDeviceManager.receiverRegistered) {
              // The application context is used so the receiver registration is not tied to this
              // dialog's activity.
              Context applicationContext = context.getApplicationContext();
              IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
              if (Build.VERSION.SDK_INT >= 33) {
                // 4: receiver not exported
                applicationContext.registerReceiver(receiver, filter, 4);
              } else {
                applicationContext.registerReceiver(receiver, filter);
              }
              BluetoothDeviceManager.receiverRegistered = true;
            }
            BluetoothDeviceManager.refreshBluetoothState(requireContext());
            // With the permission already granted nothing more is needed, and the settings button
            // stays hidden.
            if (BluetoothDeviceManager.hasBluetoothConnectPermission(requireContext())) {
              return;
            } else {
              // The request is made at most once per dialog instance. For example, the first call
              // with no permission launches the request; a later call, after a denial, shows the
              // app-settings button instead. Below API 31 the button is shown directly.
              if (Build.VERSION.SDK_INT >= 31 && !permissionRequested) {
                permissionRequested = true;
                permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT");
              } else {
                View launcher = this.btnOpenAppSettings;
                if (launcher == null) {
                  RuntimeHelpers.throwUninitialized("btnOpenAppSettings");
                  throw null;
                }
                launcher.setVisibility(View.VISIBLE);
              }
            }
          } else {
            RuntimeHelpers.throwUninitialized("cardBluetoothSettings");
            throw null;
          }
        } else {
          // Any other provider stops listening for Bluetooth events and hides the Bluetooth card.
          BluetoothDeviceManager.removeListener(this);
          View view = this.cardBluetoothSettings;
          if (view == null) {
            RuntimeHelpers.throwUninitialized("cardBluetoothSettings");
            throw null;
          } else {
            view.setVisibility(View.GONE);
          }
        }
      }
    }

  }
}
