package unnamed;

/**
 * Client of the coordinate keypad (CoordKeyboardView.callback).
 */
public interface KeyboardCallback {
    /**
     * A key changed the latitude field (latitude true) or the longitude field: value is what the
     * field reads as, null when it reads as no coordinate.
     */
    void onCoordinateTyped(boolean latitude, Double value);
}
