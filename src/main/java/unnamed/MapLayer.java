package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import fr.alvatix.sdvfrnext.models.VectorDataLayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * One MBTiles file opened read-only: its metadata (name, format, zoom range) and its tiles, which
 * readTile returns by XYZ address. Registered by DatabaseManager under id, prefix plus database
 * name (for example "sdvfr_france" or "map_xyz").
 */
public final class MapLayer {
    public final File file;
    public final String prefix;
    public final String id;
    /** Folder of the product the file belongs to; set by DatabaseManager for maps in mapsDir. */
    public String fileName;
    public SQLiteDatabase database;
    public String name = "";
    public String format = "";
    public long minZoom;
    public long maxZoom = 22;
    /** Side of a raster tile in px, as the raster source of the file is told. */
    public long tileSize = 256;
    /** Prefix of the preferences of this file and of its vector layers: the id. */
    public final String prefsKey;
    /**
     * Code of the product the file came with: its folder's name when it lies in a product folder
     * of mapsDir, else empty (the user's own maps and overlays).
     */
    public final String productCode;
    /** The "json" metadata of a vector file: its layers and their fields. */
    public String json = "";

    /**
     * A file that cannot be opened leaves database null; readTile then answers null.
     */
    public MapLayer(File file, String prefix, String id) {
        this.file = file;
        this.prefix = prefix;
        this.id = id;
        this.name = id;
        this.prefsKey = id;
        File folder = file.getParentFile();
        this.productCode = folder != null && AppStorage.mapsDir.equals(folder.getParentFile()) ? folder.getName() : "";
        try {
            database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor cursor = database.rawQuery("SELECT name, value FROM metadata", null)) {
                while (cursor.moveToNext()) {
                    String key = cursor.getString(0);
                    String value = cursor.getString(1);
                    switch (key) {
                        case "name":
                            name = value;
                            break;
                        case "format":
                            format = value;
                            break;
                        case "minzoom":
                            minZoom = Long.parseLong(value);
                            break;
                        case "maxzoom":
                            maxZoom = Long.parseLong(value);
                            break;
                        case "json":
                            json = value;
                            break;
                        default:
                            break;
                    }
                }
            }
            Log.d("MapLayer", "Database " + file.getName() + " has been opened");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tile at zoom z, column x and row y counted from the top (XYZ), or null when the file has
     * none. MBTiles counts rows from the bottom (TMS), so y is flipped.
     */
    public final byte[] readTile(int z, int x, int y) {
        if (database == null || !database.isOpen()) {
            return null;
        }
        int tmsRow = (1 << z) - 1 - y;
        try (Cursor cursor = database.rawQuery("SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                new String[]{String.valueOf(z), String.valueOf(x), String.valueOf(tmsRow)})) {
            if (cursor.moveToFirst()) {
                return cursor.getBlob(0);
            }
        }
        return null;
    }

    /**
     * The vector layers of the file, in the order of its "json" metadata: each with its fields and
     * its geometry type from the tile statistics (Polygon when they do not tell). Empty for a
     * raster file.
     */
    public final ArrayList<VectorDataLayer> getLayers() {
        ArrayList<VectorDataLayer> layers = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return layers;
        }
        try {
            JSONObject metadata = new JSONObject(json);
            JSONObject types = new JSONObject();
            JSONObject stats = metadata.optJSONObject("tilestats");
            JSONArray statLayers = stats != null ? stats.optJSONArray("layers") : null;
            for (int i = 0; statLayers != null && i < statLayers.length(); i++) {
                JSONObject stat = statLayers.getJSONObject(i);
                types.put(stat.optString("layer"), stat.optString("geometry", "Polygon"));
            }
            JSONArray vectorLayers = metadata.optJSONArray("vector_layers");
            for (int i = 0; vectorLayers != null && i < vectorLayers.length(); i++) {
                JSONObject layer = vectorLayers.getJSONObject(i);
                String layerId = layer.getString("id");
                List<String> fields = new ArrayList<>();
                JSONObject fieldTypes = layer.optJSONObject("fields");
                if (fieldTypes != null) {
                    Iterator<String> keys = fieldTypes.keys();
                    while (keys.hasNext()) {
                        fields.add(keys.next());
                    }
                }
                layers.add(new VectorDataLayer(id, layerId, types.optString(layerId, "Polygon"), fields));
            }
        } catch (Exception e) {
            Log.e("MapLayer", "Unreadable vector layers in " + file.getName(), e);
        }
        return layers;
    }

    /**
     * getLayers in the order the user last set, kept under prefsKey plus "_order" as
     * comma-joined layer ids; layers not listed there follow in file order.
     */
    public final ArrayList<VectorDataLayer> getOverlays() {
        ArrayList<VectorDataLayer> layers = getLayers();
        String order = PrefsHelper.getStringOrDefault(prefsKey + "_order", "");
        if (order.isEmpty()) {
            return layers;
        }
        List<String> ids = Arrays.asList(order.split(","));
        ArrayList<VectorDataLayer> sorted = new ArrayList<>();
        for (String layerId : ids) {
            for (VectorDataLayer layer : layers) {
                if (layer.getId().equals(layerId)) {
                    sorted.add(layer);
                }
            }
        }
        for (VectorDataLayer layer : layers) {
            if (!sorted.contains(layer)) {
                sorted.add(layer);
            }
        }
        return sorted;
    }
}
