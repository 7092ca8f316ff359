/*
 * A DataModel subtype that adds no fields or behaviour.
 */
package fr.alvatix.sdvfrnext.models;

public final class Locality extends DataModel {
	
}
