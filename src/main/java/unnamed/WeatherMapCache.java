/*
 * Keeps the known weather maps, the user's selected zones and the distinct zone list in shared
 * static lists, and keeps a directory of map files in step with the selection. setMaps replaces
 * the maps, reloads the selection from a stored JSON preference, rebuilds the sorted list of
 * distinct zones and then calls syncMapFiles. syncMapFiles fetches each missing file for the
 * selected zones and then deletes the other matching files in the directory. The network requests
 * and file writes run on the calling thread.
 */
package unnamed;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.alvatix.sdvfrnext.api.ApiBuilder;
import fr.alvatix.sdvfrnext.api.ApiFileResponse;
import fr.alvatix.sdvfrnext.models.WeatherMap;
import fr.alvatix.sdvfrnext.models.WeatherZone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class WeatherMapCache {
    /**
     * Raw lists shared through static fields; setMaps replaces all three.
     */
    public static List maps = new ArrayList();
    public static List selectedZones = new ArrayList();
    public static ArrayList zones = new ArrayList();

    public static void syncMapFiles() {
        // When isConnected returns false, nothing is downloaded and nothing is deleted.
        if (UnitConverter.isConnected()) {
            List listOfMapFiles = new ArrayList();
            Iterator it = selectedZones.iterator();
            while (it.hasNext()) {
                WeatherZone weatherZone = (WeatherZone) it.next();
                ArrayList zoneMaps = new ArrayList();
                for (Object next : maps) {
                    WeatherMap weatherMap = (WeatherMap) next;
                    // A map belongs to a zone only when both its zone and its type are equal.
                    if (ObjectChecks.areEqual(weatherMap.getZone(), weatherZone.getZone()) && ObjectChecks.areEqual(weatherMap.getType(), weatherZone.getType())) {
                        zoneMaps.add(next);
                    }
                }
                for (Object next : zoneMaps) {
                    WeatherMap zoneMap = (WeatherMap) next;
                    // Names are recorded even for files already on disk, so the cleanup below
                    // keeps them.
                    listOfMapFiles.add(zoneMap.filename());
                    File file = new File(AppStorage.weatherMapsDir, zoneMap.filename());
                    // Download maps that are not cached yet
                    if (!file.exists()) {
                        try {
                            retrofit2.Response<ApiFileResponse> response = ApiBuilder.INSTANCE.getApi().weatherMap(zoneMap).execute();
                            // A non-200 reply or an empty body leaves the file absent, so the next
                            // sync tries again.
                            if (response.raw().code() == 200) {
                                ApiFileResponse data = response.body();
                                if (data != null) {
                                    String encodedFile = data.getFile();
                                    String absolutePath = file.getAbsolutePath();
                                    try {
                                        byte[] bytes = Base64.decode(encodedFile, Base64.DEFAULT);
                                        File target = new File(absolutePath);
                                        if (!target.exists()) {
                                            target.createNewFile();
                                        }
                                        FileOutputStream stream = new FileOutputStream(target);
                                        try {
                                            stream.write(bytes);
                                        } finally {
                                            stream.close();
                                        }
                                    } catch (IOException e) {
                                        // Deletes a partly written file so the exists() check does
                                        // not later treat it as cached.
                                        new File(absolutePath).delete();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception exception) {
                            // A failed request is logged, and the loop moves on to the next map.
                            exception.printStackTrace();
                        }
                    }
                }
            }
            // Remove cached files that no selected zone uses any more
            File[] fileArr = AppStorage.weatherMapsDir.listFiles(new ExtensionFilter(8));
            if (fileArr != null) {
                for (File file1 : fileArr) {
                    if (!listOfMapFiles.contains(file1.getName())) {
                        file1.delete();
                    }
                }
            }
        }
    }

    public static void setMaps(List list) {
        maps = list;
        // With no stored preference the default "[]" gives an empty selection.
        String json = PrefsHelper.getStringOrDefault("PREF_WEATHER_MAP_ZONES", "[]");
        TypeToken<?> parameterized = TypeToken.getParameterized(List.class, WeatherZone.class);
        Object typeOfT = new Gson().fromJson(json, parameterized.getType());
        selectedZones = (List) typeOfT;
        Iterable<WeatherMap> iterable = maps;
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(iterable));
        for (WeatherMap zone : iterable) {
            // The "zone|type" keys are de-duplicated by the LinkedHashSet and then sorted. Maps
            // (FR,A), (FR,A), (EU,B) give "EU|B" and "FR|A", so two zones in that order.
            arrayList.add(zone.getZone() + "|" + zone.getType());
        }
        Iterable<String> list4 = ListUtils.sorted(ListUtils.toList(new LinkedHashSet(arrayList)));
        ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(list4));
        for (String string : list4) {
            List listOf = StringUtils.split(string, new String[]{"|"}, 6);
            // The first part of the split key becomes the zone and the last part becomes the type.
            WeatherZone weatherZone = new WeatherZone((String) ListUtils.first(listOf), (String) ListUtils.last(listOf));
            arrayList2.add(weatherZone);
        }
        zones = new ArrayList(arrayList2);
        // Runs after zones is rebuilt, using the selection that was just loaded.
        syncMapFiles();
    }
}
