/*
 * DataModel subclass with only an empty constructor and no members.
 */
package fr.alvatix.sdvfrnext.models;

public final class Region extends DataModel {
    public Region() {
    }
}
