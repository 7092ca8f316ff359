package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.google.gson.Gson;

import java.util.ArrayList;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.api.ApiMetarTafResponse;

/**
 * The METAR/TAF widget's display: the last answer MetarTafWidgetWorker stored, drawn into a widget.
 */
public final class DatabaseChanges {
    private DatabaseChanges() {
    }

    /**
     * The answer stored under PREF_WIDGET_CACHE_JSON, or null when none has been stored or it does
     * not parse.
     */
    public static ApiMetarTafResponse readCachedResponse(Context context) {
        String json = context.getSharedPreferences("metar_taf_widget", Context.MODE_PRIVATE).getString("PREF_WIDGET_CACHE_JSON", null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ApiMetarTafResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the METAR and the TAF of the answer in the widget. The worker's codes "ZZZ1" (no
     * station chosen) and "ZZZ2" (empty station) leave the line empty; "ZZZ3" (failed fetch) shows
     * the error text.
     */
    public static void updateAppWidget(Context context, AppWidgetManager manager, int appWidgetId, ApiMetarTafResponse response) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.metar_taf_widget);
        views.setTextViewText(R.id.lblWidgetMetar, lineText(context, response.getMetar().getCode(), response.getMetar().getSource()));
        views.setTextViewText(R.id.lblWidgetTaf, lineText(context, response.getTaf().getCode(), response.getTaf().getSource()));
        manager.updateAppWidget(appWidgetId, views);
    }

    private static String lineText(Context context, String code, String source) {
        if (code.equals("ZZZ1") || code.equals("ZZZ2")) {
            return "";
        }
        if (code.equals("ZZZ3")) {
            return context.getString(R.string.error);
        }
        return source;
    }

    /**
     * Adds value to, or takes it out of, the comma-separated list stored under key (the displayed
     * maps or overlays); a value already there is not added twice.
     */
    public static void setPreference(String key, String value, boolean add) {
        ArrayList<String> values = PrefsHelper.getStringList(key);
        if (add) {
            if (!values.contains(value)) {
                values.add(value);
            }
        } else {
            values.remove(value);
        }
        PrefsHelper.getEditor().putString(key, String.join(",", values)).apply();
    }
}
