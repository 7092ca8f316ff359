package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;
import fr.alvatix.sdvfrnext.models.AutoMapOption;
import fr.alvatix.sdvfrnext.models.OnlineMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The auto-map list: which maps show at which zoom range, kept in the preferences as JSON. The
 * configurations are also the dialog's entries; savedEntries is the copy taken when the dialog
 * opens. activeCodes are the map codes the main screen currently shows for auto map.
 */
public final class AutoMapStore {
    public static final String PREF_KEY = "PREF_AUTO_MAP_CONFIGURATIONS";

    public static final ArrayList<AutoMapConfiguration> configurations = load();
    public static final ArrayList<AutoMapConfiguration> entries = configurations;
    public static final ArrayList<AutoMapConfiguration> savedEntries = new ArrayList<>();
    /** Maps that can still be added: those not configured yet, filled by prepare(). */
    public static final ArrayList<AutoMapOption> availableOptions = new ArrayList<>();
    public static final ArrayList<String> activeCodes = new ArrayList<>();
    public static final ArrayList<String> pending = new ArrayList<>();

    private AutoMapStore() {
    }

    private static ArrayList<AutoMapConfiguration> load() {
        String json = PrefsHelper.prefs.getString(PREF_KEY, null);
        ArrayList<AutoMapConfiguration> list = new ArrayList<>();
        if (json != null) {
            List<AutoMapConfiguration> saved = new Gson().fromJson(json, new TypeToken<List<AutoMapConfiguration>>() {}.getType());
            if (saved != null) {
                list.addAll(saved);
            }
        }
        return list;
    }

    public static void save() {
        PrefsHelper.getEditor().putString(PREF_KEY, new Gson().toJson(configurations)).apply();
    }

    public static AutoMapConfiguration findConfiguration(String code) {
        for (AutoMapConfiguration configuration : configurations) {
            if (configuration.getMapCode().equals(code)) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * Lists the online maps, then the offline maps and overlays, that no configuration uses yet.
     * An offline map that came with a product (productCode set) is a PRODUCT, other maps CUSTOM_MAP.
     */
    public static void prepare() {
        availableOptions.clear();
        for (OnlineMap map : SelectedMapHolder.maps) {
            addOption(map.key(), map.getName(), AutoMapConfiguration.MapType.ONLINE);
        }
        for (Map.Entry<String, MapLayer> entry : DatabaseManager.cartoDatabases.entrySet()) {
            MapLayer layer = entry.getValue();
            AutoMapConfiguration.MapType type;
            if (layer.prefix.equals("overlay_")) {
                type = AutoMapConfiguration.MapType.CUSTOM_OVERLAY;
            } else if (layer.prefix.equals("map_")) {
                type = layer.productCode.isEmpty() ? AutoMapConfiguration.MapType.CUSTOM_MAP : AutoMapConfiguration.MapType.PRODUCT;
            } else {
                continue;
            }
            addOption(entry.getKey(), layer.name, type);
        }
    }

    private static void addOption(String code, String label, AutoMapConfiguration.MapType type) {
        if (findConfiguration(code) == null) {
            availableOptions.add(new AutoMapOption(code, label, type));
        }
    }
}
