/*
 * Builds small elevation and MBTiles databases by hand, in the two elevation layouts and the tile
 * layout the app reads, then queries them through ElevationDatabase and MapLayer. Elevations are
 * stored in metres and come back in feet, rounded, with -9999 for no data and for points outside
 * every tile. The open helper picks the layout from the database's user version, so each elevation
 * file must carry the version that matches its tables.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Elevation (.s3db) and MBTiles files, made here in the layouts the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionFilesTest {

    private static File file(String name) {
        return new File(ApplicationProvider.getApplicationContext().getFilesDir(), name);
    }

    /**
     * Below version 2, the file is read in the older layout, with one table per tile listed in
     * main.
     */
    private static ElevationDatabase open(File file) {
        ElevationDatabase elevation = new ElevationDatabase();
        elevation.database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        // as DatabaseManager.openSpatialDatabases sets it
        elevation.usesTileIndex = elevation.database.getVersion() < 2;
        return elevation;
    }

    @Test
    public void elevationFromTileRowsInFeet() {
        File file = file("france.s3db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Version 2 makes open read the tiles_dir and tiles_row layout.
        db.setVersion(2);
        db.execSQL("CREATE TABLE tiles_dir (tile_id INTEGER, is_max INTEGER, min_lat REAL, max_lat REAL, min_lon REAL, max_lon REAL, cell REAL, width INTEGER)");
        db.execSQL("CREATE TABLE tiles_row (tile_id INTEGER, is_max INTEGER, `row` INTEGER, data BLOB)");
        // One tile covering 43–44 N and 3–4 E, with 0.5° cells and two values per row.
        db.execSQL("INSERT INTO tiles_dir VALUES (7, 0, 43.0, 44.0, 3.0, 4.0, 0.5, 2)");
        // A row holds little-endian 16-bit values, west to east: -9999 (no data), then 305.
        ByteBuffer row = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putShort((short) -9999).putShort((short) 305);
        ContentValues values = new ContentValues();
        values.put("tile_id", 7);
        values.put("is_max", 0);
        values.put("row", 1);
        values.put("data", row.array());
        db.insert("tiles_row", null, values);
        db.close();

        // At 43.75, 3.75: (43.75 − 43) / 0.5 = 1.5 and (3.75 − 3) / 0.5 = 1.5 put the point in row
        // 1 and on the second value. 305 m × 3.2808 = 1000.7, rounded to 1001 ft; the no-data
        // value comes back unconverted.
        ElevationDatabase elevation = open(file);
        // row 1 (the northern half), column 2 (the eastern half): 305 m
        assertEquals(1001, elevation.lookupElevation(43.75, 3.75, false));
        // column 1 holds no data
        assertEquals(-9999, elevation.lookupElevation(43.75, 3.25, false));
        // outside the tile
        assertEquals(-9999, elevation.lookupElevation(45.0, 3.75, false));
    }

    @Test
    public void elevationFromTileTablesOfTheFirstLayout() {
        File file = file("alps.s3db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE main (tab_name TEXT, tab_min_lat REAL, tab_max_lat REAL, tab_min_lon REAL, tab_max_lon REAL, tab_cell REAL)");
        // One 1° tile with 0.004° cells: 1 / 0.004 = 250 cells a side, hence columns col1 to
        // col250.
        db.execSQL("INSERT INTO main VALUES ('tile_45_6', 45.0, 46.0, 6.0, 7.0, 0.004)");
        StringBuilder columns = new StringBuilder("CREATE TABLE tile_45_6 (id INTEGER");
        for (int i = 1; i <= 250; i++) {
            columns.append(", col").append(i).append(" INTEGER");
        }
        db.execSQL(columns.append(")").toString());
        // Only the row with id 1 has a value, in its last column. The assertion below reads it at
        // the tile's north-east corner, where 1000 m becomes 3281 ft.
        db.execSQL("INSERT INTO tile_45_6 (id, col250) VALUES (1, 1000)");
        db.close();

        // the north-east corner cell: 1000 m
        assertEquals(3281, open(file).lookupElevation(46.0, 7.0, false));
    }

    @Test
    public void tileReadByXyzAddress() {
        File file = file("sdvfr_france.mbtiles");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)");
        db.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)");
        // The metadata values are text; the layer reads the format and the zoom bounds from them,
        // the bounds as numbers.
        db.execSQL("INSERT INTO metadata VALUES ('name', 'France'), ('format', 'pbf'), ('minzoom', '5'), ('maxzoom', '12')");
        ContentValues values = new ContentValues();
        values.put("zoom_level", 1);
        values.put("tile_column", 0);
        values.put("tile_row", 1);
        values.put("tile_data", new byte[]{1, 2, 3});
        db.insert("tiles", null, values);
        db.close();

        MapLayer layer = new MapLayer(file, "sdvfr_", "sdvfr_france");
        assertEquals("pbf", layer.format);
        assertEquals(5, layer.minZoom);
        assertEquals(12, layer.maxZoom);
        // TMS row 1 at zoom 1 is the top row, XYZ y 0
        assertArrayEquals(new byte[]{1, 2, 3}, layer.readTile(1, 0, 0));
        // XYZ y 1 maps to TMS row 2^1 − 1 − 1 = 0, which holds no tile, so the read returns null.
        assertNull(layer.readTile(1, 0, 1));
    }
}
