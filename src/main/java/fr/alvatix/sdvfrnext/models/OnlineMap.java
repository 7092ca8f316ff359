/*
 * Describes one online tile map by name, URL and tile size (256 until set), and derives a key from
 * the name.
 */
package fr.alvatix.sdvfrnext.models;

import unnamed.FormatHelper;
import unnamed.MiscHelpers;

public final class OnlineMap {
    private String name = "";
    private String url = "";
    private long tileSize = 256L;

    /**
     * The key is map_, then the slug of the name, then _online, so names that slugify alike share
     * a key.
     */
    public final String key() {
        return FormatHelper.join("map_", MiscHelpers.toSlug(this.name), "_online");
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final long getTileSize() {
        return this.tileSize;
    }

    public final void setTileSize(long tileSize) {
        this.tileSize = tileSize;
    }
}
