package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Preferences that hold a comma-separated list of values.
 */
public final class SettingsStore {
    private SettingsStore() {
    }

    /**
     * Adds value to the list under key when present is set, removes it otherwise.
     */
    public static void setListValue(String key, String value, boolean present) {
        String current = PrefsHelper.getStringOrDefault(key, "");
        ArrayList<String> values = new ArrayList<>();
        if (current.length() > 0) {
            values.addAll(Arrays.asList(current.split(",")));
        }
        values.remove(value);
        if (present) {
            values.add(value);
        }
        PrefsHelper.getEditor().putString(key, String.join(",", values)).apply();
    }
}
