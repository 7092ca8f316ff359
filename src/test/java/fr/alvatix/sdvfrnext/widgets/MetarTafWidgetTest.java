package fr.alvatix.sdvfrnext.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.fragment.app.DialogFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.SettingActivity;
import fr.alvatix.sdvfrnext.services.MainService;
import fr.alvatix.sdvfrnext.settings.SettingView;

import java.util.List;

import keystore.SoftwareAndroidKeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import standin.server.TestServer;
import unnamed.CredentialsManager;
import unnamed.PrefsHelper;

/**
 * The METAR/TAF home-screen widget. Placing it, or closing its settings dialog, has the app
 * queue MetarTafWidgetWorker with the process's WorkManager; the worker fetches the METAR of one station and the TAF of another from the
 * server stand-in, stores them and redraws the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class MetarTafWidgetTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        SoftwareAndroidKeyStore.install();
        Settings.Secure.putString(ApplicationProvider.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a15f00d");
        CredentialsManager.credentials.setEmail("pilot@example.com");
        CredentialsManager.credentials.setPassword("cumulus-1234");
        // With nearest mode off, the stations come from these two preferences: LFPG for the METAR
        // and LFPO for the TAF, as the assertions expect.
        PrefsHelper.getEditor().putBoolean("PREF_WIDGET_NEAREST", false)
                .putString("PREF_WIDGET_METAR", "LFPG").putString("PREF_WIDGET_TAF", "LFPO").commit();
    }

    /** Runs the main looper while the process's WorkManager runs the queued fetch, until it ends. */
    private static WorkInfo.State fetched(Context context) throws Exception {
        WorkManager workManager = WorkManager.getInstance(context);
        // Twenty seconds of wall time bounds the whole poll.
        long end = System.currentTimeMillis() + 20000;
        // Just after the widget is placed, the unique work may not be queued yet, so an empty list
        // keeps the loop going.
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(MetarTafWidget.WORK_NAME).get();
        while ((infos.isEmpty() || !infos.get(0).getState().isFinished()) && System.currentTimeMillis() < end) {
            // Under Robolectric, tasks posted to the main looper run only when it is idled, so
            // idling between polls lets whatever the work posts there run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            infos = workManager.getWorkInfosForUniqueWork(MetarTafWidget.WORK_NAME).get();
        }
        // One last idle runs what was posted as the work finished, before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        // If time ran out with no work queued, get(0) throws; otherwise the state returned is not
        // finished, and the caller's assertion fails.
        return infos.get(0).getState();
    }

    @Test
    public void placedWidgetShowsTheFetchedMetarAndTaf() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // Placing the widget is what queues the fetch under WORK_NAME.
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(MetarTafWidget.class, R.layout.metar_taf_widget);

        assertEquals(WorkInfo.State.SUCCEEDED, fetched(context));

        // The empty default makes contains fail cleanly instead of throwing on a missing value.
        String cached = context.getSharedPreferences("metar_taf_widget", Context.MODE_PRIVATE).getString("PREF_WIDGET_CACHE_JSON", "");
        // The cached text is passed as the message, so a failure shows what was stored.
        assertTrue(cached, cached.contains("METAR LFPG "));
        // getViewFor gives the widget's view as last updated, so the labels read are those of the
        // latest redraw.
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        assertTrue(((TextView) widget.findViewById(R.id.lblWidgetMetar)).getText().toString().startsWith("METAR LFPG "));
        assertTrue(((TextView) widget.findViewById(R.id.lblWidgetTaf)).getText().toString().startsWith("TAF LFPO "));
    }

    @Test
    public void closedSettingsDialogFetchesAgain() throws Exception {
        // the settings screen binds to the running location service
        Context context = ApplicationProvider.getApplicationContext();
        // The service is created but not started; only its binder is registered, so that the
        // settings screen's bindService call receives it.
        Intent intent = new Intent(context, MainService.class);
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, intent).create();
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
        // setup() takes the activity through create, start, resume and visible.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((SettingView) screen.findViewById(R.id.settingWidget)).findViewById(R.id.llySetting).performClick();
        // Idling runs the fragment transaction that shows the dialog, so the dialog can then be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MetarTafWidgetDialog");

        // closing the dialog has the widget fetch with the stations chosen
        dialog.requireDialog().cancel();
        // Cancel callbacks run on the main looper, so idling lets the dialog queue the fetch
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.SUCCEEDED, fetched(context));
        String cached = context.getSharedPreferences("metar_taf_widget", Context.MODE_PRIVATE).getString("PREF_WIDGET_CACHE_JSON", "");
        assertTrue(cached, cached.contains("METAR LFPG "));
    }
}
