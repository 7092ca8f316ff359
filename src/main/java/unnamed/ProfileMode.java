package unnamed;

/**
 * Which features a map tap looks up: in USER mode the navigation points and weather layers join
 * the user waypoints.
 */
public enum ProfileMode {
    USER, ADD, DRAG
}
