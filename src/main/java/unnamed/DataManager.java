/*
 * Keeps the app's dynamic data (METAR, TAF, SIGMET, NOTAM, wintem, temporary airspace and weather
 * maps) in static state and keeps it current from a fixed list of DynamicDataSource feeds.
 * restartTimer schedules an UpdateTask at once and then every minute. updateSources reads every
 * stored file once on its first call. It then downloads each source whose period has passed since
 * the time saved under its name, unpacks it, parses it with readSource and saves the new time.
 * readSource either replaces the static lists or pushes data into WintemRepository,
 * DatabaseManager or WeatherMapCache, chosen by the source name, and the lookup helpers read
 * whatever the last successful read left.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mapbox.geojson.Point;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airac;
import fr.alvatix.sdvfrnext.models.Airport;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Notam;
import fr.alvatix.sdvfrnext.models.Sigmet;
import fr.alvatix.sdvfrnext.models.Taf;
import fr.alvatix.sdvfrnext.models.WeatherMap;
import fr.alvatix.sdvfrnext.models.WintemLayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class DataManager {
    /**
     * Each list is replaced as a whole by readSource, so a reader iterating it keeps the list that
     * was current when it started.
     */
    public static List metarList;
    public static List tafList;
    public static List sigmetList;
    public static List notamList;
    /**
     * Distinct FIR values from the NOTAMs of the last notam read, in first-seen order;
     * isNotamAllowed checks against it.
     */
    public static List notamFirs;
    /**
     * Feeds in the order used for both the first-run read and the update checks; each name is also
     * its preference key for the last download time and a path segment of its download URL.
     */
    public static final ArrayList sources;
    /**
     * Replaced by restartTimer because a cancelled java.util.Timer cannot schedule new tasks.
     */
    public static Timer timer;
    /**
     * Set once the first updateSources call has read every stored file, so later calls skip that
     * pass.
     */
    public static boolean initialized;

    static {
        sources = new ArrayList<>();
        timer = new Timer();
        // All five lists start as the same AirspaceType.DEFAULT object until readSource assigns
        // parsed data.
        AirspaceType defaultType = AirspaceType.DEFAULT;
        metarList = defaultType;
        tafList = defaultType;
        sigmetList = defaultType;
        notamList = defaultType;
        notamFirs = defaultType;
        ArrayList sources = DataManager.sources;
        // The fourth argument is the per-source refresh period that updateSources compares
        // against, and the last is the string resource for the source.
        sources.add(new DynamicDataSource("metar", AppStorage.metarDir, "XXZ.json.gz", 4, R.string.metar));
        sources.add(new DynamicDataSource("taf", AppStorage.tafDir, "XXZ.json.gz", 10, R.string.taf));
        sources.add(new DynamicDataSource("wintem", AppStorage.wintemDir, "XXZ.zip", 120, R.string.wintem));
        sources.add(new DynamicDataSource("sigmet", AppStorage.sigmetDir, "XXZ.json.gz", 15, R.string.sigmet));
        sources.add(new DynamicDataSource("notam", AppStorage.notamDir, "XXZ.json.gz", 80, R.string.notam));
        sources.add(new DynamicDataSource("airspace", AppStorage.airspaceDir, "XXZ.json.gz", 240, R.string.tempoAirspaces));
        sources.add(new DynamicDataSource("weathermap", AppStorage.weatherMapDir, "XXZ.json.gz", 15, R.string.weatherMaps));
    }

    /**
     * Keeps NOTAMs whose item A starts with the airport code and drops those with traffic "I"
     * unless PREF_NOTAMS_IFR is on (default off), then sorts them with SortComparator(7). Example:
     * with the preference off, a NOTAM for this airport with traffic "I" is left out and one with
     * any other traffic value is kept.
     */
    public static final List getNotamsForAirport(Airport airport) {
        airport.getClass();
        boolean includeIfrNotams = PrefsHelper.prefs.getBoolean("PREF_NOTAMS_IFR", false);
        Iterable notams = notamList;
        ArrayList filtered = new ArrayList();
        for (Object element : notams) {
            Notam notam = (Notam) element;
            if (StringUtils.startsWith(notam.getItemA(), airport.getCode(), false) &&
                    (!Intrinsics.isEqual(notam.getTraffic(), "I") || includeIfrNotams)) {
                filtered.add(element);
            }
        }
        return ListUtils.sorted(filtered, new SortComparator(7));
    }

    /**
     * Parses the AIRAC cycle saved as JSON under PREF_CYCLE, falling back to "{}" when nothing is
     * stored; any parse error, or a null result that makes getClass throw, is caught and returns a
     * new Airac.
     */
    public static final Airac getAirac() {
        String json = "{}";
        try {
            String stored = PrefsHelper.getStringOrDefault("PREF_CYCLE", json);
            Gson gson = new Gson();
            Object airac = gson.fromJson(stored, Airac.class);
            airac.getClass();
            return (Airac) airac;
        } catch (Exception exception) {
            exception.printStackTrace();
            return new Airac();
        }
    }

    /**
     * Linear scan by Vincenty distance from the point to the first point of each METAR geometry.
     * -1 means no distance has been recorded yet, so the first METAR is always taken. An empty
     * list returns null, and on equal distances the earlier entry stays because the test is
     * strict.
     */
    public static final Metar findNearestMetar(Point point) {
        point.getClass();
        Metar nearest = null;
        double minDistance = -1.0d;
        for (Metar metar : (List<Metar>) metarList) {
            GeometryFactory wgs84 = GeoUtils.wgs84Crs;
            Geometry geom = metar.getGeom();
            geom.getClass();
            Point first = GeoUtils.firstPoint(geom);
            double distance = GeoUtils.vincentyDistance(point, first);
            if (distance < minDistance || minDistance == -1.0d) {
                nearest = metar;
                minDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Same nearest-by-first-point scan as findNearestMetar, over tafList.
     */
    public static final Taf findNearestTaf(Point point) {
        point.getClass();
        Taf nearest = null;
        double minDistance = -1.0d;
        for (Taf taf : (List<Taf>) tafList) {
            GeometryFactory wgs84 = GeoUtils.wgs84Crs;
            Geometry geom = taf.getGeom();
            geom.getClass();
            Point first = GeoUtils.firstPoint(geom);
            double distance = GeoUtils.vincentyDistance(point, first);
            if (distance < minDistance || minDistance == -1.0d) {
                nearest = taf;
                minDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Splits item A on spaces and returns false as soon as any part is in notamFirs, otherwise
     * true, including when notamFirs is empty. Example: with notamFirs [X, Y], item A "Z Y" gives
     * false and "Z W" gives true.
     */
    public static final boolean isNotamAllowed(Notam notam) {
        List parts = StringUtils.split(notam.getItemA(), new String[]{" "}, 6);
        for (String part : (List<String>) parts) {
            if (notamFirs.contains(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads one source's local file into memory, chosen by name. A missing file logs a warning and
     * returns without touching state; wintem is exempt because it reads every matching file in its
     * directory. Parse errors are logged and leave the previous data in place, because fields are
     * assigned only after parsing succeeds. With clearCache true only the airspace case does
     * nothing.
     */
    public static final void readSource(DynamicDataSource source, boolean clearCache) {
        long start = System.currentTimeMillis();
        Log.d("DataManager", "Read source " + source.name);
        if (!source.name.equals("wintem") && !source.getFile().exists()) {
            Log.w("DataManager", "No local file for source " + source.name);
            return;
        }
        String name = source.name;
        // The switch is on the name's hash code, and each case re-checks with equals so a
        // colliding name cannot run the wrong branch; unknown names reach only the timing log.
        switch (name.hashCode()) {
            case -902468757:
                if (name.equals("sigmet")) {
                    try (FileInputStream fis = new FileInputStream(source.getFile())) {
                        Gson gson = new GsonBuilder().create();
                        JsonReader reader = new JsonReader(new InputStreamReader(fis));
                        // Each JSON case streams the file through Gson into a typed List;
                        // result.getClass() makes a null result throw and end in the catch, so the
                        // old list is kept.
                        Object result = gson.fromJson(reader, TypeToken.getParameterized(List.class, Sigmet.class).getType());
                        result.getClass();
                        sigmetList = (List) result;
                        fis.close();
                        reader.close();
                    } catch (Exception e) {
                        Log.e("DataManager", "Error while reading " + source.name);
                    }
                }
                break;
            case -787736896:
                if (name.equals("wintem")) {
                    // Pending wintem work is cleared under its own lock, then the layer list is
                    // rebuilt while holding the layers lock so other users of it see either the
                    // old or the complete new set.
                    ArrayList pending = WintemRepository.pending;
                    synchronized (pending) {
                        pending.clear();
                    }
                    ArrayList layers = WintemRepository.layers;
                    synchronized (layers) {
                        layers.clear();
                        File[] files = AppStorage.wintemDir.listFiles(new ExtensionFilter(9));
                        if (files != null) {
                            for (File file : files) {
                                // Only the first line of each file is read: a semicolon-separated
                                // header describing the layer.
                                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                                    String line = reader.readLine();
                                    line.getClass();
                                    // Header fields in order: UTC, hPa, AMSL, flight level,
                                    // validity label, data label, time in seconds, max latitude,
                                    // min longitude, cell size, size X, size Y. A missing or
                                    // malformed field throws, and that file is logged and skipped
                                    // while the others still load.
                                    List parts = StringUtils.split(line, new String[]{";"}, 6);
                                    WintemLayer layer = new WintemLayer();
                                    layer.setUtc((String) parts.get(0));
                                    layer.setHpa(Integer.parseInt((String) parts.get(1)));
                                    layer.setAmsl(Integer.parseInt((String) parts.get(2)));
                                    layer.setFlightLevel((String) parts.get(3));
                                    layer.setValidityLabel((String) parts.get(4));
                                    layer.setDataLabel((String) parts.get(5));
                                    // The header time is in seconds and is stored in milliseconds,
                                    // so 1000 becomes 1000000.
                                    layer.setLayerDateTime(Long.parseLong((String) parts.get(6)) * 1000L);
                                    layer.setMaxLatitude(Double.parseDouble((String) parts.get(7)));
                                    layer.setMinLongitude(Double.parseDouble((String) parts.get(8)));
                                    layer.setCellSize(Double.parseDouble((String) parts.get(9)));
                                    layer.setSizeX(Integer.parseInt((String) parts.get(10)));
                                    layer.setSizeY(Integer.parseInt((String) parts.get(11)));
                                    String filename = file.getName();
                                    filename.getClass();
                                    layer.setFilename(filename);
                                    WintemRepository.layers.add(layer);
                                    reader.close();
                                } catch (Exception e) {
                                    Log.e("WintemManager", "Unable to read wintem layer file = " + e.getMessage());
                                }
                            }
                        }
                    }
                }
                break;
            case -674122244:
                // Skipped when clearCache is true, so the first-run read does not rebuild the
                // airspace tables.
                if (name.equals("airspace") && !clearCache) {
                    try (FileInputStream fis = new FileInputStream(source.getFile())) {
                        Gson gson = new GsonBuilder().create();
                        JsonReader reader = new JsonReader(new InputStreamReader(fis));
                        Object result = gson.fromJson(reader, TypeToken.getParameterized(List.class, Airspace.class).getType());
                        result.getClass();
                        List airspaceList = (List) result;
                        // Groups airspaces by every spatial store that
                        // DatabaseManager.getSpatialDatabases returns for their geometry; an
                        // airspace returned for two stores goes into both groups.
                        HashMap databaseMap = new HashMap();
                        Iterator iterator = airspaceList.iterator();
                        while (iterator.hasNext()) {
                            Airspace airspace = (Airspace) iterator.next();
                            LinkedHashMap spatialDatabases = DatabaseManager.spatialDatabases;
                            Geometry geom = airspace.getGeom();
                            geom.getClass();
                            ArrayList spatialDbs = DatabaseManager.getSpatialDatabases(geom);
                            int i = 0;
                            int size = spatialDbs.size();
                            while (true) {
                                if (i >= size) {
                                    break;
                                }
                                int i2 = i + 1;
                                Object element = spatialDbs.get(i);
                                if (databaseMap.containsKey((SpatialDataStore) element)) {
                                    Object valueObj = databaseMap.get((SpatialDataStore) element);
                                    valueObj.getClass();
                                    ((List) valueObj).add(airspace);
                                } else {
                                    Airspace[] items = {airspace};
                                    databaseMap.put((SpatialDataStore) element, ListUtils2.arrayListOf(items));
                                }
                                i = i2;
                            }
                        }
                        LinkedHashMap spatialDatabases = DatabaseManager.spatialDatabases;
                        // Existing airspaces are cleared only after the whole file has parsed and
                        // been grouped, so a file that fails to parse leaves the old airspaces;
                        // each store then gets its group in one insert call.
                        DatabaseManager.clearAirspaces();
                        for (Object entryObj : databaseMap.entrySet()) {
                            entryObj.getClass();
                            Map.Entry entry = (Map.Entry) entryObj;
                            SpatialDataStore db = (SpatialDataStore) entry.getKey();
                            Object value = entry.getValue();
                            value.getClass();
                            db.insertAirspaces((List) value);
                        }
                        fis.close();
                        reader.close();
                    } catch (Exception e) {
                        Log.e("DataManager", "Error while reading " + source.name);
                    }
                }
                break;
            case 114585:
                if (name.equals("taf")) {
                    try (FileInputStream fis = new FileInputStream(source.getFile())) {
                        Gson gson = new GsonBuilder().create();
                        JsonReader reader = new JsonReader(new InputStreamReader(fis));
                        Object result = gson.fromJson(reader, TypeToken.getParameterized(List.class, Taf.class).getType());
                        result.getClass();
                        tafList = (List) result;
                        fis.close();
                        reader.close();
                    } catch (Exception e) {
                        Log.e("DataManager", "Error while reading " + source.name);
                    }
                }
                break;
            case 103787277:
                if (name.equals("metar")) {
                    try (FileInputStream fis = new FileInputStream(source.getFile())) {
                        Gson gson = new GsonBuilder().create();
                        JsonReader reader = new JsonReader(new InputStreamReader(fis));
                        Object result = gson.fromJson(reader, TypeToken.getParameterized(List.class, Metar.class).getType());
                        result.getClass();
                        metarList = (List) result;
                        fis.close();
                        reader.close();
                    } catch (Exception e) {
                        Log.e("DataManager", "Error while reading " + source.name);
                    }
                }
                break;
            case 105008703:
                if (name.equals("notam")) {
                    try (FileInputStream fis = new FileInputStream(source.getFile())) {
                        Gson gson = new GsonBuilder().create();
                        JsonReader reader = new JsonReader(new InputStreamReader(fis));
                        Object result = gson.fromJson(reader, TypeToken.getParameterized(List.class, Notam.class).getType());
                        result.getClass();
                        notamList = (List) result;
                        fis.close();
                        reader.close();
                        // Takes each NOTAM's FIR, removes duplicates in first-seen order through a
                        // LinkedHashSet and stores the result in notamFirs.
                        Iterable notams = notamList;
                        List filtered = new ArrayList(CollectionUtils.sizeOrDefault(notams));
                        for (Object element : notams) {
                            Notam notam = (Notam) element;
                            filtered.add(notam.getFir());
                        }
                        notamFirs = ListUtils.distinctList(new LinkedHashSet(filtered));
                        MutableStateFlow overlayState = SyncStateHolder.state;
                        // Publishes a copy of the current OverlayState with counter increased by
                        // one, so collectors of SyncStateHolder.state receive a new value after
                        // the NOTAMs change.
                        overlayState.setValue(OverlayState.copy((OverlayState) overlayState.getValue(), 0L, 0L, ((OverlayState) overlayState.getValue()).counter + 1L, 0L, 0L, 0L, 0L, 123));
                    } catch (Exception e) {
                        Log.e("DataManager", "Error while reading " + source.name);
                    }
                }
                break;
            case 419756264:
                if (name.equals("weathermap")) {
                    try (FileInputStream fis = new FileInputStream(source.getFile())) {
                        Gson gson = new GsonBuilder().create();
                        JsonReader reader = new JsonReader(new InputStreamReader(fis));
                        Object result = gson.fromJson(reader, TypeToken.getParameterized(List.class, WeatherMap.class).getType());
                        result.getClass();
                        List weatherMapList = (List) result;
                        fis.close();
                        reader.close();
                        // Weather maps go to WeatherMapCache, not to a field of this class.
                        WeatherMapCache.setMaps(weatherMapList);
                    } catch (Exception e) {
                        Log.e("DataManager", "Error while reading " + source.name);
                    }
                }
                break;
        }
        long elapsed = System.currentTimeMillis() - start;
        Log.d("DataManager", "End of reading source " + source.name + " in " + elapsed + " ms");
    }

    /**
     * Starts the feed: the first run reads the stored files, then downloads what is due.
     */
    public static final void refresh() {
        restartTimer();
    }

    public static final void restartTimer() {
        // The old timer is cancelled so only one schedule runs; the new one runs UpdateTask(0)
        // immediately and then every 60000 ms.
        timer.cancel();
        timer = new Timer("DynamicDataTimer");
        timer.schedule(new UpdateTask(0), 0L, 60000L);
    }

    /**
     * Downloads each due source and reloads it; force true treats every source as due. Example: a
     * source with periodMinutes 4 last saved 5 minutes ago has elapsed 300000 > 240000 and is
     * downloaded, but at exactly 4 minutes it is skipped because the test is <=.
     */
    public static final void updateSources(boolean force) {
        long now;
        // The first call reads every stored file with clearCache true, so saved data is in memory
        // before any download.
        if (!initialized) {
            Iterator iterator = sources.iterator();
            while (iterator.hasNext()) {
                readSource((DynamicDataSource) iterator.next(), true);
            }
            initialized = true;
        }
        ArrayList sources = DataManager.sources;
        int i = 0;
        int size = sources.size();
        while (i < size) {
            Object element = sources.get(i);
            int next = i + 1;
            DynamicDataSource source = (DynamicDataSource) element;
            if (!force) {
                now = System.currentTimeMillis();
                source.getClass();
                // Last success time saved under the source name; 0 when never saved, which makes
                // the source due at once.
                long lastTime = PrefsHelper.prefs.getLong(source.name, 0L);
                long elapsed = now - lastTime;
                long period = source.periodMinutes;
                long interval = period * 60000;
                if (elapsed <= interval) {
                    i = next;
                    continue;
                }
            }
            String name = source.name;
            String name2 = source.name;
            File directory = source.directory;
            String fileName = source.fileName;
            StringBuilder sb = new StringBuilder();
            // The URL is built from the source name and file name and then passed through
            // HostSetting.url.
            String url = HostSetting.url(sb.append("https://dynamic-data.example/output/dynamic/").append(name).append("/").append(fileName).toString());
            File destFile = new File(directory, fileName);
            // A failed download leaves the saved time unchanged, so the source is tried again on
            // the next call.
            if (ByteUtils.download(destFile, url)) {
                Log.d("DataManager", "Source " + name2 + " has been downloaded");
                String extension = ByteUtils.extension(fileName);
                // .gz downloads are renamed to source.getFile(), the file readSource opens. .zip
                // downloads are unpacked into the directory holding them, and a failed unzip skips
                // the read and keeps the old time. Any other extension is read as downloaded.
                if (Intrinsics.isEqual("gz", extension)) {
                    File from = new File(directory, fileName);
                    File to = source.getFile();
                    from.renameTo(to);
                } else if (Intrinsics.isEqual("zip", extension)) {
                    File fromFile = new File(directory, fileName);
                    File toDir = new File(directory, fileName).getParentFile();
                    toDir.getClass();
                    boolean success = CoroutineUtils.unzip(fromFile, toDir);
                    if (!success) {
                        i = next;
                        continue;
                    }
                }
                readSource(source, false);
                now = System.currentTimeMillis();
                // The time is saved only after readSource, and commit writes it synchronously.
                PrefsHelper.getEditor().putLong(name2, now).commit();
            }
            i = next;
        }
    }
}
