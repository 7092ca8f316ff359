/*
 * Interface that extends Marker and adds no members of its own.
 */
package unnamed;

public interface LayerMarker extends Marker {}
