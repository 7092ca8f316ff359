package unnamed;

/**
 * The settings row listener as the dialogs and screens that react to a changed preference implement
 * it: the row's call is handed on to onPreferenceChanged.
 */
public interface PreferenceChangeListener extends SettingListener2 {
    void onPreferenceChanged(String key);

    @Override
    default void onSettingChanged(String key) {
        onPreferenceChanged(key);
    }
}
