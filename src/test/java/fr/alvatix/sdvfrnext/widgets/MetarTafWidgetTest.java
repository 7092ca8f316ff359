package fr.alvatix.sdvfrnext.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import fr.alvatix.sdvfrnext.R;

import java.util.List;

import keystore.SoftwareAndroidKeyStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.TestServer;
import unnamed.CredentialsManager;
import unnamed.PrefsHelper;

/**
 * Job 98: the METAR/TAF home-screen widget. Placing it has the provider queue MetarTafWidgetWorker
 * with WorkManager; the worker fetches the METAR of one station and the TAF of another from the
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
        PrefsHelper.getEditor().putBoolean("PREF_WIDGET_NEAREST", false)
                .putString("PREF_WIDGET_METAR", "LFPG").putString("PREF_WIDGET_TAF", "LFPO").commit();
        Context context = ApplicationProvider.getApplicationContext();
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @Test
    public void placedWidgetShowsTheFetchedMetarAndTaf() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        int id = shadowOf(AppWidgetManager.getInstance(context)).createWidget(MetarTafWidget.class, R.layout.metar_taf_widget);

        WorkManager workManager = WorkManager.getInstance(context);
        long end = System.currentTimeMillis() + 20000;
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(MetarTafWidget.WORK_NAME).get();
        while (!infos.get(0).getState().isFinished() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            infos = workManager.getWorkInfosForUniqueWork(MetarTafWidget.WORK_NAME).get();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(0).getState());
        shadowOf(Looper.getMainLooper()).idle();

        String cached = context.getSharedPreferences("metar_taf_widget", Context.MODE_PRIVATE).getString("PREF_WIDGET_CACHE_JSON", "");
        assertTrue(cached, cached.contains("METAR LFPG "));
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(id);
        assertTrue(((TextView) widget.findViewById(R.id.lblWidgetMetar)).getText().toString().startsWith("METAR LFPG "));
        assertTrue(((TextView) widget.findViewById(R.id.lblWidgetTaf)).getText().toString().startsWith("TAF LFPO "));
    }
}
