package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.math.MathUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

import kotlin.math.MathKt;

/**
 * Looks up elevation data in a tile-based database.
 * Supports two database layouts:
 * - usesTileIndex = true: tiles are listed in the `main` table, each tile has its own table
 * - usesTileIndex = false: tiles are listed in `tiles_dir`, their rows are stored in `tiles_row`
 */
public final class ElevationDatabase
{
    public SQLiteDatabase database;
    public boolean usesTileIndex;

    /**
     * Looks up elevation at the given coordinates.
     *
     * @param latitudeWgs84 Latitude
     * @param longitudeWgs84 Longitude
     * @param isMaximum Whether to query for maximum elevation
     * @return Elevation in feet, or -9999 if not found or on error
     */
    public final int lookupElevation(double latitudeWgs84, double longitudeWgs84, boolean isMaximum)
    {
        // Returned when the database is closed, no tile or row matches, the cell holds no data, or
        // any query throws.
        final int defaultElevation = -9999;

        try
        {
            if(usesTileIndex)
            {
                if(!database.isOpen()) return defaultElevation;

                // Number of rows and columns of a tile table
                int binsPerArcSec = isMaximum ? 25 : 250;

                // Find the tile covering the point in the `main` table
                try(Cursor tileCursor = database.rawQuery(
                    "SELECT tab_name, tab_max_lat, tab_max_lon, tab_cell FROM main WHERE tab_name " +
                    (isMaximum ? "" : "NOT") + " LIKE '%max%' AND ? BETWEEN tab_min_lat AND tab_max_lat AND ? BETWEEN tab_min_lon AND tab_max_lon",
                    new String[]{String.valueOf(latitudeWgs84), String.valueOf(longitudeWgs84)}
                ))
                {
                    // BETWEEN includes both ends, so a point on a shared tile edge can match two
                    // tiles. Only the first is used.
                    if (tileCursor.moveToFirst())
                    {
                        String tileTableName = tileCursor.getString(0);
                        double tileMaxLatitudeWgs84 = tileCursor.getDouble(1);
                        double tileMaxLongitudeWgs84 = tileCursor.getDouble(2);
                        double cellSizeArcSec = tileCursor.getDouble(3);

                        // Calculate row and column
                        int rowId = MathKt.roundToInt((tileMaxLatitudeWgs84 - latitudeWgs84) / cellSizeArcSec) + 1;
                        int columnId = binsPerArcSec - MathKt.roundToInt((tileMaxLongitudeWgs84 - longitudeWgs84) / cellSizeArcSec);

                        // Clamp values
                        if (rowId < 1) rowId = 1;
                        if (rowId > binsPerArcSec) rowId = binsPerArcSec;
                        if (columnId < 1) columnId = 1;
                        if (columnId > binsPerArcSec) columnId = binsPerArcSec;

                        // Query elevation from tile table
                        try(Cursor elevationCursor = database.rawQuery(
                            String.format(Locale.US, "SELECT col%d FROM %s WHERE id = %d",
                                columnId, tileTableName, rowId),
                            null
                        ))
                        {
                            // The stored value is converted to feet. Example: 100 becomes 328.
                            if (elevationCursor.moveToFirst()) return MathKt.roundToInt(elevationCursor.getInt(0) / 0.3048);
                        }
                    }
                }
            }
            else
            {
                if(!database.isOpen()) return defaultElevation;

                // Query tile from `tiles_dir` table
                try(Cursor tileCursor = database.rawQuery(
                    "SELECT tile_id, max_lat, max_lon, cell, width FROM tiles_dir WHERE is_max = " +
                    (isMaximum ? "1" : "0") + " AND ? BETWEEN min_lat AND max_lat AND ? BETWEEN min_lon AND max_lon",
                    new String[]{String.valueOf(latitudeWgs84), String.valueOf(longitudeWgs84)}
                ))
                {
                    if (tileCursor.moveToFirst())
                    {
                        int tileId = tileCursor.getInt(0);
                        double tileMaxLatitudeWgs84 = tileCursor.getDouble(1);
                        double tileMaxLongitudeWgs84 = tileCursor.getDouble(2);
                        double cellSizeArcSec = tileCursor.getDouble(3);
                        int totalCellsPerSide = tileCursor.getInt(4);

                        // Calculate row and column
                        int rowId = MathUtils.clamp((int)((tileMaxLatitudeWgs84 - latitudeWgs84) / cellSizeArcSec) + 1, 1, totalCellsPerSide);
                        int columnId = MathUtils.clamp(totalCellsPerSide - (int)((tileMaxLongitudeWgs84 - longitudeWgs84) / cellSizeArcSec), 1, totalCellsPerSide);

                        // Query elevation from `tiles_row` table (array of shorts)
                        try(Cursor elevationCursor = database.rawQuery(
                            "SELECT data FROM tiles_row WHERE tile_id = ? AND is_max = ? AND `row` = ?",
                            new String[]{String.valueOf(tileId), String.valueOf(isMaximum ? 1 : 0), String.valueOf(rowId)}
                        ))
                        {
                            if (elevationCursor.moveToFirst())
                            {
                                byte[] rowData = elevationCursor.getBlob(0);

                                // Read the little-endian short of the column from the byte array
                                int byteIndex = (columnId - 1) * 2;
                                // A blob too short for the column falls through to the default
                                // instead of throwing.
                                if (byteIndex + 2 <= rowData.length)
                                {
                                    ByteBuffer buffer = ByteBuffer.wrap(rowData);
                                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                                    short quantizedElevation = buffer.getShort(byteIndex);

                                    // A stored -9999 marks a missing cell. It is returned as the
                                    // default, not converted to feet.
                                    if (quantizedElevation != -9999) return MathKt.roundToInt(quantizedElevation / 0.3048);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Database error, return default
        }

        return defaultElevation;
    }
}
