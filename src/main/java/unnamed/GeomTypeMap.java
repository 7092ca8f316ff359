/*
 * Builds, once at class load, a table from each VectorTile geometry type's ordinal to a case
 * number: POINT 1, LINESTRING 2, POLYGON 3; any other ordinal stays 0.
 */
package unnamed;

import vector_tile.VectorTile;

/** Ordinal lookup table used by switches over {@link VectorTile.Tile.GeomType}. */
public abstract class GeomTypeMap {
    public static final int[] $SwitchMap$vector_tile$VectorTile$Tile$GeomType;

    static {
        int[] table = new int[VectorTile.Tile.GeomType.values().length];
        try {
            // Each entry is guarded separately, so a missing constant skips only its own slot.
            table[VectorTile.Tile.GeomType.POINT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[VectorTile.Tile.GeomType.LINESTRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[VectorTile.Tile.GeomType.POLYGON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$vector_tile$VectorTile$Tile$GeomType = table;
    }
}
