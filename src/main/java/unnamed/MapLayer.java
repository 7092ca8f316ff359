package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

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

    /**
     * A file that cannot be opened leaves database null; readTile then answers null.
     */
    public MapLayer(File file, String prefix, String id) {
        this.file = file;
        this.prefix = prefix;
        this.id = id;
        this.name = id;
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
}
