/*
 * Runway data on top of DataModel: length and width as ints and a surface string that starts empty
 * rather than null. No units are applied here; the values are whatever the caller stores.
 */
package fr.alvatix.sdvfrnext.models;

public final class Runway extends DataModel {
    private int length;

    private String surface = "";
    private int width;

    public final int getLength() {
        return this.length;
    }

    public final String getSurface() {
        return this.surface;
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setLength(int length) {
        this.length = length;
    }

    public final void setSurface(String surface) {
        this.surface = surface;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
