package unnamed;

/**
 * Listener of a settings row (SettingView): told the row's preference key when its value has been
 * changed or, for an action row, when the row is opened.
 */
public interface SettingListener2 {
    void onSettingChanged(String key);
}
