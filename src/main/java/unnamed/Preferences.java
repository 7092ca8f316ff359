package unnamed;

/**
 * The app's shared preferences (PrefsHelper) under the name some screens use.
 */
public abstract class Preferences extends PrefsHelper {
}
