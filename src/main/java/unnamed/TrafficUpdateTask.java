/*
 * Timer task that does one of two jobs, chosen by mode. Mode 0 prunes stale entries from the
 * shared SettingsHolder.trafficMap under its lock and copies the remaining values under the lock
 * again. It then marks each entry active or not, gives it a map label, and hands the list to the
 * UI thread as a TaskRunner with code 21. Any other mode launches a TrafficRefresh coroutine on
 * MainDispatcher.dispatcher.
 */
package unnamed;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Traffic;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import kotlinx.coroutines.CoroutineDispatcher;

public final class TrafficUpdateTask extends TimerTask {
    public final int mode;
    public final MainActivity activity;

    public TrafficUpdateTask(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = this.activity;
                int i = MainActivity.DEFAULT_FLAGS;
                HashMap map = SettingsHolder.trafficMap;
                synchronized (map) {
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    // The expiry preference is in minutes (default 1) and is turned into seconds.
                    // lastUpdate is in milliseconds, so with the default an entry is removed once
                    // it is more than 60 whole seconds old.
                    int j = PrefsHelper.prefs.getInt("PREF_TRAFFIC_EXPIRED_DELAY", 1) * 60;
                    // Expired keys are gathered first and removed afterwards, so the map is not
                    // changed while its entry set is being iterated.
                    LinkedHashMap linkedHashMap = new LinkedHashMap();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        if ((jCurrentTimeMillis - ((Traffic) entry.getValue()).getLastUpdate()) / 1000 > j) {
                            linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    Iterator it = linkedHashMap.keySet().iterator();
                    while (it.hasNext()) {
                        SettingsHolder.trafficMap.remove((String) it.next());
                    }
                }
                HashMap map2 = SettingsHolder.trafficMap;
                List list;
                synchronized (map2) {
                    Collection collectionValues = map2.values();
                    // The copy lets the loop below run without the lock, though the Traffic
                    // objects themselves are still the shared ones.
                    list = ListUtils.toList(collectionValues);
                }
                int i2 = PrefsHelper.prefs.getInt("PREF_TRAFFIC_INACTIVE_DELAY", 10);
                for (Traffic traffic : (List<Traffic>) list) {
                    traffic.setLastUpdateDiff((System.currentTimeMillis() - traffic.getLastUpdate()) / 1000);
                    // Active means updated fewer than PREF_TRAFFIC_INACTIVE_DELAY seconds ago
                    // (default 10).
                    traffic.setActive(traffic.getLastUpdateDiff() < ((long) i2));
                    // The relative altitude is converted from M by UnitConverter and shown in
                    // hundreds when the current unit is FT, otherwise in tens. Example: 1500 FT
                    // with a vertical speed of 200 gives +15 C, then the callsign on a second
                    // line. A speed of 64 or less in magnitude adds no suffix, and an altitude of
                    // exactly 0 prints as -0.
                    double altitude = UnitConverter.convert(traffic.getRelativeAltitudeMeters(), "M", null) / (UnitConverter.currentUnit().equals("FT") ? 100 : 10);
                    String verticalSpeed = Math.abs(traffic.getVerticalSpeed()) <= 64 ? "" : traffic.getVerticalSpeed() > 0 ? " C" : " D";
                    String str = altitude > 0.0d ? "+" : "-";
                    String str2 = String.format(Locale.US, "%s%.0f%s", Arrays.copyOf(new Object[]{str, Double.valueOf(Math.abs(altitude)), verticalSpeed}, 3));
                    traffic.setCartoLabel(String.format("%s\n%s", Arrays.copyOf(new Object[]{str2, traffic.getCallsign()}, 2)));
                }
                mainActivity.runOnUiThread(new TaskRunner(mainActivity, 21, list));
                break;
            default:
                MainActivity mainActivity2 = this.activity;
                int i3 = MainActivity.DEFAULT_FLAGS;
                CoroutineDispatcher applicationScope = DefaultDispatchers.defaultDispatcher;
                RuntimeHelpers.launch(MathUtil.wrap(MainDispatcher.dispatcher), null, null, new TrafficRefresh(mainActivity2, null), 3);
                break;
        }
    }
}
