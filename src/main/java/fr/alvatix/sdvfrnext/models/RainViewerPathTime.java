/*
 * Pairs a path string with a long time value; path starts empty and time starts at 0.
 */
package fr.alvatix.sdvfrnext.models;

public final class RainViewerPathTime {
    private String path = "";
    private long time;

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }
}
