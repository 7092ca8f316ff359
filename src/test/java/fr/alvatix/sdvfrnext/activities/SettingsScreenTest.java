package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.services.MainService;
import fr.alvatix.sdvfrnext.settings.SettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsHelper;

/** Job 99: settings rows tapped on the settings screen and in the dialogs they open, their preferences read back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Before
    public void defaults() {
        PrefsHelper.getEditor().remove("PREF_LIGHT_MODE").remove("PREF_LOCATION_PROVIDER").remove("PREF_WIDGET_METAR")
                .putBoolean("PREF_WIDGET_NEAREST", false).commit();
    }

    /** The preferences outlive the test: the ones it changed go back to their defaults. */
    @After
    public void restore() {
        PrefsHelper.getEditor().remove("PREF_LIGHT_MODE").remove("PREF_LOCATION_PROVIDER").remove("PREF_WIDGET_METAR")
                .remove("PREF_WIDGET_NEAREST").remove("PREF_AUTO_TEMPO_AIRSPACE_CEILING").commit();
    }

    private static SettingView row(android.view.View parent, int id) {
        return (SettingView) parent.findViewById(id);
    }

    /** Taps a row of the screen that opens a dialog and gives the dialog's view. */
    private static android.view.View open(SettingActivity screen, int row, String tag) {
        row(screen.getWindow().getDecorView(), row).findViewById(R.id.llySetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void rowsStoreTheirPreferences() {
        // the settings screen binds to the running location service
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, MainService.class);
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity screen = controller.get();

        // switch row
        boolean lightMode = PrefsHelper.prefs.getBoolean("PREF_LIGHT_MODE", false);
        row(screen.getWindow().getDecorView(), R.id.settingLightMode).findViewById(R.id.optionOnOff).performClick();
        assertNotEquals(lightMode, PrefsHelper.prefs.getBoolean("PREF_LIGHT_MODE", lightMode));

        // list row in the GNSS dialog: the second source chosen
        SettingView gnss = row(open(screen, R.id.settingGnssSource, "GnssDialog"), R.id.settingGnssSource);
        gnss.findViewById(R.id.llySetting).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(gnss.getValues()[1].toString(), PrefsHelper.prefs.getString("PREF_LOCATION_PROVIDER", null));

        // text row in the widget dialog
        open(screen, R.id.settingWidget, "MetarTafWidgetDialog").findViewById(R.id.settingWidgetMetar).findViewById(R.id.llySetting).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edtValue)).setText(" LFPN ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LFPN", PrefsHelper.prefs.getString("PREF_WIDGET_METAR", null));

        // slider row in the temporary airspaces dialog: the value follows the bar, OK stores it
        ViewGroup tempo = (ViewGroup) open(screen, R.id.settingAutoTempoAirspace, "AutoTempoAirspaceDialog");
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        tempo.findViewsWithText(rows, screen.getString(R.string.ceiling), android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View ceiling = rows.get(0);
        while (!(ceiling instanceof SettingView)) {
            ceiling = (android.view.View) ceiling.getParent();
        }
        ceiling.findViewById(R.id.llySetting).performClick();
        AlertDialog slider = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) slider.findViewById(R.id.skbSlider)).setProgress(50);
        // 195 × 50 % in steps of 5
        assertEquals("100", ((TextView) slider.findViewById(R.id.skbValue)).getText().toString());
        slider.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, PrefsHelper.prefs.getInt("PREF_AUTO_TEMPO_AIRSPACE_CEILING", -1));

        // a failure of the location source restarted from here is shown on this screen
        service.get().notifyCallback(R.string.locationProviderFailed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.locationProviderFailed),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lblAlertMessage)).getText().toString());

        // regions row: the region screen in user mode
        row(screen.getWindow().getDecorView(), R.id.settingRegions).findViewById(R.id.llySetting).performClick();
        Intent regions = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegionActivity.class.getName(), regions.getComponent().getClassName());
        assertEquals("USER_MODE", regions.getStringExtra("MODE_KEY"));
        service.destroy();
    }
}
