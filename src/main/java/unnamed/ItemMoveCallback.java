package unnamed;

/**
 * A list whose rows the user reorders by dragging.
 */
public interface ItemMoveCallback {
    void moveItem(int from, int to);
}
