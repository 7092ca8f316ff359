package unnamed;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.models.WeatherZone;

import java.util.Iterator;

import kotlin.Unit;

/**
 * Row action picked by kind. Kind 26 (WeatherZonesDialog): the tapped weather zone joins the
 * selected zones, or leaves them when a zone with the same name and type is selected already; the
 * selection is saved in PREF_WEATHER_MAP_ZONES.
 */
public final class AppHelper implements ActionFunction2 {
    public final int kind;

    public AppHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        WeatherZone zone = (WeatherZone) obj;
        boolean removed = false;
        Iterator iterator = WeatherMapCache.selectedZones.iterator();
        while (iterator.hasNext()) {
            WeatherZone selected = (WeatherZone) iterator.next();
            if (selected.getZone().equals(zone.getZone()) && selected.getType().equals(zone.getType())) {
                iterator.remove();
                removed = true;
            }
        }
        if (!removed) {
            WeatherMapCache.selectedZones.add(zone);
        }
        PrefsHelper.getEditor().putString("PREF_WEATHER_MAP_ZONES", new Gson().toJson(WeatherMapCache.selectedZones)).apply();
        return Unit.INSTANCE;
    }
}
