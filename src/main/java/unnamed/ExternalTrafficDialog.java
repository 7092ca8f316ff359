/*
 * Dialog for choosing and configuring an external traffic source. Each setting view reports
 * changes back to this dialog. The dialog shows only the options that fit the selected source and
 * restarts that source in the activity's MainService when the service is present. While shown, the
 * instance is reachable through SettingsHolder.externalTrafficDialog, which onDismiss clears
 * again.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.services.MainService;
import fr.alvatix.sdvfrnext.settings.SettingView;

import java.util.Timer;

public final class ExternalTrafficDialog extends BaseDialogFragment implements
        PreferenceChangeListener {

    public LinearLayout llyExternalTrafficOptions;
    public SettingView settingTrafficUdpPort;
    public SettingView settingTrafficTcpIp;
    public View viewSourceStatus;
    public SettingView settingTrafficTcpPort;
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whichever thread posts
     * them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced rather than reused in restartRefreshTimer, because a cancelled Timer cannot
     * schedule new tasks.
     */
    public Timer refreshTimer = new Timer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_external_traffic, container, false);
    }

    @Override
    public void onViewCreated(View view) {
        SettingView settingSource = view.findViewById(R.id.settingTrafficProtocol);
        settingSource.setListener(this);
        settingTrafficUdpPort = view.findViewById(R.id.settingTrafficUdpPort);
        settingTrafficUdpPort.setListener(this);
        settingTrafficTcpIp = view.findViewById(R.id.settingTrafficTcpIp);
        settingTrafficTcpIp.setListener(this);
        settingTrafficTcpPort = view.findViewById(R.id.settingTrafficTcpPort);
        settingTrafficTcpPort.setListener(this);
        SettingView settingUseExternalLocation =
                view.findViewById(R.id.settingTrafficUseExternalLocation);
        settingUseExternalLocation.setListener(this);
        llyExternalTrafficOptions = view.findViewById(R.id.llyExternalTrafficOptions);
        viewSourceStatus = view.findViewById(R.id.viewSourceStatus);
        // Queued on the main thread rather than run inline.
        mainHandler.post(new ExternalTrafficUiTask(this, 1));
        SettingsHolder.externalTrafficDialog = this;
        // Must come after the lookups above, since it reads all four option views.
        updateVisibility();
    }

    @Override
    public void onPreferenceChanged(String pref) {
        if (pref.equals("PREF_EXTERNAL_SOURCE")) {
            updateVisibility();
            SettingActivity activity = (SettingActivity) getActivity();
            MainService service = activity.mainService;
            if (service != null) {
                service.stopExternalSource();
                service.startExternalSource();
            }
        } else {
            SettingActivity activity = (SettingActivity) getActivity();
            MainService service = activity.mainService;
            if (service != null) {
                service.stopExternalSource();
                service.startExternalSource();
            }
        }
    }

    /**
     * Each call cancels the pending delayed task and starts a new 5000 ms countdown, so calls at 0
     * s and 3 s give a single delayed run at about 8 s.
     */
    public void restartRefreshTimer() {
        mainHandler.post(new ExternalTrafficUiTask(this, 0));
        refreshTimer.cancel();
        refreshTimer = new Timer();
        refreshTimer.schedule(new ExternalTrafficUiTask(this, 2), 5000);
    }

    public void updateVisibility() {
        // An unset preference counts as no source and hides every option. TCP shows the address
        // and port fields, and any other source shows the UDP port only.
        String source = Preferences.getString("PREF_EXTERNAL_SOURCE", "EXTERNAL_SOURCE_NONE");
        if (source.equals("EXTERNAL_SOURCE_NONE")) {
            llyExternalTrafficOptions.setVisibility(View.GONE);
        } else {
            llyExternalTrafficOptions.setVisibility(View.VISIBLE);
            if (source.equals("EXTERNAL_SOURCE_TCP")) {
                settingTrafficUdpPort.setVisibility(View.GONE);
                settingTrafficTcpIp.setVisibility(View.VISIBLE);
                settingTrafficTcpPort.setVisibility(View.VISIBLE);
            } else {
                settingTrafficUdpPort.setVisibility(View.VISIBLE);
                settingTrafficTcpIp.setVisibility(View.GONE);
                settingTrafficTcpPort.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling keeps the delayed task from running after the dialog is gone, and clearing
        // the static field drops the reference to this instance.
        refreshTimer.cancel();
        SettingsHolder.externalTrafficDialog = null;
        super.onDismiss(dialog);
    }
}
