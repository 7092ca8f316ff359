/*
 * Style resource categories that Gson reads and writes as the lowercase names given in each
 * SerializedName.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum StyleResourceType {
    @SerializedName("style")
    STYLE,
    @SerializedName("sprite")
    SPRITE,
    @SerializedName("source")
    SOURCE,
    @SerializedName("tile")
    TILE,
    @SerializedName("glyphs")
    GLYPHS
}
