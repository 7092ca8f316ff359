/*
 * Kinds of map data, which Gson reads and writes as "metadata" and "tile".
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum MapDataType {
    @SerializedName("metadata")
    METADATA,
    @SerializedName("tile")
    TILE
}
