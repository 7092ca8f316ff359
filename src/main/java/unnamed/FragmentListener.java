package unnamed;

/**
 * Marks the log page as a host of the navigation point dialog.
 */
public interface FragmentListener {
}
