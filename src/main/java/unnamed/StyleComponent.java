/*
 * Three style parts, which Gson names style, sprite and sources.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum StyleComponent {
    @SerializedName("style")
    STYLE,
    @SerializedName("sprite")
    SPRITE,
    @SerializedName("sources")
    SOURCES;

    private StyleComponent() {
    }
}
