package unnamed;

/**
 * Owner of a navigation profile panel (the profile tab), which receives the airspace list once the
 * profile has been built.
 */
public interface ProfileNavCallback {
}
