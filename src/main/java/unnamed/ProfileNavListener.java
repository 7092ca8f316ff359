package unnamed;

/**
 * Listener a profile view reports to; the navigation profile panel implements it and refreshes
 * itself when an altitude is dragged to a new value.
 */
public interface ProfileNavListener {
}
