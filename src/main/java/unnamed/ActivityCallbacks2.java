package unnamed;

/**
 * MainService's callback (ActivityCallbacks) under the name the activities that bind to the
 * service implement it.
 */
public interface ActivityCallbacks2 extends ActivityCallbacks {
}
