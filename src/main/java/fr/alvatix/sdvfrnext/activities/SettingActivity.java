/*
 * Builds the settings screen by giving each SettingView row a listener: SettingActionListener or
 * SettingsPreferenceListener with a selector, or ClickHandler3 for the default-position and reset
 * rows. The location-simulator row's label is extended with the device's first non-loopback IPv4
 * address. While resumed, the activity binds MainService through serviceConnection, and onPause
 * undoes that binding. Failures the service reports through ActivityCallbacks2 are shown as error
 * dialogs.
 */
package fr.alvatix.sdvfrnext.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.services.MainService;
import fr.alvatix.sdvfrnext.settings.SettingView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.ActivityCallbacks2;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.ClickHandler3;
import unnamed.DialogFactory;
import unnamed.PrefsHelper;
import unnamed.SettingActionListener;
import unnamed.SettingsPreferenceListener;

public final class SettingActivity extends BaseActivity implements ActivityCallbacks2 {
    /**
     * Created once in the constructor so the same object is given to bindService and
     * unbindService; Android matches the unbind by that instance.
     */
    public final ClickHandler serviceConnection;
    /**
     * Cleared in onPause together with the service's callback.
     */
    public MainService mainService;
    /**
     * Holds what bindService returned, so onPause unbinds only after a binding that succeeded.
     */
    private boolean serviceBound;

    /**
     * Location updates are not used on this screen.
     */
    @Override
    public final void onLocationUpdate(Location location) {
    }

    @Override
    public final String getScreenName() {
        return "SettingActivity";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Light mode
        SettingView settingLightMode = (SettingView) findViewById(R.id.settingLightMode);
        settingLightMode.setListener(new SettingActionListener(this, 0));

        // Location simulator source
        SettingView settingLocationSimulator = (SettingView) findViewById(R.id.settingLocationSimulator);
        String simulatorProvider = getResources().getString(R.string.simulatorLocationProvider);
        // Kept as the shown address when no interface qualifies or when enumerating them throws.
        String ipAddress = "0.0.0.0";

        // First non-loopback IPv4 address of the device
        try {
            ArrayList networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            networkInterfaces.getClass();

            int i = 0;
            int size = networkInterfaces.size();

            // The label lets the first match leave both loops at once, so the address shown is the
            // first one found in interface order.
            interfaces:
            while (i < size) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.get(i);
                ArrayList inetAddresses = Collections.list(networkInterface.getInetAddresses());
                inetAddresses.getClass();

                int j = 0;
                int inetSize = inetAddresses.size();

                while (true) {
                    // Inner loop
                    if (j >= inetSize) {
                        // Move to next interface
                        break;
                    }

                    InetAddress inetAddress = (InetAddress) inetAddresses.get(j);
                    boolean valid = !inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address);

                    if (valid) {
                        Inet4Address inetv4 = (Inet4Address) inetAddress;
                        String hostAddress = inetv4.getHostAddress();

                        if (hostAddress == null) {
                            // Fallback text used when getHostAddress gives no string.
                            hostAddress = "x.x.x.x";
                        }

                        ipAddress = hostAddress;
                        break interfaces;
                    }

                    j++;
                }

                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        simulatorProvider = String.format("%s (%s)", simulatorProvider, ipAddress);
        settingLocationSimulator.setText(simulatorProvider);

        // Configure listener
        settingLocationSimulator.setListener(new SettingsPreferenceListener(this, 1));

        // External traffic source
        SettingView settingExternalTrafficSource = (SettingView) findViewById(R.id.settingExternalTrafficSource);
        settingExternalTrafficSource.setListener(new SettingActionListener(this, 1));

        // GNSS source
        SettingView settingGnssSource = (SettingView) findViewById(R.id.settingGnssSource);
        settingGnssSource.setListener(new SettingsPreferenceListener(this, 2));

        // Auto map
        SettingView settingAutoMap = (SettingView) findViewById(R.id.settingAutoMap);
        settingAutoMap.setListener(new SettingActionListener(this, 2));

        // Auto tempo airspace
        SettingView settingAutoTempoAirspace = (SettingView) findViewById(R.id.settingAutoTempoAirspace);
        settingAutoTempoAirspace.setListener(new SettingsPreferenceListener(this, 3));

        // Top bar
        SettingView settingTopBar = (SettingView) findViewById(R.id.settingTopBar);
        settingTopBar.setListener(new SettingActionListener(this, 3));

        // Bottom bar
        SettingView settingBottomBar = (SettingView) findViewById(R.id.settingBottomBar);
        settingBottomBar.setListener(new SettingsPreferenceListener(this, 4));

        // Regions
        SettingView settingRegions = (SettingView) findViewById(R.id.settingRegions);
        settingRegions.setListener(new SettingActionListener(this, 4));

        // Widget
        SettingView settingWidget = (SettingView) findViewById(R.id.settingWidget);
        settingWidget.setListener(new SettingsPreferenceListener(this, 0));

        // Default map position
        SettingView settingDefaultLocation = (SettingView) findViewById(R.id.settingDefaultLocation);
        // The key is ignored and the click is forwarded to ClickHandler3 with selector 8, passing
        // the row view.
        settingDefaultLocation.setListener(key -> new ClickHandler3(8, this).onClick(settingDefaultLocation));

        // Reset
        SettingView settingReset = (SettingView) findViewById(R.id.settingReset);
        // Same forwarding as the row above, with selector 7.
        settingReset.setListener(key -> new ClickHandler3(7, this).onClick(settingReset));
    }

    /**
     * The centre of the map this screen was opened from (ClickHandler2, GENERAL_SETTINGS), which
     * the default position row keeps.
     */
    public final Point getSelectedLocation() {
        Intent intent = getIntent();
        // fromLngLat takes longitude first; an extra that is missing falls back to the
        // AppConstants default for that axis.
        return Point.fromLngLat(intent.getDoubleExtra("LONGITUDE", AppConstants.DEFAULT_LONGITUDE),
                intent.getDoubleExtra("LATITUDE", AppConstants.DEFAULT_LATITUDE));
    }

    /**
     * Puts the value rows of this screen back to their defaults: their preferences are removed, so
     * the readers fall back to their own defaults, and the rows show them again. Action rows open
     * other screens and keep what those hold.
     */
    public final void resetSettings() {
        ViewGroup rows = (ViewGroup) findViewById(R.id.llySettings);
        SharedPreferences.Editor editor = PrefsHelper.getEditor();
        // Only direct children of llySettings are visited, so a row nested deeper is neither
        // cleared nor refreshed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof SettingView && ((SettingView) row).type != 5) {
                editor.remove(((SettingView) row).getPreference());
            }
        }
        // The removals are committed before the refresh pass, so the rows read the cleared values
        // and not the old ones.
        editor.commit();
        // The refresh pass also covers type-5 rows, whose preferences were left in place.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof SettingView) {
                ((SettingView) row).refresh();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        MainService service = this.mainService;
        // mainService is null when the connection never connected. unbindService follows the
        // binding itself, since unbinding an unbound connection throws IllegalArgumentException.
        if (service != null) {
            // Detaches this activity as the service's callback so the paused screen gets no
            // further reports.
            service.setCallback(null);
            this.mainService = null;
        }
        if (this.serviceBound) {
            this.serviceBound = false;
            unbindService(this.serviceConnection);
        }
    }

    /** The location service reports a failure by the id of its text, shown as on the map screen. */
    @Override
    public final void onValueChanged(int status) {
        // The report may arrive off the main thread, so the dialog is posted to the UI thread.
        runOnUiThread(() -> DialogFactory.showOkAlert(this, R.string.error, getString(status)).show());
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = new Intent(this, MainService.class);
        // Flags 0 leave out BIND_AUTO_CREATE, so this binding never starts MainService itself.
        this.serviceBound = bindService(intent, this.serviceConnection, 0);
    }

    public SettingActivity() {
        this.serviceConnection = new ClickHandler(this, 1);
    }
}
