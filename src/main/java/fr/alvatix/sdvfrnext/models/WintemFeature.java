/*
 * A DataModel subtype that adds no fields or behaviour of its own.
 */
package fr.alvatix.sdvfrnext.models;

public final class WintemFeature extends DataModel {
}
