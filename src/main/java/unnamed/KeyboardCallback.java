package unnamed;

/**
 * Client of the coordinate keypad (CoordKeyboardView.callback).
 */
public interface KeyboardCallback {
}
