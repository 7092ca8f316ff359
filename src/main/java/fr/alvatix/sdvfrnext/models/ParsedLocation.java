/*
 * DataModel subclass that adds no fields or behavior of its own.
 */
package fr.alvatix.sdvfrnext.models;

public final class ParsedLocation extends DataModel {
    public ParsedLocation() {
    }
}
