/*
 * Adds a non-null type string, empty by default, to the shared DataModel base.
 */
package fr.alvatix.sdvfrnext.models;

public final class Waypoint extends DataModel {
    private String type = "";

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        type.getClass();
        this.type = type;
    }
}
