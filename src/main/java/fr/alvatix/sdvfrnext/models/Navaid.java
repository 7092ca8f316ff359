/*
 * Holds a navigation aid's frequency, type text and icon name; the string setters reject null by
 * dereferencing the argument, and frequency defaults to 0.
 */
package fr.alvatix.sdvfrnext.models;

public final class Navaid extends DataModel {
    private double frequency;
    private String type = "";
    private String icon = "";

    public final double getFrequency() {
        return this.frequency;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getType() {
        return this.type;
    }

    public final void setFrequency(double frequency) {
        this.frequency = frequency;
    }

    public final void setIcon(String icon) {
        icon.getClass();
        this.icon = icon;
    }

    public final void setType(String type) {
        type.getClass();
        this.type = type;
    }
}
