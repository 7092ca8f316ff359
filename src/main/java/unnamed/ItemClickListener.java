package unnamed;

/**
 * Told which row of a list was tapped, by position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
