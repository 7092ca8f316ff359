package unnamed;

/**
 * Listener of the map's CircleMenuView. The menu's actions run only while one is set; the map
 * sets its own (MainActivity's ResultCallback).
 */
public interface CircleMenuEventListener {
}
