package fr.alvatix.sdvfrnext.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import fr.alvatix.sdvfrnext.api.ApiMetarTafResponse;

import unnamed.DatabaseChanges;

/**
 * The METAR/TAF home-screen widget. Each update shows the last stored answer at once and has
 * MetarTafWidgetWorker fetch a new one, which redraws the widgets.
 */
public class MetarTafWidget extends AppWidgetProvider {
    public static final String WORK_NAME = "MetarTafWidgetWorker";

    /**
     * Queues one fetch by MetarTafWidgetWorker, replacing a queued one that has not run yet.
     */
    public static void enqueueUpdate(Context context) {
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.from(MetarTafWidgetWorker.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ApiMetarTafResponse cached = DatabaseChanges.readCachedResponse(context);
        if (cached != null) {
            for (int appWidgetId : appWidgetIds) {
                DatabaseChanges.updateAppWidget(context, appWidgetManager, appWidgetId, cached);
            }
        }
        enqueueUpdate(context);
    }
}
